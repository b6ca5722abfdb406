/*
 * Dialog base class: the one-argument constructor hides the navigation bar for the dialog, while
 * the themed constructor only applies the theme.
 */
package top.galmetra.shortplay.main;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import top.galmetra.shortplay.util.Utils;

public class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context);

        Utils.hideNavigationBar(this);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
