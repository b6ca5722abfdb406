/*
 * Mutable bean for sign-in through another provider. All four strings start null; email and
 * userName are optional and only as reliable as the provider that fills them.
 */
package top.galmetra.shortplay.data.po;

/**
 * 第三方登录参数, loginWay 为 LoginWay.loginWay, token 为第三方返回的凭证
 */
public class SigninWithPo {
    private String loginWay;
    private String token;
    private String email;
    private String userName;

    public String getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(String loginWay) {
        this.loginWay = loginWay;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
