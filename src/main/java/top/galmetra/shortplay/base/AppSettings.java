package top.galmetra.shortplay.base;

/**
 * 服务端下发的开关 (api/settings/remarkSwitch), 缓存在 SPUtils 里
 */
public class AppSettings {
    /** 是否开放评论; 取到配置前默认开放 */
    private boolean remarkState = true;

    public boolean isRemarkState() {
        return remarkState;
    }

    public void setRemarkState(boolean remarkState) {
        this.remarkState = remarkState;
    }
}
