/*
 * Bottom-anchored reader settings panel for screen brightness, text and background colours, font
 * size, line spacing and typeface. Each control writes its choice to the shared ConfigHelper
 * instance and reports it through OnSettingListener, so the listener can restyle the page at once,
 * and initView reads the stored indexes back to show the current selection next time. initListener
 * must run after initView has found the views; it wires the brightness bar, colour pickers and
 * size buttons, while the line-height and typeface buttons get their listeners inside initView.
 */
package top.galmetra.shortplay.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.book.helpers.ConfigHelper;
import top.galmetra.shortplay.book.helpers.SimpleColorPickerView;
import top.galmetra.shortplay.main.BaseDialog;

public class ReadSettingDialog extends BaseDialog {

    ConfigHelper configHelper = ConfigHelper.getInstance();
    OnSettingListener onSettingListener;
    // 滑动条
    SeekBar brightness;
    // 当前亮度值
    int brightnessValue;
    // 选择字体颜色
    SimpleColorPickerView textColorPicker;
    // 选择背景颜色
    SimpleColorPickerView backgroundColorPicker;
    // 小号
    ImageView fontSizeReduce;
    // 大号
    ImageView fontSizeAdd;
    // 字号显示
    TextView fontSizeValue;
    // 字号列表
    String[] fontNumberTextArray = getContext().getResources().getStringArray(R.array.font_number);
    // 行间距
    ImageButton[] lineHeightButtons = new ImageButton[]{null, null, null};
    /**
     * Line-height multipliers indexed like lineHeightButtons: dense, default, loose. ConfigHelper
     * stores the index and the listener receives the value, so index 1 gives 1.6.
     */
    public float[] lineHeightArray = new float[]{1.2f, 1.6f, 2f};
    // 字体图标
    Button[] typefaceButtons;

    private Context mContext;

    /**
     * The context is kept because brightness changes cast it to Activity and alter that Activity's
     * window, so it must be an Activity.
     */
    public ReadSettingDialog(@NonNull Context context) {
        super(context, R.style.Theme_Design_BottomSheetDialog_Custom);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_setting);
        initView();
        initListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        // 去掉dialog默认的padding
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initView() {
        brightness = findViewById(R.id.brightness);
        // 获取系统的亮度值
        int brightnessValue = Settings.System.getInt(
                mContext.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS,
                125
        );
        // 匹配当前值
        brightness.setProgress(brightnessValue);
        // 文字颜色选择
        textColorPicker = findViewById(R.id.text_color);
        int[] textColors = getContext().getResources().getIntArray(R.array.textColors);
        textColorPicker.setColors(textColors);
        // 背景颜色选择
        backgroundColorPicker = findViewById(R.id.background_color);
        int[] backgroundColors = getContext().getResources().getIntArray(R.array.backgroundColors);
        backgroundColorPicker.setColors(backgroundColors);

        // 字号
        fontSizeValue = findViewById(R.id.font_size_value);
        String[] fontSizeArray = getContext().getResources().getStringArray(R.array.font_number);
        // The stored font size index picks the label from the same array the size buttons step
        // through, so the stored index must stay within that array's bounds.
        fontSizeValue.setText(fontSizeArray[this.configHelper.getFontSizeIndex()]);
        fontSizeReduce = findViewById(R.id.font_size_reduce);
        fontSizeAdd = findViewById(R.id.font_size_add);

        // 行间距选择
        lineHeightButtons[0] = findViewById(R.id.line_height_dense);
        lineHeightButtons[1] = findViewById(R.id.line_height_default);
        lineHeightButtons[2] = findViewById(R.id.line_height_loose);
        // Each button's listener captures its own index from 0 to 2, matching lineHeightArray.
        for (int i = 0; i < lineHeightButtons.length; i++) {
            lineHeightButtons[i].setOnClickListener(onCheckLineHeight(i));
        }
        setImageButtonColor(this.configHelper.getLineHeightIndex());

        // 字体选择
        typefaceButtons = new Button[] {
                findViewById(R.id.typeface_1),
                findViewById(R.id.typeface_2),
                findViewById(R.id.typeface_3),
                findViewById(R.id.typeface_4),
        };

        // 第一个按钮保持默认字体，其余按钮使用资源中的字体文件
        for (int i = 0; i < typefaceButtons.length; i++) {
            var item = typefaceButtons[i];
            // The typeface array is offset by one against the buttons, so button 3 loads entry 2.
            if (i > 0) {
                String typeFacePath = this.mContext
                        .getResources()
                        .getStringArray(R.array.typeface)[i - 1];
                Typeface typeface = Typeface.createFromAsset(this.mContext.getAssets(), typeFacePath);
                item.setTypeface(typeface);
            }
            item.setOnClickListener(onCheckTypeface(i));
        }

        setTypefaceSelected(this.configHelper.getTypefaceIndex());
    }

    /**
     * Tints the chosen line-height icon pink_light and the others white, so exactly one icon shows
     * as selected when index is between 0 and 2.
     */
    private void setImageButtonColor(int index) {
        for (int i = 0; i < lineHeightButtons.length; i++) {
            var item = lineHeightButtons[i];
            var drawable = item.getDrawable();
            drawable.setTint(getContext().getColor(
                    index == i ? R.color.pink_light : R.color.white
            ));
        }
    }

    /**
     * Applies the same highlighting to the typeface buttons, through their text colour.
     */
    private void setTypefaceSelected(int index) {
        for (int i = 0; i < this.typefaceButtons.length; i++) {
            var item = this.typefaceButtons[i];
            item.setTextColor(getContext().getColor(
                    index == i ? R.color.pink_light : R.color.white
            ));
        }
    }

    /**
     * 行间距
     * @param index 索引位置
     */
    private View.OnClickListener onCheckLineHeight(int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImageButtonColor(index);
                configHelper.setLineHeightIndex(index);
                // The index is saved and the multiplier it stands for is sent, so the listener
                // never sees the index itself.
                onSettingListener.onSetLineSpacing(lineHeightArray[index]);
            }
        };
    }

    /**
     * 字体
     * @param index 索引位置
     */
    private View.OnClickListener onCheckTypeface(int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTypefaceSelected(index);
                configHelper.setTypefaceIndex(index);
                // The listener gets the Typeface that ConfigHelper derives from the index just
                // saved, so the save must come first.
                onSettingListener.onSetTypeface(configHelper.getTypeface());
            }
        };
    }

    public void setOnSettingListener(OnSettingListener listener) {
        this.onSettingListener = listener;
    }

    /**
     * 改变应用本身的亮度
     * @param brightness 值
     */
    private void changeAppBrightness(int brightness) {
        // Overrides brightness for this Activity's window only; the system setting is left
        // unchanged. -1 hands control back to the system. Other values are scaled from 0–255 to
        // 0–1, with 0 raised to 1 so the window is never fully dark: progress 0 gives 1/255 ≈
        // 0.004, and 128 gives about 0.5.
        Window window = ((Activity) this.mContext).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (brightness == -1) {
            layoutParams.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            if (brightness <= 0) {
                brightness = 1;
            }
            layoutParams.screenBrightness = brightness / 255.0f;
        }
        ((Activity) this.mContext).getWindow().setAttributes(layoutParams);
    }

    private void initListener() {
        // 亮度条
        brightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user apply; progress changes made in code are ignored.
                if (fromUser) {
                    changeAppBrightness(progress);
                }
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
        // 修改字体颜色
        textColorPicker.setOnColorChangeListener(v -> {
            if (onSettingListener != null) {
                onSettingListener.onSetTextColor(v.getColor());
            }
            configHelper.setTextColor(v.getColor());
        });
        // 修改背景颜色
        backgroundColorPicker.setOnColorChangeListener(v -> {
            if (onSettingListener != null) {
                onSettingListener.onSetBackgroundColor(v.getColor());
            }
            configHelper.setBookBg(v.getColor());
        });
        // 字号修改
        fontSizeReduce.setOnClickListener(v -> {
            // Steps one place down the size list. At index 0 nothing changes and a toast reports
            // the minimum. The label text doubles as the size value, so a label "18" is sent as
            // 18.0f, and every font_number entry must parse as a float.
            int fontSizeIndex = configHelper.getFontSizeIndex();
            if (fontSizeIndex > 0) {
                fontSizeIndex -= 1;
                configHelper.setFontSizeIndex(fontSizeIndex);
                String size = fontNumberTextArray[fontSizeIndex];
                fontSizeValue.setText(size);
                if (onSettingListener != null) {
                    onSettingListener.onSetFontSize(Float.parseFloat(size));
                }
            } else {
                Toast.makeText(getContext(), "已达到最小字号", Toast.LENGTH_SHORT).show();
            }
        });
        fontSizeAdd.setOnClickListener(v -> {
            int fontSizeIndex = configHelper.getFontSizeIndex();
            // Mirrors the reduce button and moves up while the index is below the last entry. For
            // example, with 8 sizes index 7 is the top, and pressing again shows the maximum
            // toast.
            if (fontSizeIndex < fontNumberTextArray.length - 1) {
                fontSizeIndex += 1;
                configHelper.setFontSizeIndex(fontSizeIndex);
                String size = fontNumberTextArray[fontSizeIndex];
                fontSizeValue.setText(size);
                if (onSettingListener != null) {
                    onSettingListener.onSetFontSize(Float.parseFloat(size));
                }
            } else {
                Toast.makeText(getContext(), "已达到最大字号", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 设置监听器
     */
    public interface OnSettingListener {
        void onSetFontSize(float size);
        void onSetTextColor(int color);
        void onSetBackgroundColor(int color);
        void onSetLineSpacing(float lineSpacing);
        void onSetTypeface(Typeface typeface);
    }

}
