/*
 * Tells which screen a video list came from: the discover page or a detail page.
 */
package top.galmetra.shortplay.data.enums;

/**
 * 视频列表的来源: 发现页或详情页
 */
public enum VideoType {
    DISCOVER,
    DETAIL
}
