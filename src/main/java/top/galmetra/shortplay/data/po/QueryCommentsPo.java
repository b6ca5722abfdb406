/*
 * Paging query for the comments of one video detail; toParams puts the video detail id first and
 * then the paging fields.
 */
package top.galmetra.shortplay.data.po;

import top.galmetra.shortplay.util.StringAppend;

public class QueryCommentsPo extends PagePo {
    /** 视频详情id */
    private Long videoDetailId;

    public Long getVideoDetailId() {
        return videoDetailId;
    }

    public void setVideoDetailId(Long videoDetailId) {
        this.videoDetailId = videoDetailId;
    }

    /**
     * 转 url 参数用
     * @return 转换 url 参数
     */
    @Override
    public String toParams() {
        StringAppend params = new StringAppend("&");
        // Not null-checked: an unset Long concatenates as "videoDetailId=null", and a set value
        // such as 42 gives "videoDetailId=42".
        params.append("videoDetailId=" + getVideoDetailId());
        params.append("pageNum=" + getPageNum());
        params.append("pageSize=" + getPageSize());
        return params.toString();
    }
}
