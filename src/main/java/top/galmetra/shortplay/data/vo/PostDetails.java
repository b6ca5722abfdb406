/*
 * Holds a post as a plain bean: text fields, counters and a like flag. The author is kept both as
 * a ShortUser object and as shortUserId, the tags both as a PostTagInfo list and as a tagValues
 * string, and the video both as a BaseVideo and as videoId. Each accessor passes its value through
 * unchanged, so nothing keeps a paired object and id, or the list and string, in step.
 */
package top.galmetra.shortplay.data.vo;

import java.util.List;

public class PostDetails {
    private String content;
    /**
     * createTime is a Long here, while PostRemark keeps its createTime as a String.
     */
    private Long createTime;
    private Long id;
    /**
     * likeCount and remarkCount start at 0L, so they read as zero rather than null until a setter
     * stores another value, null included.
     */
    private Long likeCount = 0L;
    /**
     * likeStatus is a boxed Boolean and may be null, so unboxing it in a condition can throw
     * NullPointerException.
     */
    private Boolean likeStatus;
    private Long remarkCount = 0L;
    private ShortUser shortUser;
    private Long shortUserId;
    private List<PostTagInfo> tagList;
    private String tagValues;
    private String title;
    private BaseVideo video;
    private Long videoId;

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long value) {
        this.createTime = value;
    }

    public Long getid() {
        return id;
    }

    public void setid(Long value) {
        this.id = value;
    }

    public Long getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(Long value) {
        this.likeCount = value;
    }

    public Boolean getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(Boolean value) {
        this.likeStatus = value;
    }

    public Long getRemarkCount() {
        return remarkCount;
    }

    public void setRemarkCount(Long value) {
        this.remarkCount = value;
    }

    public ShortUser getShortUser() {
        return shortUser;
    }

    public void setShortUser(ShortUser value) {
        this.shortUser = value;
    }

    public Long getShortUserId() {
        return shortUserId;
    }

    public void setShortUserId(Long value) {
        this.shortUserId = value;
    }

    public List<PostTagInfo> getTagList() {
        return tagList;
    }

    public void setTagList(List<PostTagInfo> value) {
        this.tagList = value;
    }

    public String getTagValues() {
        return tagValues;
    }

    public void setTagValues(String value) {
        this.tagValues = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public BaseVideo getVideo() {
        return video;
    }

    public void setVideo(BaseVideo value) {
        this.video = value;
    }

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long value) {
        this.videoId = value;
    }
}
