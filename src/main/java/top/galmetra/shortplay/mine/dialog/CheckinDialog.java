/*
 * Shows the check-in success layout over a transparent window, and its one button dismisses the
 * dialog.
 */
package top.galmetra.shortplay.mine.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.main.BaseDialog;

/**
 * Tells the user the daily check-in succeeded; "I know" closes it.
 */
public class CheckinDialog extends BaseDialog {

    public CheckinDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findViewById below, which returns null until the content is set.
        setContentView(R.layout.dialog_checkin_succ);
        if (getWindow() != null) {
            // A transparent window shows only the layout's own shape, without the default dialog
            // frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        findViewById(R.id.btn_iknow).setOnClickListener(v -> dismiss());
    }
}
