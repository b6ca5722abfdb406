package top.galmetra.shortplay.data.vo;

/**
 * 首页推荐剧, 字段与 Popular 相同
 */
public class Recommend extends Popular {
}
