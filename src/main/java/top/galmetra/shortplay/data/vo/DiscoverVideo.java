/*
 * Holds a flat record of values as a plain mutable bean with no constructor of its own, so
 * instances come from the implicit no-argument constructor and are filled through setters. Every
 * getter returns its field unchanged and every setter stores its argument as given. Nothing is
 * validated, converted or derived, so a field that was never set reads back as null.
 */
package top.galmetra.shortplay.data.vo;

public class DiscoverVideo{
    /**
     * createBy, createTime, updateBy and updateTime are all kept as String, so any time value
     * arrives and leaves as text with no parsing or format check.
     */
    private String createBy;
    private String createTime;
    private String updateBy;
    private String updateTime;
    private String remark;
    /**
     * collectNum and likeNum are typed String, while remarkNum, isLikeNumber and isSubscribeNumber
     * are Integer. Numeric use needs parsing for the former and a null check before unboxing for
     * the latter.
     */
    private String collectNum;
    private String frontCover;
    /**
     * isLike, isLikeId and isLikeNumber, and likewise isSubscribe, isSubscribeId and
     * isSubscribeNumber, are each set independently. No method here keeps a group consistent, so
     * that falls to whoever fills the object.
     */
    private String isLike;
    private String isLikeId;
    private Integer isLikeNumber;
    private Integer isSubscribeNumber;
    private String likeNum;
    private Integer remarkNum;
    private String species;
    private String uploadVideoId;
    /**
     * number is a boxed Integer, so unboxing an unset value into an int throws
     * NullPointerException.
     */
    private Integer number;
    private String numberName;
    private String numberStatus;
    /**
     * status is an Integer while numberStatus and userPayStatus are String, so the three cannot be
     * compared with one another directly.
     */
    private Integer status;
    private String isSubscribe;
    private String isSubscribeId;
    private String userPayStatus;
    private String numberUrl;
    /**
     * numberId is a single Long, whereas numberIds and numberIdList are both held as String. No
     * method here splits, parses or relates them to numberId.
     */
    private Long numberId;
    private String numberIds;
    private String numberIdList;
    /**
     * encryptedEpisodeTitle and episodeTitle are separate fields. Nothing here derives one from
     * the other, so both must be set explicitly if both are needed.
     */
    private String encryptedEpisodeTitle;
    private String episodeTitle;
    /**
     * videoId is a boxed Long and may be null, so check it before unboxing.
     */
    private Long videoId;

    public Long getNumberId() {
        return numberId;
    }

    public void setNumberId(Long numberId) {
        this.numberId = numberId;
    }

    public String getNumberIds() {
        return numberIds;
    }

    public void setNumberIds(String numberIds) {
        this.numberIds = numberIds;
    }

    public String getNumberIdList() {
        return numberIdList;
    }

    public void setNumberIdList(String numberIdList) {
        this.numberIdList = numberIdList;
    }

    public String getNumberName() {
        return numberName;
    }

    public void setNumberName(String numberName) {
        this.numberName = numberName;
    }

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public String getNumberUrl() {
        return numberUrl;
    }

    public void setNumberUrl(String numberUrl) {
        this.numberUrl = numberUrl;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getUserPayStatus() {
        return userPayStatus;
    }

    public void setUserPayStatus(String userPayStatus) {
        this.userPayStatus = userPayStatus;
    }

    public String getFrontCover() {
        return frontCover;
    }

    public void setFrontCover(String frontCover) {
        this.frontCover = frontCover;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getIsLikeId() {
        return isLikeId;
    }

    public void setIsLikeId(String isLikeId) {
        this.isLikeId = isLikeId;
    }

    public Integer getIsLikeNumber() {
        return isLikeNumber;
    }

    public void setIsLikeNumber(Integer isLikeNumber) {
        this.isLikeNumber = isLikeNumber;
    }

    public Integer getIsSubscribeNumber() {
        return isSubscribeNumber;
    }

    public void setIsSubscribeNumber(Integer isSubscribeNumber) {
        this.isSubscribeNumber = isSubscribeNumber;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public String getIsSubscribeId() {
        return isSubscribeId;
    }

    public void setIsSubscribeId(String isSubscribeId) {
        this.isSubscribeId = isSubscribeId;
    }

    public String getSpecies() {
        return species;
    }

    public void setSpecies(String species) {
        this.species = species;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getNumberStatus() {
        return numberStatus;
    }

    public void setNumberStatus(String numberStatus) {
        this.numberStatus = numberStatus;
    }

    public String getUploadVideoId() {
        return uploadVideoId;
    }

    public void setUploadVideoId(String uploadVideoId) {
        this.uploadVideoId = uploadVideoId;
    }

    public String getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(String likeNum) {
        this.likeNum = likeNum;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public Integer getRemarkNum() {
        return remarkNum;
    }

    public void setRemarkNum(Integer remarkNum) {
        this.remarkNum = remarkNum;
    }

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public void setEpisodeTitle(String episodeTitle) {
        this.episodeTitle = episodeTitle;
    }

    public String getEncryptedEpisodeTitle() {
        return encryptedEpisodeTitle;
    }

    public void setEncryptedEpisodeTitle(String encryptedEpisodeTitle) {
        this.encryptedEpisodeTitle = encryptedEpisodeTitle;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
