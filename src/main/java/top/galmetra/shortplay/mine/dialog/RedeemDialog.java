/*
 * A dialog fragment where the user types a redeem code to claim coins through
 * HttpUtil.redeemWithCode. The text watcher enables the button only for a code of exactly six
 * characters. A click disables the button, shows a loading indicator and sends the request.
 * RedeemNetworkHandler dismisses the dialog on success, broadcasts the coin change, shows a toast
 * and posts COINS_CHANGED; on failure it only shows the error. Unlike the invitation flow, nothing
 * is stored locally, so there is nothing to roll back.
 */
package top.galmetra.shortplay.mine.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.EventMessage;
import top.galmetra.shortplay.component.MyTextWatcher;
import top.galmetra.shortplay.data.enums.GlobalEventType;
import top.galmetra.shortplay.databinding.DialogRedeemBinding;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;

public class RedeemDialog extends DialogFragment {
    private DialogRedeemBinding binding;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        // Clears the window background so only the inflated layout's own background shows.
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DialogRedeemBinding.inflate(getLayoutInflater());
        addListener();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final DisplayMetrics dm = new DisplayMetrics();
            // Sizing needs both the host activity and the dialog window; if either is missing this
            // fails with AssertionError.
            if (getActivity() == null) {
                throw new AssertionError();
            }
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (dialog.getWindow() == null) {
                throw new AssertionError();
            }
            // 90% of the display width, so a 1440 px screen gives 1296 px; the height wraps the
            // content.
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void addListener() {
        binding.btnClose.setOnClickListener(v -> dismiss());

        binding.clearInput.setOnClickListener(v -> binding.codeInput.setText(""));

        binding.codeInput.addTextChangedListener(new MyTextWatcher(){
            @Override
            public void onTextChanged(final CharSequence text, final int start,
                                      final int before, final int count) {
                super.onTextChanged(text, start, before, count);
                binding.clearInput.setVisibility(StringUtils.isEmpty(text.toString())
                        ? View.GONE : View.VISIBLE);
                // Only a length of exactly 6 enables redeeming: five or seven characters leave the
                // button disabled. Content is not checked.
                binding.redeemNow.setEnabled(text.length() == 6);
            }
        });

        binding.redeemNow.setOnClickListener(v -> {
            // Stops a second submission while the request is in flight; re-enabled when the
            // handler finishes.
            binding.redeemNow.setEnabled(false);
            Utils.showLoading(getContext());
            HttpUtil.redeemWithCode(binding.codeInput.getText().toString(), new RedeemNetworkHandler());
        });
    }

    private class RedeemNetworkHandler extends NetworkHandler {
        @Override
        public void handleMessage(@NonNull final Message msg) {
            super.handleMessage(msg);
            try {
                final Object obj = msg.obj;
                // A what of 0 or a null payload is treated as failure; the thrown message becomes
                // the toast in the catch block.
                if (msg.what == 0 || obj == null) {
                    throw new Exception(obj == null ?
                            Utils.getString(R.string.error) : obj.toString());
                }
                // The dialog closes before the toast and broadcast, which are skipped if the
                // fragment no longer has a context.
                dismiss();
                if (getContext() != null) {
                    Utils.fastBroadcast(getContext(), "BROADCAST_COINS_CHANGED");
                    Utils.showToast(getContext(), R.string.redeem_coin_success);
                }

                // Posted even when the context is gone, so listeners subscribed on the EventBus
                // still hear about the new balance.
                final EventMessage event = new EventMessage(GlobalEventType.COINS_CHANGED);
                EventBus.getDefault().post(event);
            } catch (Exception e) {
                Utils.showToast(getContext(), e.getMessage());
            }
            // Reached on both outcomes, so the loading indicator is always hidden and the button
            // re-enabled.
            binding.redeemNow.setEnabled(true);
            Utils.hideLoading();
        }
    }
}
