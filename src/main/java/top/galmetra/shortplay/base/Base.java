package top.galmetra.shortplay.base;

/**
 * 通用常量
 */
public interface Base {
    /** 是 */
    Integer TRUE = 1;
}
