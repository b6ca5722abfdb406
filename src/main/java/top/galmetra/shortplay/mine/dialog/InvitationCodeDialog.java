/*
 * A dialog fragment that takes an invitation code and submits it to the server with
 * HttpUtil.bindAgentWithCode. The input's text watcher enables the redeem button and the clear
 * icon once any text is typed. A click disables the button, shows a loading indicator, stores the
 * code on the saved User and sends the request. InvitationNetworkHandler then finishes the flow:
 * on success it broadcasts a coins change, posts USER_PROFILE_UPDATE, dismisses and calls the
 * optional listener; on failure it blanks the stored code again and shows the error.
 */
package top.galmetra.shortplay.mine.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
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
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.databinding.DialogInvitationCodeBinding;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;

public class InvitationCodeDialog extends DialogFragment {
    private DialogInvitationCodeBinding binding;

    /**
     * Called only from the success path of InvitationNetworkHandler, never when the close button
     * dismisses the dialog.
     */
    private DialogInterface.OnDismissListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clears the window background so only the inflated layout's own background is drawn.
        final Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        binding = DialogInvitationCodeBinding.inflate(getLayoutInflater());
        // Must run after binding is assigned, because every listener reads views through it.
        addListener();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final DisplayMetrics dm = new DisplayMetrics();
            // The width calculation below needs a host activity and a dialog window; without them
            // this fails fast with AssertionError.
            if (getActivity() == null) {
                throw new AssertionError();
            }
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (dialog.getWindow() == null) {
                throw new AssertionError();
            }
            // The width is 90% of the display width, truncated to an int: a 1080 px screen gives
            // 972 px. The height follows the content.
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
                // Any non-empty text enables redeeming; no length or format check is made here.
                binding.redeemNow.setEnabled(!StringUtils.isEmpty(text.toString()));
                binding.clearInput.setVisibility(StringUtils.isEmpty(text.toString())
                        ? View.GONE : View.VISIBLE);
            }
        });

        binding.redeemNow.setOnClickListener(v -> {
            // Disabled so the code cannot be submitted twice while a request is pending; the
            // handler re-enables it when the reply arrives.
            binding.redeemNow.setEnabled(false);
            Utils.showLoading(getContext());
            final String invitationCode = binding.codeInput.getText().toString();
            // The code is saved before the server answers; if no user is stored, nothing is saved
            // and nothing is reverted later.
            final User user = SPUtils.getUser(getContext());
            if (user != null) {
                user.setInvitationCode(invitationCode);
                SPUtils.setUser(getContext(), user);
            }
            HttpUtil.bindAgentWithCode(invitationCode, new InvitationNetworkHandler());
        });
    }

    private class InvitationNetworkHandler extends NetworkHandler {
        @Override
        public void handleMessage(@NonNull final Message msg) {
            super.handleMessage(msg);
            try {
                final Object obj = msg.obj;
                // A what of 0 or a missing payload counts as failure; throwing sends the server
                // text, or the generic error string, to the catch block's toast.
                if (msg.what == 0 || obj == null) {
                    throw new Exception(obj == null ?
                            Utils.getString(R.string.error) : obj.toString());
                }
                // getContext() is null once the fragment is detached; the broadcast and toast are
                // then skipped, but the event is still posted.
                if (getContext() != null) {
                    Utils.fastBroadcast(getContext(), "BROADCAST_COINS_CHANGED");
                    Utils.showToast(getContext(), R.string.bind_invitation_success);
                }

                final EventMessage event = new EventMessage(GlobalEventType.USER_PROFILE_UPDATE);
                EventBus.getDefault().post(event);

                dismiss();
                if (listener != null) {
                    // The listener receives getDialog() rather than a DialogInterface from a real
                    // dismiss callback.
                    listener.onDismiss(getDialog());
                }
            } catch (Exception e) {
                // Binding failed: drop the locally stored invitation code again
                final User user = SPUtils.getUser(getContext());
                if (user != null) {
                    user.setInvitationCode("");
                    SPUtils.setUser(getContext(), user);
                }
                Utils.showToast(getContext(), e.getMessage());
            }
            // Runs after both success and failure, so the button and the loading indicator are
            // always restored.
            binding.redeemNow.setEnabled(true);
            Utils.hideLoading();
        }
    }

    public void setListener(final DialogInterface.OnDismissListener listener) {
        this.listener = listener;
    }
}
