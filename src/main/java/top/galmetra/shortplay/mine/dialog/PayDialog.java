/*
 * Shows a confirmation for one coin package: the coin count and the price taken from the Coins
 * passed to the constructor. The close button and the three payment-method rows each only dismiss
 * the dialog.
 */
package top.galmetra.shortplay.mine.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.Coins;
import top.galmetra.shortplay.main.BaseDialog;
import top.galmetra.shortplay.util.Utils;

public class PayDialog extends BaseDialog {
    private View btnClose;

    private TextView coins;
    private TextView money;

    /**
     * Must be non-null, because initViews reads it as soon as the dialog is created.
     */
    private Coins mCoins;

    public PayDialog(@NonNull final Context context, final Coins coins) {
        super(context);
        this.mCoins = coins;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);

        setDialogWidth();

        initViews();
    }

    private void setDialogWidth() {
        final WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        final DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        final int width = dm.widthPixels;

        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // 90% of the screen width, truncated: 1080 px gives 972 px.
        layoutParams.width = (int) (width * 0.9);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    private void initViews() {
        btnClose = findViewById(R.id.btn_close);

        coins = findViewById(R.id.coins);
        money = findViewById(R.id.money);

        btnClose.setOnClickListener(v -> this.dismiss());

        findViewById(R.id.layout_paypal).setOnClickListener(v -> this.dismiss());

        findViewById(R.id.layout_payermax).setOnClickListener(v -> this.dismiss());

        findViewById(R.id.layout_google).setOnClickListener(v -> this.dismiss());

        // The coin count is turned into a string and inserted into the refill_confirm_coins
        // template.
        coins.setText(Utils.getString(R.string.refill_confirm_coins, String.valueOf(mCoins.getSpecies())));
        // The currency symbol is joined directly to the amount with no space between them.
        money.setText(mCoins.getCurrencySymbol() + mCoins.getMoney());
    }
}
