/*
 * Holds a book's listing data: primitive numeric fields, a nested chapter summary, and completion
 * helpers that turn completionStatus into a localized label. isCompleted parses the status text as
 * an integer, and getCompletionLabel uses it to pick one of two string resources through
 * Utils.getString. completionStatus must therefore hold a numeric string before either helper is
 * called.
 */
package top.galmetra.shortplay.data.vo;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.util.Utils;

public class BookIntroduction {
    /**
     * A ChapterIntroduction summary, which carries only a head word and an id.
     */
    private ChapterIntroduction chapter;
    private String author;
    private String bookCover;
    private String bookName;
    private String brief;
    private boolean collectStatus;
    private String completionStatus;
    private long countPage;
    private long createTime;
    private long id;
    private String listingStatus;
    private long sort;
    private long updateTime;

    public ChapterIntroduction getChapter() {
        return chapter;
    }

    public void setChapter(ChapterIntroduction value) {
        this.chapter = value;
    }

    public boolean getCollectStatus() {
        return collectStatus;
    }

    public void setCollectStatus(boolean value) {
        this.collectStatus = value;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String value) {
        this.author = value;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String value) {
        this.bookCover = value;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String value) {
        this.bookName = value;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String value) {
        this.brief = value;
    }

    public String getCompletionStatus() {
        return completionStatus;
    }

    public void setCompletionStatus(String value) {
        this.completionStatus = value;
    }

    /**
     * Parses completionStatus on each call. "1" gives true and any other integer gives false. Null
     * or non-numeric text makes Integer.parseInt throw NumberFormatException.
     */
    public boolean isCompleted(){
        return Integer.parseInt(completionStatus) == 1;
    }

    /**
     * Example: completionStatus "1" yields the R.string.completion text, and "0" yields
     * R.string.serialization. The text comes from Utils.getString, so the label follows the app's
     * resources.
     */
    public String getCompletionLabel(){
        if (isCompleted()){
            return Utils.getString(R.string.completion);
        }
        return Utils.getString(R.string.serialization);
    }

    public long getCountPage() {
        return countPage;
    }

    public void setCountPage(long value) {
        this.countPage = value;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long value) {
        this.createTime = value;
    }

    public long getId() {
        return id;
    }

    public void setId(long value) {
        this.id = value;
    }

    public String getListingStatus() {
        return listingStatus;
    }

    public void setListingStatus(String value) {
        this.listingStatus = value;
    }

    public long getSort() {
        return sort;
    }

    public void setSort(long value) {
        this.sort = value;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long value) {
        this.updateTime = value;
    }
}
