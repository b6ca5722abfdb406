/*
 * Mutable holder of a user's profile: age range, image, name, sex and email, all nullable, with no
 * validation in the setters.
 */
package top.galmetra.shortplay.data.po;

public class ProfileInfo {

    /**
     * Stored as a String, not a UserAgeRange; UserAgeRange.get can convert a code such as "24-30"
     * and returns null for unknown text.
     */
    private String userAgeRange;
    public String getUserAgeRange() {
        return userAgeRange;
    }
    public void setUserAgeRange(String value) {
        this.userAgeRange = value;
    }

    private String userImg;
    public String getUserImg() {
        return userImg;
    }
    public void setUserImg(String value) {
        this.userImg = value;
    }

    private String userName;
    public String getUserName() {
        return userName;
    }
    public void setUserName(String value) {
        this.userName = value;
    }

    /**
     * Integer rather than int, so an unset sex stays null instead of 0.
     */
    private Integer userSex;
    public Integer getUserSex() {
        return userSex;
    }
    public void setUserSex(Integer value) {
        this.userSex = value;
    }

    private String userEmail;

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }
}
