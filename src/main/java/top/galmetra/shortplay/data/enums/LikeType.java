package top.galmetra.shortplay.data.enums;

/**
 * 视频操作类型, code 作为 LikePo 的 type
 */
public enum LikeType {
    /** 点赞 */
    LIKE("1"),
    /** 收藏 */
    FAVR("2");
    private final String code;

    LikeType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
