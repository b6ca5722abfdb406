/*
 * Checks the typed email and password, then signs in through the server. Success and failure both
 * go to SigninHandler, which hides the loading and either toasts the error or stores the token and
 * broadcasts. This screen itself closes only through the SigninScreen receiver, and the sign-up
 * link opens SignupActivity on top of it.
 */
package top.galmetra.shortplay.auth;

import android.content.Intent;

import androidx.viewbinding.ViewBinding;

import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.po.SigninPo;
import top.galmetra.shortplay.databinding.ActivitySigninWithEmailBinding;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.util.RegexUtils;
import top.galmetra.shortplay.util.StringUtils;
import top.galmetra.shortplay.util.Utils;

/**
 * Email and password sign-in (api/email/emailLogin). The sign-up link opens SignupActivity.
 */
public class SigninWithEmailActivity extends SigninScreen {

    private ActivitySigninWithEmailBinding binding;

    @Override
    protected ViewBinding getLayout() {
        binding = ActivitySigninWithEmailBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void addListener() {
        super.addListener();
        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnClearEmail.setOnClickListener(v -> binding.email.setText(""));
        binding.btnClearPwd.setOnClickListener(v -> binding.password.setText(""));
        binding.btnSignup.setOnClickListener(v -> startActivity(new Intent(this, SignupActivity.class)));
        binding.btnSignin.setOnClickListener(v -> signIn());
    }

    private void signIn() {
        // The email is trimmed but the password is not, so spaces typed around a password are sent
        // as part of it.
        String email = binding.email.getText().toString().trim();
        String password = binding.password.getText().toString();
        // The checks run in order and stop at the first failure, giving one toast per tap. For
        // example, an empty email reports err_email_empty, never the format error.
        if (StringUtils.isEmpty(email)) {
            Utils.showToast(this, R.string.err_email_empty);
        } else if (!RegexUtils.isEmail(email)) {
            Utils.showToast(this, R.string.err_email_format);
        } else if (StringUtils.isEmpty(password)) {
            Utils.showToast(this, R.string.err_pwd_empty);
        } else {
            SigninPo po = new SigninPo();
            po.setEmail(email);
            po.setPassword(password);
            Utils.showLoading(this);
            // The 0 marks this in the broadcast as a sign-in rather than a sign-up.
            HttpUtil.signIn(new SigninHandler(this, 0), po);
        }
    }
}
