/*
 * Holds one pushed-video record as plain mutable fields, each with a getter and setter. Nothing is
 * validated, converted or derived, so every value, including the nullable Long identifiers and
 * weight, comes back exactly as it was last set.
 */
package top.galmetra.shortplay.data.vo;

public class PushVideoVO {





    /**
     * Kept as a String, so whatever text form it arrives in is stored unparsed.
     */
    private String createTime;

    /**
     * Read and written only through getid and setid, whose lowercase spelling differs from the
     * other accessors.
     */
    private Long id;

    private  String imgUrl;

    private String number;

    private String pushContent;

    private String pushHeader;

    private Long videoDetailId;

    private Long videoId;

    private String videoName;

    /**
     * A boxed Long, so it stays null until set, and callers that unbox it must check for null
     * first.
     */
    private Long weight;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public Long getid() {
        return id;
    }

    public void setid(Long id) {
        this.id = id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public String getPushHeader() {
        return pushHeader;
    }

    public void setPushHeader(String pushHeader) {
        this.pushHeader = pushHeader;
    }

    public Long getVideoDetailId() {
        return videoDetailId;
    }

    public void setVideoDetailId(Long videoDetailId) {
        this.videoDetailId = videoDetailId;
    }

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public Long getWeight() {
        return weight;
    }

    public void setWeight(Long weight) {
        this.weight = weight;
    }
}
