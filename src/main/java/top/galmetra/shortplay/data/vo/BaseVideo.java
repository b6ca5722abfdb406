/*
 * Describes one episode of a video series as a Serializable bean. It holds series data (id, name,
 * introduction, image, episode count), the episode's own id, order and URL, and per-user state
 * such as like, subscribe, pay status and a playing flag. Equality and hashing use only numberId,
 * so two objects for the same episode compare equal even when their other fields differ. isCanPlay
 * combines pay status with the status code to decide whether the episode may play, and isTrailer
 * reads detailType.
 */
package top.galmetra.shortplay.data.vo;

import java.io.Serializable;
import java.util.Objects;

import top.galmetra.shortplay.util.UrlUtils;
import top.galmetra.shortplay.util.Utils;

public class BaseVideo implements Serializable {
    private String day;
    private String frontCover;
    private String isComplete;
//    是否点赞
    private String isLike;
    private Integer isLikeNumber;
    private String isSubscribe;
    private Integer isSubscribeNumber;
    private Integer number; //剧集排序
    private Long numberId; //剧集的id
    private String numberUrl; //视频地址

    private Integer species;

    public Integer getSpecies() {
        return species;
    }

    public void setSpecies(Integer species) {
        this.species = species;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String isComplete) {
        this.isComplete = isComplete;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    private Integer status; //状态 0=免费
    private String userPayStatus; //付费状态
    private Integer remarkNum;
    private Long videoId;
    private String videoName;
    private String videoIntroduction;
    private String videoImg;
    private Integer videoSum;
    /**
     * Defaults to 0, so isTrailer returns false on a new object instead of unboxing null.
     */
    private Integer detailType = 0;

    public Integer getDetailType() {
        return detailType;
    }

    public void setDetailType(Integer detailType) {
        this.detailType = detailType;
    }

    /**
     * Unboxes detailType, and only the value 1 counts as a trailer. Example: 0 or 2 both give
     * false.
     */
    public boolean isTrailer() {
        return detailType == 1;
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

    public Integer getRemarkNum() {
        return remarkNum;
    }

    public void setRemarkNum(Integer remarkNum) {
        this.remarkNum = remarkNum;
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

    public String getVideoIntroduction() {
        return videoIntroduction;
    }

    public void setVideoIntroduction(String videoIntroduction) {
        this.videoIntroduction = videoIntroduction;
    }

    /**
     * Passes the stored value through UrlUtils.processImageUrl on every read. setVideoImg keeps
     * the raw string.
     */
    public String getVideoImg() {
        return UrlUtils.processImageUrl(videoImg);
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public Integer getVideoSum() {
        return videoSum;
    }

    public void setVideoSum(Integer videoSum) {
        this.videoSum = videoSum;
    }

    public Long getNumberId() {
        return numberId;
    }

    public void setNumberId(Long numberId) {
        this.numberId = numberId;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public String getNumberUrl() {
        return numberUrl;
    }

    public void setNumberUrl(String numberUrl) {
        this.numberUrl = numberUrl;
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

    public Integer getIsLikeNumber() {
        return isLikeNumber;
    }

    public void setIsLikeNumber(Integer isLikeNumber) {
        this.isLikeNumber = isLikeNumber;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(String isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public Integer getIsSubscribeNumber() {
        return isSubscribeNumber;
    }

    public void setIsSubscribeNumber(Integer isSubscribeNumber) {
        this.isSubscribeNumber = isSubscribeNumber;
    }

    // 是否正在播放的标记
    private Boolean playing = true;

    public Boolean getPlaying() {
        return playing;
    }

    public void setPlaying(Boolean playing) {
        this.playing = playing;
    }

    /**
     * Compares numberId only. If either side lacks one, the result is false even when all other
     * fields match, although the first check still makes an instance equal to itself. Example: two
     * objects with numberId 42 and different playing flags are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseVideo video = (BaseVideo) o;
        if (getNumberId() == null || video.getNumberId() == null) return false;
        return getNumberId().equals(video.getNumberId());
    }

    /**
     * Hashes the same single field that equals uses, so equal objects always share a hash. Objects
     * without a numberId all get one common hash but are not equal to each other.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getNumberId());
    }

    /**
     * Playable when Utils.isYes accepts userPayStatus, or when status is null or 0. status == null
     * is tested before status == 0, so the unboxing comparison never sees null. Example: status 1
     * together with a pay status that Utils.isYes rejects gives false.
     */
    public boolean isCanPlay(){
        return Utils.isYes(userPayStatus) || status == null || status == 0;
    }
}
