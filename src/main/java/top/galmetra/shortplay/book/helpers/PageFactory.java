/*
 * Holds one shared PageFactory built on the application context, with a subpixel-text Paint, its
 * own BookHelper and book, paint and layout fields. createPageFactory makes the instance once, and
 * getInstance returns it, or null before that.
 */
package top.galmetra.shortplay.book.helpers;

import android.content.Context;
import android.graphics.Paint;

/**
 * 页面工厂类
 */
public class PageFactory {
    private static PageFactory pageFactory;

    private Context mContext;
    /*---------------------小说信息---------------*/
    private long bookId = -1;
    private long currentChapter = -1;
    private String bookName = "";
    private BookHelper bookHelper = new BookHelper();
    /*=============画笔信息=============*/
    private Paint mPaint; // 画笔
    private int m_textColor;
    private float m_fontSize;
    private float marginWidth; // 左右与边缘的距离
    private float marginHeight; // 上下与边缘的距离

    private float mVisibleWidth; // 绘制内容的宽
    private float mVisibleHeight; // 绘制内容的高

    private ConfigHelper configHelper;

    private PageFactory(Context context) {
        mContext = context.getApplicationContext();
        // ConfigHelper.getInstance returns null unless ConfigHelper.createConfig ran earlier, so
        // the config must be created before this factory.
        configHelper = ConfigHelper.getInstance();
        /*============================设置画笔的样式=====================*/
        mPaint = new Paint();
        mPaint.setSubpixelText(true);
    }

    /**
     * 获取PageFactory的单例
     *
     * @return PageFactory的单例
     */
    public static synchronized PageFactory getInstance() {
        return pageFactory;
    }

    /**
     * 创建PageFactory的单例
     *
     * @return PageFactory的单例
     */
    public static synchronized PageFactory createPageFactory(Context context) {
        // Later calls ignore their context and return the first instance.
        if (pageFactory == null) {
            pageFactory = new PageFactory(context);
        }
        return pageFactory;
    }

    /**
     * 计算左右边距的宽度
     */
    private void measureMarginWidth() {

    }
}
