/*
 * Paging query for the chapters of one book; toParams emits page number and size plus the book id
 * when it is set.
 */
package top.galmetra.shortplay.data.po;

import top.galmetra.shortplay.util.StringAppend;

public class ChapterListQueryPo extends PagePo {
    private String bookId;

    public String getBookId() { return bookId; }
    public void setBookId(String value) {
        this.bookId = value;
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

    // A null bookId simply omits the parameter. The value is not encoded, so it must already be
    // safe to place in a URL.
    if(bookId != null)
        params.append("bookId=" + bookId);

    return params.toString();
}
}
