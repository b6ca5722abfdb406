/*
 * Wraps the episode list of one drama; the list may be null.
 */
package top.galmetra.shortplay.data.vo;

import java.util.List;

/**
 * 一部剧的剧集列表
 */
public class VideoDetailList {
    private List<BaseVideo> videos;

    public List<BaseVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<BaseVideo> videos) {
        this.videos = videos;
    }
}
