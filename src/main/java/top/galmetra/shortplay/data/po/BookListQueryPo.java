/*
 * Paging query for a book list with optional author and book-name filters, which toParams renders
 * as URL query parameters.
 */
package top.galmetra.shortplay.data.po;

import android.net.Uri;

import top.galmetra.shortplay.util.StringAppend;

public class BookListQueryPo extends PagePo {
    /** 作者 */
    private String author;
    /** 书籍名 */
    private String bookName;

    public BookListQueryPo() { }

    /**
     * Forwards page number and size to PagePo; the no-argument constructor keeps PagePo's own
     * defaults.
     */
    public BookListQueryPo(int pageNum, int pageSize) {
        super(pageNum, pageSize);
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String value) {
        this.author = value;
    }

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String value) {
        this.bookName = value;
    }

    /**
     * 转 url 参数用
     * @return 转换 url 参数
     */
    @Override
    public String toParams() {
        // The pieces are appended to a StringAppend built with "&"; page number and size are
        // always included.
        StringAppend params = new StringAppend("&");
        params.append("pageNum=" + getPageNum());
        params.append("pageSize=" + getPageSize());

        // Only non-null filters are added, though an empty string still is. Uri.encode
        // percent-encodes the name, so "a b" becomes "a%20b", and a '&' in the value cannot split
        // the query.
        if(bookName != null)
            params.append("bookName=" + Uri.encode(bookName));

        if(author != null)
            params.append("author=" + Uri.encode(author));

        return params.toString();
    }
}
