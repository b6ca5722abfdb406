/*
 * Two-button modal whose title, content and labels come from setters. Button taps go to an
 * OnConfirmDialogListener, and the dialog never dismisses itself, so the listener must close it.
 * setCancelable(false) stops the user cancelling it. onStart makes the window background
 * transparent and its width 80% of screen width. Setting a title shows or hides the title view and
 * shifts the body margins. setLoading dims the confirm button and ignores confirm taps until it is
 * cleared.
 */
package top.galmetra.shortplay.forum.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import top.galmetra.shortplay.databinding.DialogConfirmBinding;
import top.galmetra.shortplay.util.ScreenUtils;
import top.galmetra.shortplay.util.Utils;

/**
 * @Description: 确认对话框
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private OnConfirmDialogListener onConfirmDialogListener;
    private final DialogConfirmBinding inflate;
    private ProgressBar progressBar;
    /**
     * Gates only the confirm button; cancel taps still reach the listener while loading.
     */
    private boolean loading = false;

    public ConfirmDialog(@NonNull Context context) {
        super(context);
        inflate = DialogConfirmBinding.inflate(getLayoutInflater());
        setContentView(inflate.getRoot());
        setCancelable(false);
        // Safe to wire here because the binding was inflated and set as content just above.
        addListener();
    }

    private void addListener() {
        inflate.btnCancel.setOnClickListener(this);
        inflate.btnConfirm.setOnClickListener(this);
    }

    /**
     * 更新内容区域
     */
    private void updateBodyState() {
        int paddingTop = Utils.dp2px(8.0);
        int paddingHorizontal = Utils.dp2px(26.0);
        int paddingBottom = Utils.dp2px(24.0);
        // The cast requires dialogBody's parent in the layout to be a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) inflate.dialogBody.getLayoutParams();
        int length = inflate.dialogTitle.getText().length();
        // With a title, the body gets an 8 dp top margin under it. With an empty title, the top
        // margin becomes 24 dp, matching the bottom. Sides stay 26 dp in both cases.
        if (length > 0) {
            inflate.dialogTitle.setVisibility(View.VISIBLE);
            layoutParams.setMargins(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);
        } else {
            inflate.dialogTitle.setVisibility(View.GONE);
            layoutParams.setMargins(paddingHorizontal, paddingBottom, paddingHorizontal, paddingBottom);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == inflate.btnCancel.getId()) {
            if (onConfirmDialogListener != null) onConfirmDialogListener.onCancel(this);
        } else if (viewId == inflate.btnConfirm.getId()) {
            // Repeated confirm taps during loading are dropped, so onConfirm is not re-entered.
            if (loading) return;
            if (onConfirmDialogListener != null) onConfirmDialogListener.onConfirm(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        // Without a window, the default background and width are kept.
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置窗口
        WindowManager.LayoutParams attr = window.getAttributes();
        // On a 1080 px wide screen this gives round(864.0) = 864 px.
        attr.width = (int) Math.round(ScreenUtils.getScreenWidth(getContext()) * 0.8);
        window.setAttributes(attr);
    }

    /**
     * An empty string hides the title view through updateBodyState.
     */
    public void setTitle(String title) {
        inflate.dialogTitle.setText(title);
        updateBodyState();
    }

    @Override
    public void setTitle(int resId) {
        inflate.dialogTitle.setText(resId);
        updateBodyState();
    }

    public void setContent(String content) {
        inflate.dialogContent.setText(content);
    }

    public void setContent(int resId) {
        inflate.dialogContent.setText(resId);
    }

    public void setCancelLabel(String cancelLabel) {
        inflate.btnCancel.setText(cancelLabel);
    }

    public void setCancelLabel(int resId) {
        inflate.btnCancel.setText(resId);
    }

    /**
     * The alpha is only a visual cue; the flag stored below is what onClick checks.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            inflate.btnConfirm.setAlpha(0.8f);
        } else {
            inflate.btnConfirm.setAlpha(1f);
        }
        this.loading = loading;
    }

    public boolean getLoading() {
        return this.loading;
    }

    public void setConfirmLabel(String confirmLabel) {
        inflate.btnConfirm.setText(confirmLabel);
    }

    public void setConfirmLabel(int resId) {
        inflate.btnConfirm.setText(resId);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener onConfirmDialogListener) {
        this.onConfirmDialogListener = onConfirmDialogListener;
    }

    public interface OnConfirmDialogListener {
        void onCancel(@NonNull ConfirmDialog dialog);

        void onConfirm(@NonNull ConfirmDialog dialog);
    }
}
