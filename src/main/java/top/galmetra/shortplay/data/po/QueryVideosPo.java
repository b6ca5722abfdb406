/*
 * Paging query for videos related to one video id; toParams emits the id first and then the paging
 * fields.
 */
package top.galmetra.shortplay.data.po;

import top.galmetra.shortplay.util.StringAppend;

/**
 * 视频列表查询的参数
 */
public class QueryVideosPo extends PagePo {
    /** 视频id */
    private Long videoId;

    public Long getVideoId() {
        return videoId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    /**
     * 转 url 参数用
     * @return 转换 url 参数
     */
    @Override
    public String toParams() {
        StringAppend params = new StringAppend("&");
        // An unset id is appended as "videoId=null", because a null Long concatenates as the text
        // "null".
        params.append("videoId=" + getVideoId());
        params.append("pageNum=" + getPageNum());
        params.append("pageSize=" + getPageSize());
        return params.toString();
    }

}
