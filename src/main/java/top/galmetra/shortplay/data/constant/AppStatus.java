package top.galmetra.shortplay.data.constant;

/**
 * App状态常量
 */
public class AppStatus {
    /** 正常状态 */
    public static final int STATUS_NORMAL = 1;

    /** 强制终止状态 */
    public static final int STATUS_FORCE_KILLED = -1;
}
