package top.galmetra.shortplay.data.vo;

/**
 * 首页热度榜, 字段与 Popular 相同
 */
public class Popularity extends Popular {
}
