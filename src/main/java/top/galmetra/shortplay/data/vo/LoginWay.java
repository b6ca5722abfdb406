/*
 * Holds a record of string, long and Object values as a plain bean. Every accessor passes its
 * value through unchanged, and nothing is validated.
 */
package top.galmetra.shortplay.data.vo;

public class LoginWay {
    private String createBy;
    private String createTime;

    /**
     * enabledStatus, supportCountry and supportPlatform are free text. Nothing here interprets or
     * checks their contents.
     */
    private String enabledStatus;

    /**
     * id is a primitive long, so an unset value reads as 0 rather than null.
     */
    private long id;

    private String loginWay;

    private String loginWayName;

    /**
     * remark and updateTime are typed Object, so any value can be stored in them, and callers must
     * check the runtime type before casting.
     */
    private Object remark;

    private String supportCountry;

    private String supportPlatform;

    private String updateBy;

    private Object updateTime;

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String value) {
        this.createBy = value;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String value) {
        this.createTime = value;
    }

    public String getEnabledStatus() {
        return enabledStatus;
    }

    public void setEnabledStatus(String value) {
        this.enabledStatus = value;
    }

    /**
     * The accessor is spelled getid with a lower-case i, as are setid here and the id accessors in
     * the post classes.
     */
    public long getid() {
        return id;
    }

    public void setid(long value) {
        this.id = value;
    }

    public String getLoginWay() {
        return loginWay;
    }

    public void setLoginWay(String value) {
        this.loginWay = value;
    }

    public String getLoginWayName() {
        return loginWayName;
    }

    public void setLoginWayName(String value) {
        this.loginWayName = value;
    }

    public Object getRemark() {
        return remark;
    }

    public void setRemark(Object value) {
        this.remark = value;
    }

    public String getSupportCountry() {
        return supportCountry;
    }

    public void setSupportCountry(String value) {
        this.supportCountry = value;
    }

    public String getSupportPlatform() {
        return supportPlatform;
    }

    public void setSupportPlatform(String value) {
        this.supportPlatform = value;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String value) {
        this.updateBy = value;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object value) {
        this.updateTime = value;
    }
}
