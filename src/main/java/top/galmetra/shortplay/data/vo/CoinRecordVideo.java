/*
 * Describes a video attached to a coin record: series id, name, introduction, image, type, status
 * and episode count, plus the specific episode's id and order, a collection flag and a free-form
 * params map. The numeric fields are primitives, so unset values read as 0 rather than null,
 * unlike the Long and Integer fields of BaseVideo. getVideoImg is the only getter that transforms
 * its field, passing it through UrlUtils.processImageUrl.
 */
package top.galmetra.shortplay.data.vo;

import java.util.Map;

import top.galmetra.shortplay.util.UrlUtils;

public class CoinRecordVideo {
    /**
     * A primitive boolean whose getter is named getCollection, not isCollection, so it reads false
     * until it is set.
     */
    private boolean collection;
    private long createTime;
    private String hotBroadcast;
    private String isComplete;
    private String language;
    private long number;
    /**
     * A primitive long, so an unset value reads 0, where BaseVideo's Long numberId would be null.
     * A real id of 0 cannot be told apart from a missing one.
     */
    private long numberId;
    /**
     * An untyped map: the values are plain Objects and must be checked or cast by whoever reads
     * them.
     */
    private Map<String, Object> params;
    private long videoId;
    private String videoImg;
    private String videoIntroduction;
    private String videoLike;
    private String videoName;
    private String videoNameJson;
    private String videoStatus;
    private long videoSum;
    private String videoType;

    public boolean getCollection() {
        return collection;
    }

    public void setCollection(boolean value) {
        this.collection = value;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long value) {
        this.createTime = value;
    }

    public String getHotBroadcast() {
        return hotBroadcast;
    }

    public void setHotBroadcast(String value) {
        this.hotBroadcast = value;
    }

    public String getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(String value) {
        this.isComplete = value;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String value) {
        this.language = value;
    }

    public long getNumber() {
        return number;
    }

    public void setNumber(long value) {
        this.number = value;
    }

    public long getNumberId() {
        return numberId;
    }

    public void setNumberId(long value) {
        this.numberId = value;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setParams(Map<String, Object> value) {
        this.params = value;
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long value) {
        this.videoId = value;
    }

    /**
     * Returns the image after UrlUtils.processImageUrl, while setVideoImg stores the raw value, so
     * a read after a write may return a different string.
     */
    public String getVideoImg() {
        return UrlUtils.processImageUrl(videoImg);
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoIntroduction() {
        return videoIntroduction;
    }

    public void setVideoIntroduction(String value) {
        this.videoIntroduction = value;
    }

    public String getVideoLike() {
        return videoLike;
    }

    public void setVideoLike(String value) {
        this.videoLike = value;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String value) {
        this.videoName = value;
    }

    public String getVideoNameJson() {
        return videoNameJson;
    }

    public void setVideoNameJson(String value) {
        this.videoNameJson = value;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String value) {
        this.videoStatus = value;
    }

    public long getVideoSum() {
        return videoSum;
    }

    public void setVideoSum(long value) {
        this.videoSum = value;
    }

    /**
     * Returns the stored type text unchanged, with no parsing or check on its value.
     */
    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String value) {
        this.videoType = value;
    }
}
