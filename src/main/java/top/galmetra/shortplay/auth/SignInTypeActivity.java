/*
 * Shows the sign-in choices and turns a tap into a sign-in. initData asks the server for its login
 * ways, and LoginWayHandler hides each button whose way is missing or not enabled. Until that
 * reply comes, or if it fails or cannot be read, the layout's own visibility stands. A Google or
 * Facebook tap gets an identity from SocialSignIn and sends it to the server through a
 * SigninHandler, which stores the token and broadcasts the sign-in that SigninScreen's receiver
 * answers. An email tap opens SigninWithEmailActivity instead.
 */
package top.galmetra.shortplay.auth;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.viewbinding.ViewBinding;

import java.util.List;

import signin.SocialSignIn;
import top.galmetra.shortplay.data.po.SigninWithPo;
import top.galmetra.shortplay.data.vo.LoginWay;
import top.galmetra.shortplay.databinding.ActivitySigninTypeBinding;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.Utils;

/**
 * Lets the user choose how to sign in: Google, Facebook or email. The server's login ways
 * (api/loginWay/list) decide which buttons show; while they are unknown all show.
 */
public class SignInTypeActivity extends SigninScreen {

    private ActivitySigninTypeBinding binding;

    @Override
    protected ViewBinding getLayout() {
        binding = ActivitySigninTypeBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    protected void initData() {
        super.initData();
        HttpUtil.getLoginWay(new LoginWayHandler());
    }

    @Override
    protected void addListener() {
        super.addListener();
        binding.btnBack.setOnClickListener(v -> finish());
        binding.btnGoogle.setOnClickListener(v -> signInWith("google"));
        binding.facebookLoginButton.setOnClickListener(v -> signInWith("facebook"));
        binding.btnEmail.setOnClickListener(v -> startActivity(new Intent(this, SigninWithEmailActivity.class)));
    }

    /** Signs in with the provider, then with the identity it gives on this app's server. */
    private void signInWith(String loginWay) {
        // The provider's id is sent in the token field, next to the email and name the provider
        // gave.
        SocialSignIn.Identity identity = SocialSignIn.signIn(this, loginWay);
        SigninWithPo po = new SigninWithPo();
        po.setLoginWay(loginWay);
        po.setToken(identity.id);
        po.setEmail(identity.email);
        po.setUserName(identity.name);
        // SigninHandler hides this loading as soon as any reply arrives, whether it succeeded or
        // failed.
        Utils.showLoading(this);
        // The 0 makes the broadcast's extra mark a plain sign-in, not a sign-up.
        HttpUtil.signInWith(new SigninHandler(this, 0), po);
    }

    class LoginWayHandler extends NetworkHandler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only a reply with what 1 is read. A failed reply, or a body that does not read as a
            // list, leaves every button as it is.
            List<LoginWay> ways = msg.what == 1 ? JsonUtils.readList(msg.obj, LoginWay.class) : null;
            if (ways == null) {
                return;
            }
            show(binding.btnGoogle, ways, "google");
            show(binding.facebookLoginButton, ways, "facebook");
            show(binding.btnEmail, ways, "email");
        }

        private void show(View button, List<LoginWay> ways, String loginWay) {
            boolean enabled = false;
            for (LoginWay way : ways) {
                // The loop keeps scanning, so among duplicate entries any enabled one wins. For
                // example, entries for google (enabled) and email (not enabled) keep Google
                // visible and hide Facebook and email.
                enabled |= way != null && loginWay.equalsIgnoreCase(way.getLoginWay()) && Utils.isYes(way.getEnabledStatus());
            }
            button.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }
}
