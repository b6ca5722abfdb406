/*
 * Registers a new user by email in two taps. Get code checks the email, disables its button and
 * has one CodeHandler make two calls in turn: verifyEmail, then getCode. After getCode succeeds, a
 * 60-second timer relabels the button and re-enables it at the end. Sign up checks the email,
 * code, password format and agreement box, then sends the same request as the email sign-in
 * screen, adding the code and using a SigninHandler flagged 1 so the broadcast marks a sign-up.
 * The timer is the only state kept between taps.
 */
package top.galmetra.shortplay.auth;

import android.os.CountDownTimer;
import android.os.Message;

import androidx.viewbinding.ViewBinding;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.po.SigninPo;
import top.galmetra.shortplay.databinding.ActivitySignupBinding;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.RegexUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;

/**
 * Email sign-up: the email is checked (api/email/verifyEmail), a code is sent to it
 * (api/email/getVerificationCode), and email, code and password sign the new user in
 * (api/email/emailLogin), announced as a sign-up.
 */
public class SignupActivity extends SigninScreen {

    /** The password rule that err_pwd_format tells: 6 to 20 letters or digits. */
    private static final String PASSWORD_FORMAT = "[A-Za-z0-9]{6,20}";

    private ActivitySignupBinding binding;
    private CountDownTimer codeTimer;

    @Override
    protected void onDestroy() {
        // A timer still running would keep ticking and writing to the binding after the screen is
        // gone.
        if (codeTimer != null) {
            codeTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected ViewBinding getLayout() {
        binding = ActivitySignupBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void addListener() {
        super.addListener();
        binding.btnBack.setOnClickListener(v -> finish());
        // Going to sign-in just closes this screen and returns to the screen that opened it.
        binding.btnSignin.setOnClickListener(v -> finish());
        binding.btnClearEmail.setOnClickListener(v -> binding.email.setText(""));
        binding.btnClearPwd.setOnClickListener(v -> binding.password.setText(""));
        binding.btnGetCode.setOnClickListener(v -> {
            String email = checkedEmail();
            if (email != null) {
                // The button stays disabled for the whole exchange so repeated taps cannot start
                // parallel requests. A failure in CodeHandler or the timer's end enables it again.
                binding.btnGetCode.setEnabled(false);
                HttpUtil.verifyEmail(new CodeHandler(email), email);
            }
        });
        binding.btnSignup.setOnClickListener(v -> signUp());
    }

    /** The typed email, or null after a toast when it is empty or malformed. */
    private String checkedEmail() {
        String email = binding.email.getText().toString().trim();
        if (StringUtils.isEmpty(email)) {
            Utils.showToast(this, R.string.err_email_empty);
        } else if (!RegexUtils.isEmail(email)) {
            Utils.showToast(this, R.string.err_email_format);
        } else {
            return email;
        }
        return null;
    }

    private void signUp() {
        String email = checkedEmail();
        if (email == null) {
            return;
        }
        String code = binding.verifyCode.getText().toString().trim();
        String password = binding.password.getText().toString();
        // The password format error is cleared on each attempt, so it shows only while the latest
        // password fails the rule.
        binding.errPwd.setText("");
        // The checks stop at the first failure. The format failure alone is written under the
        // password field; the others are toasts.
        if (StringUtils.isEmpty(code)) {
            Utils.showToast(this, R.string.err_code_empty);
        } else if (StringUtils.isEmpty(password)) {
            Utils.showToast(this, R.string.err_pwd_empty);
        } else if (!password.matches(PASSWORD_FORMAT)) {
            binding.errPwd.setText(R.string.err_pwd_format);
        } else if (!binding.btnAgree.isChecked()) {
            Utils.showToast(this, R.string.err_agree);
        } else {
            SigninPo po = new SigninPo();
            po.setEmail(email);
            po.setPassword(password);
            po.setCode(code);
            Utils.showLoading(this);
            // Same call as the email sign-in screen, but the flag 1 makes the broadcast's extra
            // mark a sign-up.
            HttpUtil.signIn(new SigninHandler(this, 1), po);
        }
    }

    /** Counts down on btn_get_code until a new code may be asked for. */
    private void startCodeTimer() {
        // Runs 60 seconds with ticks about once a second. onTick shows whole seconds left,
        // truncated, so 59_400 ms left shows 59. Because the button stays disabled until onFinish,
        // only one timer can run at a time.
        codeTimer = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                binding.btnGetCode.setText(getString(R.string.btn_getcode_sec, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                binding.btnGetCode.setText(R.string.btn_getcode);
                binding.btnGetCode.setEnabled(true);
            }
        }.start();
    }

    /** Handles the email check, then the code request it leads to. */
    class CodeHandler extends NetworkHandler {
        private final String email;
        /**
         * Tells the two replies apart: false while waiting for verifyEmail, true while waiting for
         * getCode.
         */
        private boolean verified;

        CodeHandler(String email) {
            this.email = email;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A failure at either step enables the button again and toasts the server's message,
            // or the generic error when the message is null.
            if (msg.what == 0) {
                binding.btnGetCode.setEnabled(true);
                Utils.showToast(SignupActivity.this, msg.obj == null ? getString(R.string.error) : msg.obj.toString());
            } else if (!verified) {
                verified = true;
                // The same handler is passed on, so the getCode reply lands in the last branch.
                HttpUtil.getCode(this, email);
            } else {
                Utils.showToast(SignupActivity.this, R.string.tip_code_sent);
                startCodeTimer();
            }
        }
    }
}
