/*
 * Holds paging parameters that start at page 1 with 10 items per page and can be turned into a
 * query fragment. The setters accept any int without checks.
 */
package top.galmetra.shortplay.data.po;

import top.galmetra.shortplay.util.StringAppend;

/**
 * 分页参数, 默认第 1 页, 每页 10 条
 */
public class PagePo {
    private int pageNum = 1;
    private int pageSize = 10;

    public PagePo() {
    }

    public PagePo(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * 转 url 参数用
     * @return 转换 url 参数
     */
    public String toParams() {
        // The parts are joined through StringAppend with "&" as its argument, pageNum first and
        // then pageSize.
        StringAppend params = new StringAppend("&");
        params.append("pageNum=" + pageNum);
        params.append("pageSize=" + pageSize);
        return params.toString();
    }
}
