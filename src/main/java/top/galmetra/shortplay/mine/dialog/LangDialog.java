/*
 * A dialog that lists the languages the app offers and switches to the one the user taps. The list
 * is cached in the static LANGUAGES field, so a server request through LanguageHandler is made
 * only while that cache is empty. setLanguageViews builds one row per language and highlights the
 * current one, which only closes the dialog. Tapping any other row calls setLanguage, which stores
 * the new code in AppConfig, updates the language through MultiLanguageUtil and starts
 * MainActivity again.
 */
package top.galmetra.shortplay.mine.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.AppConfig;
import top.galmetra.shortplay.data.vo.Language;
import top.galmetra.shortplay.main.BaseDialog;
import top.galmetra.shortplay.main.MainActivity;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.CollectionUtils;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.MultiLanguageUtil;
import top.galmetra.shortplay.util.Utils;

public class LangDialog extends BaseDialog {
    private View btnClose;
    private LinearLayout layoutLang;

    /**
     * Shared by every instance for the life of the process; it is filled only by setLanguageViews
     * and only with a non-empty list.
     */
    private static List<Language> LANGUAGES = null;

    public LangDialog(@NonNull final Context context) {
        super(context, R.style.MatchWidthDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lang);

        setDialogWidth();

        initViews();
    }

    private void initViews() {
        btnClose = findViewById(R.id.btn_close);
        layoutLang = findViewById(R.id.layout_language);

        btnClose.setOnClickListener(v -> this.dismiss());

        // The first opening fetches the list; later openings reuse the cached one and add their
        // rows at once.
        if (CollectionUtils.isEmpty(LANGUAGES)) {
            HttpUtil.getLanguages(new LanguageHandler());
        } else {
            setLanguageViews(LANGUAGES);
        }
    }

    private void setLanguage(final Language lang) {
        // AppConfig.LANGUAGE is assigned first so updateLanguage and the restarted MainActivity
        // both see the new value.
        AppConfig.LANGUAGE = lang.getDictValue();
        MultiLanguageUtil.getInstance()
                .updateLanguage(getContext(), AppConfig.LANGUAGE);
        final Intent intent = new Intent(getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        getContext().startActivity(intent);

        dismiss();
    }

    private void setLanguageViews(final List<Language> langs) {
        // A null or empty list closes the dialog and leaves the cache untouched, so the next
        // opening tries the server again.
        if (CollectionUtils.isEmpty(langs)) {
            this.dismiss();
            return;
        }

        LANGUAGES = langs;

        langs.forEach(lang -> {
            // Inflated with a null parent, so the layout_ attributes on the item's root are not
            // applied when the row is added.
            final View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.item_lang, null);
            final TextView langView = view.findViewById(R.id.lang);
            langView.setText(lang.getDictLabel());
            // The match ignores case, so a current value of "EN" highlights the row whose value is
            // "en". AppConfig.LANGUAGE must be non-null here.
            if (AppConfig.LANGUAGE.equalsIgnoreCase(lang.getDictValue())) {
                langView.setBackgroundResource(R.drawable.btn_color);
                view.setOnClickListener(v -> this.dismiss());
            } else {
                view.setOnClickListener(v -> setLanguage(lang));
            }
            layoutLang.addView(view);
        });
    }

    /**
     * The dialog spans the full screen width and sits at the bottom, for example 1080 px wide on a
     * 1080 px display.
     */
    private void setDialogWidth() {
        final WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        final int width = dm.widthPixels;

        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = width;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
    }


    class LanguageHandler extends NetworkHandler {
        @Override
        public void handleMessage(@NonNull final Message msg) {
            super.handleMessage(msg);
            try {
                final Object obj = msg.obj;
                // On failure a toast is shown and the dialog stays open with no rows.
                if (msg.what == 0 || obj == null) {
                    if (obj == null) {
                        Utils.showToast(getContext(), R.string.error);
                    } else {
                        Utils.showToast(getContext(), obj.toString());
                    }
                    return;
                }

                // If the payload cannot be parsed, the catch block shows the generic error
                // instead.
                final List<Language> langs = JsonUtils.readList(obj.toString(),
                        Language.class);
                setLanguageViews(langs);
            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(getContext(), R.string.error);
            }
        }
    }
}
