package top.galmetra.shortplay.data.po;

import top.galmetra.shortplay.util.StringAppend;

/**
 * 广告列表查询的参数
 */
public class ADListQueryPo extends PagePo {
    /** 广告位 */
    private String adPosition;

    /**
     * 设置广告位
     * @param adPosition 广告位
     */
    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    /**
     * 获取广告位
     * @return 广告位
     */
    public String getAdPosition() {
        return adPosition;
    }

    /**
     * 转 url 参数用
     * @return 转换 url 参数
     */
    @Override
    public String toParams() {
        StringAppend params = new StringAppend("&");
        // Paging values come from PagePo, so unset values use PagePo's defaults.
        params.append("pageNum=" + getPageNum());
        params.append("pageSize=" + getPageSize());
        params.append("adPosition=" + adPosition);
        return params.toString();
    }
}
