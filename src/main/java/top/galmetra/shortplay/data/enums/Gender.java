package top.galmetra.shortplay.data.enums;

/**
 * 性别, code 与 userSex 对应
 */
public enum Gender {
    /** 男 */
    MALE("0"),
    /** 女 */
    FEMALE("1"),
    /** 保密 */
    SECRET("2");
    private final String code;

    Gender(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
