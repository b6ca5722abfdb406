/*
 * Splits text into page strings for a given drawing area. Each non-empty line is kept whole if its
 * measured width fits, otherwise it is cut into pieces that fit. Pieces are added to the current
 * page until an estimated character capacity would be passed, each piece ends with a newline, and
 * blank lines are dropped.
 */
package top.galmetra.shortplay.book.helpers;

import android.graphics.Paint;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页工具类
 */
public class Paginator {

    public static List<String> paginateText(String text, int displayWidth, int displayHeight, float fontSize) {
        List<String> pages = new ArrayList<>();

        if (TextUtils.isEmpty(text) || displayWidth <= 0 || displayHeight <= 0) {
            return pages;  // 如果输入无效，直接返回空页面列表
        }

        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        // All widths below are measured with fake bold applied.
        paint.setFakeBoldText(true); // 设置字体加粗
        float textHeight = getTextHeight(paint);

        // Lines per page; for example, a 1000-pixel area with 50-pixel lines gives 20.
        int maxItemCount = (int) (displayHeight / textHeight);

        String[] originParagraphs = text.split("\\n");
        StringBuilder currentPage = new StringBuilder();

        for (String paragraph : originParagraphs) {
            if (paragraph.isEmpty()) {
                continue;
            }

            float textWidth = paint.measureText(paragraph);
            if (textWidth <= displayWidth) {
                // The capacity is a character estimate that assumes each character is about
                // fontSize wide: lines times width over font size. With 20 lines, width 600 and
                // size 30, that is 20*600/30 = 400 characters; the +1 counts the appended newline.
                if (currentPage.length() + paragraph.length() + 1 > maxItemCount * displayWidth / fontSize) {
                    pages.add(currentPage.toString());
                    currentPage.setLength(0);
                }
                currentPage.append(paragraph).append("\n");
            } else {
                // 处理长于 displayWidth 的段落，按照绘制宽度进行分割
                int start = 0;
                while (start < paragraph.length()) {
                    int end = getEndIndex(paint, paragraph, start, displayWidth);
                    if (currentPage.length() + (end - start) + 1 > maxItemCount * displayWidth / fontSize) {
                        pages.add(currentPage.toString());
                        currentPage.setLength(0);
                    }
                    currentPage.append(paragraph.substring(start, end)).append("\n");
                    start = end;
                }
            }
        }

        if (currentPage.length() > 0) {
            pages.add(currentPage.toString());
        }

        return pages;
    }

    private static float getTextHeight(Paint paint) {
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // ascent is negative and descent positive, so this is the full glyph height of a line,
        // without extra leading.
        return Math.abs(fontMetrics.ascent - fontMetrics.descent);
    }

    private static int getEndIndex(Paint paint, String paragraph, int start, float displayWidth) {
        int end = start;
        float width = 0;
        // Character widths are summed one at a time, and the loop stops at the first character
        // that would pass the width. The returned end is the exclusive end index of the piece that
        // fits.
        while (end < paragraph.length() && width <= displayWidth) {
            width += paint.measureText(paragraph, end, end + 1);
            if (width <= displayWidth) {
                end++;
            }
        }
        return end;
    }

}
