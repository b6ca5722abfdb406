/*
 * Lists ad slots, each with a string code that identifies the slot and a readable label. get maps
 * a code back to its constant.
 */
package top.galmetra.shortplay.data.enums;

/**
 * 广告位枚举
 */
public enum ADAreaType {
    /**
     * banner广告位
     */
    BANNER("1", "banner广告位"),
    /**
     * Home页面第二列广告位
     */
    HOME_SECTION_01("2", "home页第二列广告位"),
    /**
     * 小说页面顶部广告位
     */
    NOVEL_00("3","小说页面顶部广告位")
    ;
    private final String code;
    private final String name;

    ADAreaType(String code, String name) {
        this.code = code;
        this.name = name;
    }

    /**
     * 根据code查询
     * @param code code
     * @return 查询到就返回, 查询不到返回null
     */
    public static ADAreaType get(String code) {
        // Linear search in declaration order over the three constants; for example, "2" returns
        // HOME_SECTION_01.
        for (ADAreaType type: ADAreaType.values()) {
            // Calls equals on the constant's code, so a null argument matches nothing and returns
            // null instead of throwing; matching is exact and case-sensitive.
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
