/*
 * Age brackets in which code and name hold the same string, for example "24-30". get turns a
 * stored or received code back into its constant, and getName gives the same text for display.
 */
package top.galmetra.shortplay.data.enums;

/**
 * 用户年龄的枚举
 */
public enum UserAgeRange {
    /**
     * 不满18
     */
    BELOW_18("18-", "18-"),

    /**
     * 18-23岁
     */
    BETWEEN_18_AND_23("18-23", "18-23"),

    /**
     * 24-30岁
     */
    BETWEEN_24_AND_30("24-30", "24-30"),

    /**
     * 31-40岁
     */
    BETWEEN_31_AND_40("31-40", "31-40"),

    /**
     * 41-50岁
     */
    BETWEEN_41_AND_50("41-50", "41-50"),

    /**
     * 超过50岁
     */
    ABOVE_50("50+", "50+");

    private final String code;
    private final String name;

    /**
     * Both values are fixed at declaration and final, so a bracket's code never changes at
     * runtime.
     */
    UserAgeRange(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * 根据code查询
     * @param code code
     * @return 查询到就返回, 查询不到返回null
     */
    public static UserAgeRange get(String code) {
        // Codes are unique, so at most one constant matches. "18-" matches BELOW_18, while "18" or
        // null matches nothing and falls through to return null.
        for (UserAgeRange type: UserAgeRange.values()) {
            if (type.getCode().equals(code)) {
                return type;
            }
        }
        return null;
    }
    /**
     * code
     * @return code
     */
    public String getCode() {
        return code;
    }
    /**
     * name
     * @return name
     */
    public String getName() {
        return name;
    }
}
