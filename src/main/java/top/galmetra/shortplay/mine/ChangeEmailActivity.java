/*
 * Lets the user edit the account email and save it to the server. The layout comes from the view
 * binding made in getLayout. initData fills the field from the locally cached User, and
 * addListener wires the back, clear and save buttons. Save checks the text, then sends a
 * ProfileInfo carrying only the email through HttpUtil.updateProfile. UpdateHandler handles the
 * reply: on success it updates the cached User and closes the screen, and on failure it shows a
 * toast.
 */
package top.galmetra.shortplay.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.BindViewActivity;
import top.galmetra.shortplay.component.MyTextWatcher;
import top.galmetra.shortplay.data.po.ProfileInfo;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.databinding.ActivityChangeEmailBinding;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.RegexUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;

public class ChangeEmailActivity extends BindViewActivity {

    /**
     * Assigned only in getLayout, yet initData and addListener read it, so getLayout must have run
     * before them.
     */
    private ActivityChangeEmailBinding binding;

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, ChangeEmailActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setNavigationBarColor(Color.BLACK);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected ViewBinding getLayout() {
        binding = ActivityChangeEmailBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initData() {
        super.initData();
        User user = SPUtils.getUser(this);
        // With no cached user the field starts empty instead of failing on a null user.
        binding.email.setText(user == null ? "" : user.getUserEmail());
    }

    @Override
    protected void addListener() {
        super.addListener();
        this.binding.btnBack.setOnClickListener(v -> finish());
        this.binding.btnClear.setOnClickListener(v -> binding.email.setText(""));
        this.binding.email.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Runs on every edit, including the programmatic clear from btnClear, so clearing
                // the text also hides the button.
                if (StringUtils.isEmpty(s.toString())) {
                    binding.btnClear.setVisibility(View.GONE);
                } else {
                    binding.btnClear.setVisibility(View.VISIBLE);
                }
            }
        });

        this.binding.btnSave.setOnClickListener(v -> {
            String emailStr = binding.email.getText().toString();
            // Empty input is ignored without a message, while non-empty text that fails
            // RegexUtils.isEmail gets a toast; only text that passes both checks reaches the
            // network.
            if (StringUtils.isEmpty(emailStr)) return;
            if(!RegexUtils.isEmail(emailStr)){
                Utils.showToast(this, R.string.email_error_msg);
                return;
            }
            saveEmailAddress();
        });
    }

    private void saveEmailAddress() {
        ProfileInfo info = new ProfileInfo();
        // Only the email is set on the request object, and the same instance goes to the handler
        // so the reply is tied to the value that was sent.
        info.setUserEmail(binding.email.getText().toString());
        HttpUtil.updateProfile(new UpdateHandler(info), info);
    }

    class UpdateHandler extends NetworkHandler{
        private final ProfileInfo profile;

        public UpdateHandler(ProfileInfo info){
            this.profile = info;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Object data = msg.obj;
                // Failure is either a what of 0 or a missing payload; when a payload is present
                // its text becomes the toast, otherwise the generic error string is shown.
                if (msg.what == 0 || data == null) {
                    if (data == null) {
                        Utils.showToast(ChangeEmailActivity.this, R.string.error);
                    } else {
                        Utils.showToast(ChangeEmailActivity.this, data.toString());
                    }
                    return;
                }
                // The cached user gets the email that was sent, not anything read from the reply;
                // with no cached user the screen still closes.
                User user = SPUtils.getUser(ChangeEmailActivity.this);
                if(user != null){
                    user.setUserEmail(profile.getUserEmail());
                    SPUtils.setUser(ChangeEmailActivity.this, user);
                }
                ChangeEmailActivity.this.finish();
            } catch (Exception e) {
                // Any exception thrown while handling the reply is shown to the user as its
                // message rather than escaping the handler.
                Utils.showToast(ChangeEmailActivity.this, e.getMessage());
            }
        }
    }
}
