/*
 * Holds a flat set of video values as a plain bean, except that reading videoImg routes the stored
 * value through UrlUtils.processImageUrl on every call. All other getters return their field
 * unchanged and all setters store their argument as given, so the object mixes raw storage with
 * one derived read.
 */
package top.galmetra.shortplay.data.vo;

import top.galmetra.shortplay.util.UrlUtils;

public class Popular {
    private Long videoId;
    private String videoName;
    private String videoIntroduction;
    /**
     * Stores the URL exactly as it was set; the processed form exists only in getter results.
     */
    private String videoImg;
    private Integer videoLike;
    private Integer videoSum;
    private String isComplete;
    /**
     * isComplete and hotBroadcast are String, while the status fields below are Integer. No method
     * here converts between them.
     */
    private String hotBroadcast;
    /**
     * videoStatus, h5VideoStatus, androidVideoStatus and iosVideoStatus are independent Integer
     * fields. Nothing here keeps them in step, and each may be null.
     */
    private Integer videoStatus;
    private Integer h5VideoStatus;
    private Integer androidVideoStatus;
    private Integer iosVideoStatus;
    /**
     * videoNameJson and videoIntroductionJson hold text alongside videoName and videoIntroduction.
     * Nothing here parses the former or fills the latter from them.
     */
    private String videoNameJson;
    private String videoIntroductionJson;
    /**
     * shelfTime, createTime and updateTime are kept as String, with no parsing or format check.
     */
    private String shelfTime;
    private String createTime;
    private String updateTime;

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

    public String getVideoIntroduction() {
        return videoIntroduction;
    }

    public void setVideoIntroduction(String videoIntroduction) {
        this.videoIntroduction = videoIntroduction;
    }

    /**
     * Calls processImageUrl on each read, so its cost and its handling of null apply every time.
     * Passing this result back to setVideoImg stores the processed form, which the next read
     * processes again.
     */
    public String getVideoImg() {
        return UrlUtils.processImageUrl(videoImg);
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public Integer getVideoLike() {
        return videoLike;
    }

    public void setVideoLike(Integer videoLike) {
        this.videoLike = videoLike;
    }

    public Integer getVideoSum() {
        return videoSum;
    }

    public void setVideoSum(Integer videoSum) {
        this.videoSum = videoSum;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    public String getHotBroadcast() {
        return hotBroadcast;
    }

    public void setHotBroadcast(String hotBroadcast) {
        this.hotBroadcast = hotBroadcast;
    }

    public Integer getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(Integer videoStatus) {
        this.videoStatus = videoStatus;
    }

    public Integer getH5VideoStatus() {
        return h5VideoStatus;
    }

    public void setH5VideoStatus(Integer h5VideoStatus) {
        this.h5VideoStatus = h5VideoStatus;
    }

    public Integer getAndroidVideoStatus() {
        return androidVideoStatus;
    }

    public void setAndroidVideoStatus(Integer androidVideoStatus) {
        this.androidVideoStatus = androidVideoStatus;
    }

    public Integer getIosVideoStatus() {
        return iosVideoStatus;
    }

    public void setIosVideoStatus(Integer iosVideoStatus) {
        this.iosVideoStatus = iosVideoStatus;
    }

    public String getVideoNameJson() {
        return videoNameJson;
    }

    public void setVideoNameJson(String videoNameJson) {
        this.videoNameJson = videoNameJson;
    }

    public String getVideoIntroductionJson() {
        return videoIntroductionJson;
    }

    public void setVideoIntroductionJson(String videoIntroductionJson) {
        this.videoIntroductionJson = videoIntroductionJson;
    }

    public String getShelfTime() {
        return shelfTime;
    }

    public void setShelfTime(String shelfTime) {
        this.shelfTime = shelfTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
