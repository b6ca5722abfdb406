/*
 * Mutable bean for one drama shown on the discover page, with its episodes in a nested list.
 */
package top.galmetra.shortplay.data.vo;

import java.util.List;
import top.galmetra.shortplay.util.UrlUtils;

/**
 * 发现页的一部剧, videoLikeDetailList 为它的剧集
 */
public class Discover {
    private Long videoId;
    private String videoName;
    private String videoIntroduction;
    private String videoImg;
    private Integer videoSum;
    /**
     * May be null when the response has no episodes; callers check before iterating.
     */
    private List<DiscoverVideo> videoLikeDetailList;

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

    public String getVideoImg() {
        // Returns the stored value after UrlUtils.processImageUrl, so a value set here can come
        // back changed, and the raw value is never exposed.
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

    public List<DiscoverVideo> getVideoLikeDetailList() {
        return videoLikeDetailList;
    }

    public void setVideoLikeDetailList(List<DiscoverVideo> videoLikeDetailList) {
        this.videoLikeDetailList = videoLikeDetailList;
    }
}
