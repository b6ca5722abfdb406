/*
 * Video search query. Its three string filters start as isComplete "0", videoLanguageId "1" and
 * videoTypeId "1", so a fresh instance already sends all three. toParams writes them in a fixed
 * order with the paging fields last.
 */
package top.galmetra.shortplay.data.po;

import top.galmetra.shortplay.util.StringAppend;

/**
 * 视频搜索的参数
 */
public class VideoSearchPo extends PagePo {

    /**
     * Defaults are strings rather than numbers, so they are appended as text unchanged.
     */
    private String isComplete = "0";
    public String getIsComplete() { return isComplete; }

    public void setIsComplete(String value) {
        this.isComplete = value;
    }

    private String videoLanguageId = "1";

    public String getVideoLanguageId() { return videoLanguageId; }

    public void setVideoLanguageId(String value) {
        this.videoLanguageId = value;
    }


    private String videoTypeId = "1";

    public String getVideoTypeId() { return videoTypeId; }



    public void setVideoTypeId(String value) {
        this.videoTypeId = value;
    }

    /**
     * 转 url 参数用
     * @return 转换 url 参数
     */
    @Override
    public String toParams() {
        StringAppend params = new StringAppend("&");
        // No null check or encoding is done. A filter set to null is emitted as, for example,
        // "videoTypeId=null", and a value containing '&' would split the query.
        params.append("videoLanguageId=" + getVideoLanguageId());
        params.append("videoTypeId=" + getVideoTypeId());
        params.append("isComplete=" + getIsComplete());
        params.append("pageNum=" + getPageNum());
        params.append("pageSize=" + getPageSize());
        return params.toString();
    }
}
