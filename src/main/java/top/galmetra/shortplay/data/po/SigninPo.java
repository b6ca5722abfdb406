/*
 * Mutable credentials bean. The same type serves both sign-in and registration, and code stays
 * null when it is not needed.
 */
package top.galmetra.shortplay.data.po;

/**
 * 邮箱登录/注册参数, 注册时带验证码
 */
public class SigninPo {
    private String email;
    private String password;
    private String code;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
