/*
 * Paging query for a chapter's info; toParams renders page number, page size and an optional
 * chapter id as URL parameters.
 */
package top.galmetra.shortplay.data.po;

import top.galmetra.shortplay.util.StringAppend;

public class ChapterInfoQueryPo extends PagePo {

    private String chapterId;

    public String getChapterId() { return chapterId; }



    public void setChapterId(String value) {
        this.chapterId = value;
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


        // The id is added only when non-null. Unlike the book-name search fields it is not
        // encoded, so it is inserted exactly as given.
        if(chapterId != null)
            params.append("chapterId=" + chapterId);

        return params.toString();
    }
}
