/*
 * Robolectric tests drive MineFragment, the two sign-in screens and the coin display against the
 * HTTP server that BackendRule runs for each test. Requests go through HttpUtil by way of
 * BackendRule.send, which returns the handler's Message: what 1 means success and obj carries the
 * reply text. The static helpers call, signIn and nextStarted are reused by ProfileTest,
 * SettingTest and WatchListsTest. Because the screens load and update after replies arrive, checks
 * on view text wait with BackendRule.await instead of asserting at once.
 */
package top.galmetra.shortplay.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.Consumer;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.auth.SignInTypeActivity;
import top.galmetra.shortplay.auth.SigninWithEmailActivity;
import top.galmetra.shortplay.data.po.SigninPo;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.Utils;

/** The Mine tab against the backend stand-in: visitor, signed-in user, coins, refresh. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    /**
     * Gives each test its own backend server; WalletTest.reseed replaces this rule's server field
     * when a test needs other seed data.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** The text of a successful reply. */
    public static String call(Consumer<Handler> request) throws InterruptedException {
        Message reply = BackendRule.send(request);
        // The reply text is the failure message, so a refused request shows what the server
        // answered instead of only the wrong what code.
        assertEquals(String.valueOf(reply.obj), 1, reply.what);
        return String.valueOf(reply.obj);
    }

    /** Signs a seeded user in as the sign-in screens do: stores the token, then the user. */
    public static User signIn(String email, String password) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        SigninPo po = new SigninPo();
        po.setEmail(email);
        po.setPassword(password);
        // The text of a successful sign-in reply is stored as the token, and only after that is
        // user info requested.
        SPUtils.setToken(app, call(h -> HttpUtil.signIn(h, po)));
        // The user-info reply is parsed as JSON into User and cached with SPUtils, so screens
        // built later find a signed-in user.
        User user = JsonUtils.readValue(call(HttpUtil::getUserInfo), User.class);
        SPUtils.setUser(app, user);
        return user;
    }

    /** MineFragment as MainActivity's fourth page shows it (MainActivity's home page is left out of these tests). */
    private View openMine() throws InterruptedException {
        // A plain AppCompatActivity hosts the fragment; setup runs create, start and resume, so
        // the fragment's view is built as soon as it is added.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MineFragment mine = new MineFragment();
        // commitNow adds the fragment synchronously, so requireView works on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        // The name is filled in after loading, and it becomes non-empty for visitors too, which is
        // why the visitor test can open the tab the same way.
        BackendRule.await("no user shown", () -> !text(mine.requireView(), R.id.name).isEmpty());
        return mine.requireView();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the id is
     * missing from the view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void visitorSeesSignInAndNoCoins() throws Exception {
        View mine = openMine();
        // For a visitor the sign-in button shows, the ico view is hidden and the balance reads
        // "0".
        assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_signin).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ico).getVisibility());
        assertEquals("0", text(mine, R.id.coins));
        // no sign-in event (TrackHelper.signIn's "dqunev") on opening the tab
        assertTrue(ShadowLog.getLogsForTag("Adjust").stream().noneMatch(log -> log.msg.contains("dqunev")));
    }

    /** Mine's sign-in button, email sign-in: both sign-in screens close and Mine shows the user. */
    @Test
    public void signingInFromMineClosesTheScreensAndShowsTheUser() throws Exception {
        View mine = openMine();
        // The click only queues an intent; nextStarted takes it from the application's
        // started-activity queue, and buildActivity then runs the screen by hand.
        mine.findViewById(R.id.btn_signin).performClick();
        SignInTypeActivity type = Robolectric.buildActivity(SignInTypeActivity.class, nextStarted(SignInTypeActivity.class)).setup().get();
        type.findViewById(R.id.btn_email).performClick();
        SigninWithEmailActivity email = Robolectric.buildActivity(SigninWithEmailActivity.class, nextStarted(SigninWithEmailActivity.class)).setup().get();
        ((EditText) email.findViewById(R.id.email)).setText("mia@example.com");
        ((EditText) email.findViewById(R.id.password)).setText("mia-pass");
        // Submitting the form sends the sign-in request; everything after this happens
        // asynchronously.
        email.findViewById(R.id.btn_signin).performClick();

        // The fragment stays resumed while the sign-in screens run, so this shows that Mine learns
        // of the sign-in by itself and reloads the user.
        BackendRule.await("Mine does not show the user", () -> text(mine, R.id.name).equals("Mia"));
        // Both the email screen and the sign-in type screen must finish, not only the one that was
        // tapped.
        assertTrue(email.isFinishing() && type.isFinishing());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ico).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.btn_signin).getVisibility());
    }

    /** A coin change (broadcast as the redeem dialog sends it) and a pull to refresh both show the new balance. */
    @Test
    public void coinChangesAndPullToRefreshReloadTheCoins() throws Exception {
        // Signing in before the fragment is created lets its first load show the user, so the name
        // can be asserted without waiting.
        signIn("mia@example.com", "mia-pass");
        View mine = openMine();
        assertEquals("Mia", text(mine, R.id.name));

        // Redeeming directly on the server changes the balance without telling the fragment; the
        // broadcast on the next line is the only signal.
        call(h -> HttpUtil.redeemWithCode("GIFT50", h));
        Utils.fastBroadcast(RuntimeEnvironment.getApplication(), "BROADCAST_COINS_CHANGED");
        // The balance starts at 0, so one GIFT50 redemption read back after the broadcast gives
        // 50.
        BackendRule.await("coins not reloaded", () -> text(mine, R.id.coins).equals("50"));

        // READ30 adds 30 more, so the refresh must show 50 + 30 = 80; the listener is read from
        // SwipeRefreshLayout's private mListener field because there is no swipe gesture to
        // trigger it.
        call(h -> HttpUtil.redeemWithCode("READ30", h));
        SwipeRefreshLayout refresh = mine.findViewById(R.id.layout_refresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        BackendRule.await("coins not refreshed", () -> text(mine, R.id.coins).equals("80"));
    }

    static Intent nextStarted(Class<?> screen) {
        // getNextStartedActivity removes the intent from the queue, so each call checks the next
        // screen started; a null intent fails with NullPointerException.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
