/*
 * Robolectric tests of SettingActivity and the account deletion screen it opens. The switch and
 * cache tests need no user, while the sign-in, log-out and deletion tests sign a seeded user in
 * through MineTest.signIn and then check the token and cached state in SPUtils. The language test
 * changes the static AppConfig.LANGUAGE and sets it back to "en" in a finally block so that later
 * tests keep the default. Sub-screens are reached by taking their started intent with nextStarted.
 */
package top.galmetra.shortplay.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.galmetra.shortplay.mine.MineTest.call;
import static top.galmetra.shortplay.mine.MineTest.nextStarted;
import static top.galmetra.shortplay.mine.MineTest.signIn;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.auth.SignInTypeActivity;
import top.galmetra.shortplay.base.AppConfig;
import top.galmetra.shortplay.data.po.SigninPo;
import top.galmetra.shortplay.main.MainActivity;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.util.SPUtils;

/** Settings: auto-unlock switches, language, cache, sign-in state, log out and account deletion. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Gives each test its own backend server with the seed users.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void autoUnlockSwitchesAreKept() {
        // setChecked calls the switches' listeners, which write the flags to SPUtils at once, so
        // they can be asserted straight after.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ((CompoundButton) settings.findViewById(R.id.auto_unlock_switch)).setChecked(true);
        ((CompoundButton) settings.findViewById(R.id.auto_buy_book_switch)).setChecked(true);
        assertTrue(SPUtils.getAutoUnlock(app) && SPUtils.getAutoUnlockBook(app));

        // A second, new activity must show both switches on, which proves the flags are read back
        // from storage and not kept in the first screen.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(((CompoundButton) again.findViewById(R.id.auto_unlock_switch)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.auto_buy_book_switch)).isChecked());
    }

    /** The chosen language is what later requests send (AppConfig.LANGUAGE), is kept for the next start and restarts the app. */
    @Test
    public void chosenLanguageIsKeptAndRestartsTheApp() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.language).performClick();
        ViewGroup languages = ShadowDialog.getLatestDialog().findViewById(R.id.layout_language);
        // The language rows are filled in asynchronously; the test expects exactly two and then
        // taps the second.
        BackendRule.await("no languages", () -> languages.getChildCount() == 2);
        try {
            languages.getChildAt(1).performClick();
            // Choosing the second row sets the static request language and the stored one to "es".
            assertEquals("es", AppConfig.LANGUAGE);
            assertEquals("es", SPUtils.getLang(app));
            // The restart shows up as a started MainActivity.
            nextStarted(MainActivity.class);
        } finally {
            AppConfig.LANGUAGE = "en";
        }
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        File file = new File(app.getCacheDir(), "pages.bin");
        // 2 << 20 is 2,097,152 bytes, exactly 2 MiB, which the screen shows as "2.0M".
        Files.write(file.toPath(), new byte[2 << 20]);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView size = settings.findViewById(R.id.cache_size);
        assertEquals("2.0M", size.getText().toString());
        settings.findViewById(R.id.clear_cache).performClick();
        // After clearing, the label reads "0.0M" and the file is gone.
        assertEquals("0.0M", size.getText().toString());
        assertFalse(file.exists());
    }

    /** Signed out, Settings offers sign-in; back from signing in it offers log out, which signs out. */
    @Test
    public void signingInFromSettingsOffersLogOut() throws Exception {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        // Signed out, the log-out button is hidden and sign-in is offered.
        assertEquals(View.GONE, settings.findViewById(R.id.logout_btn).getVisibility());
        settings.findViewById(R.id.login_btn).performClick();
        nextStarted(SignInTypeActivity.class);
        // Signing in over HTTP while the screen is paused stands for the sign-in screens; the
        // resume that follows must make the screen re-read the sign-in state.
        controller.pause();
        signIn("mia@example.com", "mia-pass");
        controller.resume();

        assertEquals(View.GONE, settings.findViewById(R.id.login_btn).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.cancel_account).getVisibility());
        settings.findViewById(R.id.logout_btn).performClick();
        // Log out finishes the screen, clears the stored token and sends the BROADCAST_SIGN_OUT
        // broadcast.
        assertTrue(settings.isFinishing());
        assertTrue(SPUtils.getToken(app).isEmpty());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "BROADCAST_SIGN_OUT".equals(i.getAction())));
    }

    /** Deleting needs the box ticked; then the account is gone from the server and the app is signed out. */
    @Test
    public void deletingTheAccountNeedsTheBoxTicked() throws Exception {
        signIn("leo@example.com", "leo-pass");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.cancel_account).performClick();
        CancelAccountActivity cancel = Robolectric.buildActivity(CancelAccountActivity.class, nextStarted(CancelAccountActivity.class)).setup().get();
        // With the box unticked the screen refuses with a toast and sends no request, so the token
        // is still stored.
        cancel.findViewById(R.id.enter_btn).performClick();
        assertEquals("请勾选同意注销！", ShadowToast.getTextOfLatestToast());
        assertFalse(SPUtils.getToken(app).isEmpty());

        // Tapping the label ticks the box.
        cancel.findViewById(R.id.checkbox_label).performClick();
        cancel.findViewById(R.id.enter_btn).performClick();
        // Deletion clears the token after the server replies and then starts MainActivity.
        BackendRule.await("not signed out", () -> SPUtils.getToken(app).isEmpty());
        nextStarted(MainActivity.class);

        SigninPo po = new SigninPo();
        po.setEmail("leo@example.com");
        po.setPassword("leo-pass");
        // Signing in again with the same credentials now fails (what 0), which shows the account
        // was removed on the server.
        assertEquals(0, BackendRule.send(h -> HttpUtil.signIn(h, po)).what);
    }
}
