package top.galmetra.shortplay.data.po;

import top.galmetra.shortplay.util.StringAppend;

public class PostsQueryPo extends PagePo {
    /**
     * Defaults to empty, so the parameter is always present. Setting null sends the text "null"
     * instead.
     */
    private String tagValue = "";

    public PostsQueryPo() { }

    public PostsQueryPo(int pageNum, int pageSize) {
        super(pageNum, pageSize);
    }

    /**
     * 设置 tagValue 参数
     * @param value 参数值
     */
    public void setTagValue(String value) {
        tagValue = value;
    }

    /**
     * 获取 tagValue 参数
     * @return 参数值
     */
    public String getTagValue() {
        return tagValue;
    }

    /**
     * 转 url 参数用
     * @return 转换 url 参数
     */
    @Override
    public String toParams() {
        StringAppend params = new StringAppend("&");
        params.append("pageNum=" + getPageNum());
        params.append("pageSize=" + getPageSize());
        // Always sent, even when no tag filter applies.
        params.append("tagValue=" + tagValue);
        return params.toString();
    }
}
