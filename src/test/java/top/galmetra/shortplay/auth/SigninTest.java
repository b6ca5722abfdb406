/*
 * Each test builds a sign-in or sign-up screen with Robolectric, fills its fields and clicks its
 * button. It then runs the main looper until the screen finishes, because the reply comes back on
 * another thread and is only delivered through the main looper. Finally it checks that SPUtils
 * holds a non-empty token and reads EXTRA_DEFAULT from the last BROADCAST_SIGN_IN the application
 * sent: 0 for a sign-in, 1 for a sign-up.
 */
package top.galmetra.shortplay.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.util.SPUtils;

/** Sign-in screens against the backend stand-in: a sign-in stores the token and sends BROADCAST_SIGN_IN, which closes the screens. */
@RunWith(RobolectricTestRunner.class)
public class SigninTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /** Runs the main looper until the screen is closed, as the reply's broadcast reaches its SigninReceiver. */
    private void awaitFinish(Activity activity) throws InterruptedException {
        BackendRule.await("screen still open", activity::isFinishing);
    }

    private Intent lastSignInBroadcast() {
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The application's broadcast list keeps every intent sent, so reduce keeps the latest
        // sign-in broadcast, and orElseThrow fails the test when there is none.
        return sent.stream().filter(i -> "BROADCAST_SIGN_IN".equals(i.getAction())).reduce((a, b) -> b).orElseThrow();
    }

    @Test
    public void emailSignInStoresTheTokenAndAnnouncesASignIn() throws Exception {
        SigninWithEmailActivity activity = Robolectric.buildActivity(SigninWithEmailActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText("mia@example.com");
        ((EditText) activity.findViewById(R.id.password)).setText("mia-pass");
        activity.findViewById(R.id.btn_signin).performClick();
        awaitFinish(activity);

        assertFalse(SPUtils.getToken(activity).isEmpty());
        // The default of -1 keeps a missing extra apart from the expected 0.
        assertEquals(0, lastSignInBroadcast().getIntExtra("EXTRA_DEFAULT", -1));
    }

    @Test
    public void googleSignInStoresTheServersToken() throws Exception {
        SignInTypeActivity activity = Robolectric.buildActivity(SignInTypeActivity.class).setup().get();
        // No credentials are typed here, so the token stored afterwards can only come from the
        // server's reply.
        activity.findViewById(R.id.btn_google).performClick();
        awaitFinish(activity);

        assertFalse(SPUtils.getToken(activity).isEmpty());
        assertEquals(0, lastSignInBroadcast().getIntExtra("EXTRA_DEFAULT", -1));
    }

    /** Sign-up: the code the stand-in mails (kept in its state) signs the new user up, announced as a sign-up. */
    @Test
    public void emailSignUpWithTheMailedCode() throws Exception {
        SignupActivity activity = Robolectric.buildActivity(SignupActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.email)).setText("ada@example.com");
        activity.findViewById(R.id.btn_get_code).performClick();
        BackendRule.await("no code sent", () -> activity.getString(R.string.tip_code_sent).equals(ShadowToast.getTextOfLatestToast()));

        Object api = ReflectionHelpers.getField(backend.server, "api");
        Map<String, String> codes = ReflectionHelpers.getField(api, "codes");
        ((EditText) activity.findViewById(R.id.verify_code)).setText(codes.get("ada@example.com"));
        ((EditText) activity.findViewById(R.id.password)).setText("ada123");
        ((CheckBox) activity.findViewById(R.id.btn_agree)).setChecked(true);
        activity.findViewById(R.id.btn_signup).performClick();
        awaitFinish(activity);

        assertFalse(SPUtils.getToken(activity).isEmpty());
        // 1 marks the broadcast as a sign-up, unlike the 0 of both sign-ins.
        assertEquals(1, lastSignInBroadcast().getIntExtra("EXTRA_DEFAULT", -1));
    }
}
