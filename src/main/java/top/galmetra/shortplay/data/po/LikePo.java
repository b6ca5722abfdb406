/*
 * Mutable request bean with three boxed fields that stay null until set. type is a free string
 * with no checks, so callers must put a valid code in it.
 */
package top.galmetra.shortplay.data.po;

/**
 * 点赞/收藏参数, type 为 LikeType 的 code
 */
public class LikePo {
    private String type;
    private Long videoId;
    private Long videoDetailId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public Long getVideoDetailId() {
        return videoDetailId;
    }

    public void setVideoDetailId(Long videoDetailId) {
        this.videoDetailId = videoDetailId;
    }
}
