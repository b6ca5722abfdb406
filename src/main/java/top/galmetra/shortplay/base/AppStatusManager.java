/*
 * Holds one process-wide app status from AppStatus, obtained through getInstance. It starts as
 * STATUS_FORCE_KILLED until setAppStatus replaces it.
 */
package top.galmetra.shortplay.base;

import top.galmetra.shortplay.data.constant.AppStatus;

/**
 * 记录 App 状态 (AppStatus 中的常量)
 */
public class AppStatusManager {
    private static final AppStatusManager INSTANCE = new AppStatusManager();
    private int appStatus = AppStatus.STATUS_FORCE_KILLED;

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
