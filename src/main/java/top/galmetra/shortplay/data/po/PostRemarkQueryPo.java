/*
 * Paging query for the remarks on a single post, rendered as URL parameters by toParams.
 */
package top.galmetra.shortplay.data.po;

import top.galmetra.shortplay.util.StringAppend;

public class PostRemarkQueryPo extends PagePo {
    private String postId;

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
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
        // Appended with no null check or encoding; a null postId becomes the literal "postId=null"
        // through string concatenation.
        params.append("postId=" + postId);
        return params.toString();
    }
}
