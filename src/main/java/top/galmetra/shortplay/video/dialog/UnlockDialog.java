/*
 * Confirmation dialog for unlocking a video: it shows the user's coin balance and a message built
 * from the video's number and price, and hands the confirm tap to a listener set by the caller. A
 * broadcast receiver, registered in onCreate and unregistered when the dialog is dismissed,
 * follows the payment through three actions. BROADCAST_PAY_LOADING starts a spinner on the confirm
 * button, BROADCAST_PAY_ERROR stops it so the user can try again, and BROADCAST_PAY_DONE stops it
 * and closes the dialog. An auto-unlock switch reads and writes its state in preferences.
 */
package top.galmetra.shortplay.video.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.main.BaseDialog;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;

public class UnlockDialog extends BaseDialog {
    BaseVideo mVideo;
    /**
     * Set by the caller through setOnConfirmListener; the dialog starts no payment itself, and
     * while this is null the confirm button does nothing.
     */
    View.OnClickListener onConfirmListener;

    View btnConfirm;
    TextView txtConfirm;
    ImageView imgLoading;
    Switch autoUnlockSwitch;

    /**
     * Non-null only between registerReceiver and unregisterReceiver; the null check in
     * unregisterReceiver relies on this, so a second call does nothing.
     */
    LoadingReceiver loadingReceiver = null;

    public UnlockDialog(@NonNull Context context, BaseVideo aVideo) {
        super(context, R.style.MatchWidthDialog);
        mVideo = aVideo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unlock);

        // The views are looked up before the receiver is registered because LoadingReceiver works
        // on imgLoading and btnConfirm.
        setDialogWidth();
        initViews();
        registerReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initViews() {
        TextView balance = findViewById(R.id.balance);
        TextView msg = findViewById(R.id.msg);
        View btnCancel = findViewById(R.id.btn_cancel);
        btnConfirm = findViewById(R.id.btn_confirm);
        txtConfirm = findViewById(R.id.txt_confirm);
        imgLoading = findViewById(R.id.img_loading);
        autoUnlockSwitch = findViewById(R.id.auto_unlock_switch);

        User user = SPUtils.getUser(getContext());
        // A missing stored user shows a balance of 0 instead of failing.
        balance.setText(Utils.getString(R.string.pay_balance, user == null ? 0 : user.getDCoins().intValue()));
        // Without a video, both format arguments fall back to 0.
        int num = mVideo == null ? 0 : mVideo.getNumber();
        int price = mVideo == null ? 0 : mVideo.getSpecies();
        msg.setText(Utils.getString(R.string.pay_confirm_msg, num, price));

        btnCancel.setOnClickListener(view -> dismiss());
        btnConfirm.setOnClickListener(view -> {
            if (onConfirmListener != null) {
                onConfirmListener.onClick(view);
            }
        });

        autoUnlockSwitch.setChecked(SPUtils.getAutoUnlock(getContext()));
        // Each toggle is written straight to preferences, so the choice outlasts this dialog.
        autoUnlockSwitch.setOnCheckedChangeListener((compoundButton, b) -> SPUtils.setAutoUnlock(getContext(), b));

        // This is the only place the receiver is unregistered, so it runs whichever way the dialog
        // closes: cancel, back, or the PAY_DONE broadcast.
        setOnDismissListener(dialogInterface -> unregisterReceiver());
    }

    public void setOnConfirmListener(View.OnClickListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    private void setDialogWidth() {
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The window is 90% of the screen width, so a 1080 px wide screen gives 972 px; the height
        // keeps whatever the window attributes already held.
        p.width = (int) (dm.widthPixels * 0.9);
        getWindow().setAttributes(p);
    }

    public void registerReceiver() {
        loadingReceiver = new LoadingReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_PAY_LOADING");
        intentFilter.addAction("BROADCAST_PAY_ERROR");
        intentFilter.addAction("BROADCAST_PAY_DONE");
        Utils.registerBroadcast(getContext(), loadingReceiver, intentFilter);
    }

    public void unregisterReceiver() {
        if (loadingReceiver != null) {
            getContext().unregisterReceiver(loadingReceiver);
            loadingReceiver = null;
        }
    }

    /**
     * Actions that StringUtils.isEmpty reports as empty, and any action other than the three
     * registered ones, change nothing.
     */
    private class LoadingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (StringUtils.isEmpty(intent.getAction())) {
                return;
            }

            if (intent.getAction().equals("BROADCAST_PAY_LOADING")) {
                // Turns a full circle about the image's own centre, one second per turn,
                // restarting without end and slowing toward the end of each turn.
                Animation anim = new RotateAnimation(0.0f, 360.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(1000);
                anim.setRepeatMode(Animation.RESTART);
                anim.setRepeatCount(Animation.INFINITE);
                anim.setInterpolator(new DecelerateInterpolator());
                anim.start();
                imgLoading.setVisibility(View.VISIBLE);
                imgLoading.setAnimation(anim);
                btnConfirm.setBackgroundResource(R.drawable.bg_btn_loading);
            } else if (intent.getAction().equals("BROADCAST_PAY_ERROR")) {
                // The dialog stays open, so the user can press confirm again.
                imgLoading.setVisibility(View.INVISIBLE);
                imgLoading.clearAnimation();
                btnConfirm.setBackgroundResource(R.drawable.bg_btn_red);
            } else if (intent.getAction().equals("BROADCAST_PAY_DONE")) {
                imgLoading.setVisibility(View.INVISIBLE);
                imgLoading.clearAnimation();
                btnConfirm.setBackgroundResource(R.drawable.bg_btn_red);
                // Dismissing fires the dismiss listener, which unregisters this receiver.
                dismiss();
            }
        }
    }
}
