/*
 * Shows a modal loading dialog with no title bar and a transparent window background, which the
 * back key and outside touches cannot close, so only code can dismiss it.
 */
package top.galmetra.shortplay.component;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import top.galmetra.shortplay.R;

/**
 * 加载中的模态对话框, 由 Utils.showLoading/hideLoading 控制
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set; Android throws if
        // setContentView runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // With both calls false, the dialog stays until dismiss is called.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
