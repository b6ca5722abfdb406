package top.galmetra.shortplay.data.vo;

/**
 * 首页最新剧, 字段与 Popular 相同
 */
public class Latest extends Popular {
}
