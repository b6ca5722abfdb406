/*
 * Mutable bean for posting a comment on one episode. All fields start null, and a null pid is sent
 * as a top-level comment.
 */
package top.galmetra.shortplay.data.po;

/**
 * 评论参数, pid 为回复的评论 id, 为空时是一级评论
 */
public class SaveCommentPo {
    private Long videoDetailId;
    private String remark;
    /**
     * Integer here while videoDetailId is Long, so the two ids are converted differently.
     */
    private Integer pid;

    public Long getVideoDetailId() {
        return videoDetailId;
    }

    public void setVideoDetailId(Long videoDetailId) {
        this.videoDetailId = videoDetailId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getPid() {
        return pid;
    }

    public void setPid(Integer pid) {
        this.pid = pid;
    }
}
