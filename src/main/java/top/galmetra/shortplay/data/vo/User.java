/*
 * Mutable profile bean for the signed-in user; every field is boxed or a reference and may be
 * null.
 */
package top.galmetra.shortplay.data.vo;

/**
 * 当前用户, 来自 api/personal/personalCenter, 缓存在 SPUtils 里. dCoins 的 JSON 名为 "dcoins"
 */
public class User {
    private Integer id;
    private String userName;
    private String userImg;
    /**
     * An Integer, while Gender codes are strings, so comparing the two needs a conversion.
     */
    private Integer userSex;
    private String userAgeRange;
    private String userEmail;
    private String invitationCode;
    /**
     * Named dCoins in Java, with getter and setter spelled DCoins.
     */
    private Integer dCoins;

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

    public Integer getUserSex() {
        return userSex;
    }

    public void setUserSex(Integer userSex) {
        this.userSex = userSex;
    }

    public String getUserAgeRange() {
        return userAgeRange;
    }

    public void setUserAgeRange(String userAgeRange) {
        this.userAgeRange = userAgeRange;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public Integer getDCoins() {
        return dCoins;
    }

    public void setDCoins(Integer dCoins) {
        this.dCoins = dCoins;
    }
}
