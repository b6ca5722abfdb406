/*
 * Represents one coin ledger entry: its tag, type, amount, price, owner and creation time,
 * optionally linked to the video or chapter it paid for. getBillTagStr maps the numeric tag text
 * to an English label, and setCreateTime turns epoch milliseconds into a Date.
 */
package top.galmetra.shortplay.data.vo;

import java.util.Date;

public class CoinRecordInfo {
    private String billTag; //流水标识 1充值 2签到 3完成任务 4视频解锁 5书籍章节解锁
    private String billType;
    private Long coinNum;
    private Date createTime;
    private String extData;
    private Long id;
    private Double price;
    private Long shortUserId;

    private CoinRecordVideo video;
    /**
     * Typed as ChapterInfo, so it holds summary chapter fields and no chapter content.
     */
    private ChapterInfo chapter;

    public String getBillTag() {
        return billTag;
    }

    public void setBillTag(String value) {
        this.billTag = value;
    }

    /**
     * Parses billTag as an int first, so null or non-numeric text throws. Tags outside 1 to 5
     * return an empty string. Example: "4" gives "Unlock Video".
     */
    public String getBillTagStr() {
        switch (Integer.parseInt(billTag)) {
            case 1:
                return "Refill";
            case 2:
                return "Check in";
            case 3:
                return "Complete Task";
            case 4:
                return "Unlock Video";
            case 5:
                return "Unlock Chapter";
            default:
                return "";
        }
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String value) {
        this.billType = value;
    }

    public Long getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(Long value) {
        this.coinNum = value;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Takes a Long of epoch milliseconds and wraps it in a new Date, so the getter and setter
     * types differ. A null argument throws when it is unboxed for the Date constructor.
     */
    public void setCreateTime(Long value) {
        this.createTime = new Date(value);
    }

    public String getextData() {
        return extData;
    }

    public void setextData(String value) {
        this.extData = value;
    }

    public Long getid() {
        return id;
    }

    public void setid(Long value) {
        this.id = value;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double value) {
        this.price = value;
    }

    public Long getShortUserId() {
        return shortUserId;
    }

    public void setShortUserId(Long value) {
        this.shortUserId = value;
    }

    public CoinRecordVideo getVideo() {
        return video;
    }

    public void setVideo(CoinRecordVideo video) {
        this.video = video;
    }

    public ChapterInfo getChapter() {
        return chapter;
    }

    public void setChapter(ChapterInfo chapter) {
        this.chapter = chapter;
    }
}
