/*
 * Mutable bean holding the minimal author data shown beside posts and comments; every field may be
 * null.
 */
package top.galmetra.shortplay.data.vo;

/**
 * 用户的简要信息, 嵌在帖子、评论里
 */
public class ShortUser {
    private Integer id;
    private String userName;
    private String userImg;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }
}
