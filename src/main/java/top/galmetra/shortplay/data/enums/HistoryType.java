package top.galmetra.shortplay.data.enums;

/**
 * 解锁记录类型, code 作为 api/billFlow/unlockList 的 type 参数
 */
public enum HistoryType {
    /** 短剧 */
    DRAMA_SERIES("1"),
    /** 小说章节 */
    CHAPTER("2");
    private final String code;

    HistoryType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
