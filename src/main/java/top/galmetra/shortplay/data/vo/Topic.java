/*
 * Mutable comment bean that nests itself: replies holds further Topic objects, so a thread forms a
 * tree that callers walk by recursion.
 */
package top.galmetra.shortplay.data.vo;

import java.util.List;

/**
 * 视频评论, replies 为回复列表, pid 为空或 0 时是一级评论
 */
public class Topic {
    private Integer id;
    private Integer pid;
    private ShortUser shortUser;
    private String createTime;
    private String remark;
    /**
     * Null when the server sends no replies; check before iterating.
     */
    private List<Topic> replies;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }

    public ShortUser getShortUser() {
        return shortUser;
    }

    public void setShortUser(ShortUser shortUser) {
        this.shortUser = shortUser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<Topic> getReplies() {
        return replies;
    }

    public void setReplies(List<Topic> replies) {
        this.replies = replies;
    }
}
