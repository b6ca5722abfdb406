/*
 * Holds one remark on a post as a plain bean: its text, a createTime string, its own id, the
 * postId, and the author as both a ShortUser object and shortUserId. Its accessors pass values
 * through unchanged.
 */
package top.galmetra.shortplay.data.vo;

public class PostRemark {
    private String createTime;

    private Long id;

    private Long postId;

    private String remark;

    /**
     * shortUser and shortUserId are stored separately, so setting one does not update the other.
     */
    private ShortUser shortUser;

    private Long shortUserId;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String value) {
        this.createTime = value;
    }

    public Long getid() {
        return id;
    }

    public void setid(Long value) {
        this.id = value;
    }

    public Long getPostId() {
        return postId;
    }

    public void setPostId(Long value) {
        this.postId = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String value) {
        this.remark = value;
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
}
