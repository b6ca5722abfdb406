/*
 * Stores reading-screen settings as ints in a private SharedPreferences file. Font size, line
 * height and typeface are kept as indices into string-array resources, text and background as ARGB
 * colours, and the page-turn mode as an enum ordinal. Getters turn these into usable values, and
 * setters write asynchronously with apply(). createConfig makes the single shared instance, which
 * getInstance then returns.
 */
package top.galmetra.shortplay.book.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import top.galmetra.shortplay.R;

/**
 * 阅读界面配置工具类
 */
public class ConfigHelper {

    private static final String SP_NAME = "read_book_config";
    private static final String FONT_SIZE_KEY = "book_font_size";
    private static final String FONT_LINE_HEIGHT_KEY = "book_text_line_height";
    private static final String FONT_TYPEFACE_KEY = "book_typeface";
    private static final String FONT_TEXT_COLOR_KEY = "book_text_color";
    private static final String BOOK_BG_KEY = "book_bg";
    private static final String PAGE_MODE_KEY = "book_mode";
    private static ConfigHelper config;
    private final SharedPreferences sp;
    Context mContext;

    /**
     * 阅读页面配置工具类
     *
     * @param context 上下文
     */
    public ConfigHelper(Context context) {
        // The application context is kept so that the long-lived shared instance does not hold the
        // caller's context.
        mContext = context.getApplicationContext();
        sp = mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获取ConfigHelper的单例
     *
     * @return ConfigHelper的单例
     */
    public static synchronized ConfigHelper getInstance() {
        // Returns null until createConfig has been called once, so createConfig must run first.
        return config;
    }

    /**
     * 创建ConfigHelper的单例
     *
     * @param context 上下文
     * @return ConfigHelper的单例
     */
    public static synchronized ConfigHelper createConfig(Context context) {
        // Only the first call's context is used; later calls return the existing instance
        // unchanged.
        if (config == null) {
            config = new ConfigHelper(context);
        }
        return config;
    }

    /**
     * 获取字体大小
     *
     * @return 字体大小
     */
    public float getFontSize() {
        // The stored value is an index into the font_number array, with a default of 6. The entry
        // is parsed as a float and scaled by scaledDensity to pixels, so an entry of "18" at
        // scaledDensity 2.0 gives 36. An index outside the array throws.
        int index = sp.getInt(FONT_SIZE_KEY, 6);
        float size = Float.parseFloat(mContext.getResources().getStringArray(R.array.font_number)[index]);
        float scaledDensity = mContext.getResources().getDisplayMetrics().scaledDensity;
        return size * scaledDensity;
    }

    /**
     * 获取字体大小的下标
     *
     * @return 字体大小的下标
     */
    public int getFontSizeIndex() {
        return sp.getInt(FONT_SIZE_KEY, 6);
    }

    /**
     * 设置字体大小
     *
     * @param index 对应的下标
     */
    public void setFontSizeIndex(int index) {
        sp.edit().putInt(FONT_SIZE_KEY, index).apply();
    }

    /**
     * 获取字体颜色
     *
     * @return 字体颜色
     */
    public int getTextColor() {
        // The default is an opaque light grey (alpha ff).
        return sp.getInt(FONT_TEXT_COLOR_KEY, 0xffd4d4d4);
    }

    /**
     * 设置字体颜色
     *
     * @param color 字体颜色
     */
    public void setTextColor(int color) {
        sp.edit().putInt(FONT_TEXT_COLOR_KEY, color).apply();
    }

    /**
     * 获取行间距下标
     *
     * @return 行间距的下标
     */
    public int getLineHeightIndex() {
        return sp.getInt(FONT_LINE_HEIGHT_KEY, 0);
    }

    /**
     * 设置行间距
     *
     * @param index 行间距的下标
     */
    public void setLineHeightIndex(int index) {
        sp.edit().putInt(FONT_LINE_HEIGHT_KEY, index).apply();
    }

    /**
     * 获取阅读界面背景
     *
     * @return 背景颜色
     */
    public int getBookBg() {
        // The default is an opaque dark background (alpha ff).
        return sp.getInt(BOOK_BG_KEY, 0xff222322);
    }

    /**
     * 设置阅读界面背景
     *
     * @param bookBg 背景颜色
     */
    public void setBookBg(int bookBg) {
        sp.edit().putInt(BOOK_BG_KEY, bookBg).apply();
    }

    /**
     * 获取字体样式下标
     *
     * @return 获取字体样式的下标
     */
    public int getTypefaceIndex() {
        return sp.getInt(FONT_TYPEFACE_KEY, 0);
    }

    /**
     * 根据字体的路径获取Typeface
     *
     * @param typeFacePath 字体的路径
     * @return 指定路径的字体样式
     */
    private Typeface getTypeface(String typeFacePath) {
        // Each call reads a new Typeface from the assets.
        return Typeface.createFromAsset(mContext.getAssets(), typeFacePath);
    }

    /**
     * 获取当前板式的字体
     *
     * @return 当前的字体
     */
    public Typeface getTypeface() {
        int index = getTypefaceIndex();
        // Index 0 means the system default. Index n loads the asset path at typeface array entry n
        // − 1, so the array holds no entry for the default.
        if (index == 0) {
            return Typeface.DEFAULT;
        } else {
            return getTypeface(mContext.getResources().getStringArray(R.array.typeface)[index - 1]);
        }
    }

    /**
     * 设置字体的下标
     *
     * @param index 字体的下标
     */
    public void setTypefaceIndex(int index) {
        sp.edit().putInt(FONT_TYPEFACE_KEY, index).apply();
    }

    /**
     * 获取动画的类型
     *
     * @return 动画的类型
     */
    public int getPageMode() {
        // The mode is stored as its ordinal, with NONE as the default. Reordering or inserting
        // enum constants would change what stored values mean.
        return sp.getInt(PAGE_MODE_KEY, PageMode.NONE.ordinal());
    }

    /**
     * 设置翻页的动画类型
     *
     * @param pageMode 要设置的动画类型
     */
    public void setPageMode(PageMode pageMode) {
        sp.edit().putInt(PAGE_MODE_KEY, pageMode.ordinal()).apply();
    }

    /**
     * 页面翻页效果模式
     */
    public enum PageMode {
        /**
         * 仿真
         */
        SIMULATION,
        /**
         * 覆盖
         */
        COVER,
        /**
         * 滑动
         */
        SLIDE,
        /**
         * 无
         */
        NONE
    }

    /**
     * 阅读界面背景类型
     */
    public enum BookBgType {
        /**
         * 默认
         */
        DEFAULT,
        STYLE_1, STYLE_2, STYLE_3, STYLE_4
    }
}
