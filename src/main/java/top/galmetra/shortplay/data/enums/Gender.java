package top.galmetra.shortplay.data.enums;

/**
 * 性别, code 与 userSex 对应
 */
public enum Gender {
    MALE("0", "男"),
    FEMALE("1", "女"),
    SECRET("2", "保密");
    private final String code;
    private final String name;

    Gender(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
