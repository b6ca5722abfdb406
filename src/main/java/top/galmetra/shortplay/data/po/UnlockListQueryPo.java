package top.galmetra.shortplay.data.po;

import top.galmetra.shortplay.data.enums.HistoryType;
import top.galmetra.shortplay.util.StringAppend;

public class UnlockListQueryPo extends PagePo {
    /**
     * Defaults to DRAMA_SERIES. It must stay non-null, or getCode throws NullPointerException in
     * toParams.
     */
    private HistoryType type = HistoryType.DRAMA_SERIES;

    /**
     * 设置 type 参数
     * @param type 参数值
     */
    public void setType(HistoryType type) {
        this.type = type;
    }

    /**
     * 获取 type 参数
     * @return 参数值
     */
    public HistoryType getType() {
        return type;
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
        // Sends the type's code rather than its enum name.
        params.append("type=" + type.getCode());
        return params.toString();
    }
}
