/*
 * Records one entry of a user's chapter reading history: the book and chapter, the book's author,
 * cover, name and brief, the reading position and page count, and the user id with timestamps. All
 * fields are plain properties without derived logic. countPage, position and the times are kept as
 * strings, and the ids are nullable Long values rather than primitives.
 */
package top.galmetra.shortplay.data.vo;

public class ChapterHistoryInfo {
    private String bookAuthor;
    private String bookCover;
    private Long bookId;
    private String bookName;
    private String brief;
    private Long chapterId;
    private String chapterName;
    /**
     * A String here, whereas BookIntroduction keeps countPage as a long. Convert it before doing
     * arithmetic.
     */
    private String countPage;
    private String createTime;
    private Long id;
    private String position;
    private Long shortUserId;
    private String updateTime;

    public String getBookAuthor() {
        return bookAuthor;
    }

    public void setBookAuthor(String value) {
        this.bookAuthor = value;
    }

    public String getBookCover() {
        return bookCover;
    }

    public void setBookCover(String value) {
        this.bookCover = value;
    }

    public Long getBookId() {
        return bookId;
    }

    public void setBookId(Long value) {
        this.bookId = value;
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

    public Long getChapterId() {
        return chapterId;
    }

    public void setChapterId(Long value) {
        this.chapterId = value;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String value) {
        this.chapterName = value;
    }

    public String getCountPage() {
        return countPage;
    }

    public void setCountPage(String value) {
        this.countPage = value;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String value) {
        this.createTime = value;
    }

    /**
     * This accessor pair is spelled getid and setid, unlike the getBookId and getChapterId style
     * used above.
     */
    public Long getid() {
        return id;
    }

    public void setid(Long value) {
        this.id = value;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String value) {
        this.position = value;
    }

    public Long getShortUserId() {
        return shortUserId;
    }

    public void setShortUserId(Long value) {
        this.shortUserId = value;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String value) {
        this.updateTime = value;
    }
}
