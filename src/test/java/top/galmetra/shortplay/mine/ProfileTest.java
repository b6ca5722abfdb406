/*
 * Robolectric tests of ProfileActivity and the screens and dialogs it opens, each working against
 * the server BackendRule runs. openProfile signs a seeded user in with MineTest.signIn before
 * building the activity, and keeps the controller so a test can pause and resume it. Each test
 * changes one profile field through the UI, waits for the screen to show it, then reads the
 * server's copy of the user with serverUser to confirm the change was sent. Sub-screens are
 * reached by taking the started intent with nextStarted and building that activity by hand.
 */
package top.galmetra.shortplay.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static top.galmetra.shortplay.mine.MineTest.call;
import static top.galmetra.shortplay.mine.MineTest.nextStarted;
import static top.galmetra.shortplay.mine.MineTest.signIn;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;

/** Profile: gender, age range, nickname, email and invitation code, each kept by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Gives each test its own backend server with the seed users.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * The application context, used to read the user and token that SPUtils caches.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Set by openProfile; nicknameIsSaved pauses and resumes it so ProfileActivity runs its resume
     * path again.
     */
    private ActivityController<ProfileActivity> controller;

    private ProfileActivity openProfile() throws InterruptedException {
        // Sign-in happens before setup, so the activity is created with a stored token and cached
        // user already in place.
        signIn("leo@example.com", "leo-pass");
        controller = Robolectric.buildActivity(ProfileActivity.class).setup();
        return controller.get();
    }

    private User serverUser() throws InterruptedException {
        // Reads the user from the server, not from the SPUtils cache, so a value found here was
        // really sent.
        return JsonUtils.readValue(call(HttpUtil::getUserInfo), User.class);
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the child at a zero-based row of the latest dialog's actions group; the dialog must
     * already be showing, or getLatestDialog returns something other than the chooser.
     */
    private static void pick(int row) {
        ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.actions)).getChildAt(row).performClick();
    }

    @Test
    public void genderAndAgeRangeAreSavedAndShown() throws Exception {
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.layout_gender).performClick();
        // Row 1 of the gender chooser is expected to be sex_female, stored on the server as
        // userSex 1.
        pick(1);
        BackendRule.await("gender not shown", () -> text(profile, R.id.gender).equals(profile.getString(R.string.sex_female)));
        profile.findViewById(R.id.layout_ages).performClick();
        // Row 3 of the age chooser is expected to be the "31-40" range.
        pick(3);
        BackendRule.await("age not shown", () -> text(profile, R.id.age).equals("31-40"));

        User user = serverUser();
        assertEquals(1, (int) user.getUserSex());
        assertEquals("31-40", user.getUserAgeRange());
    }

    @Test
    public void nicknameIsSaved() throws Exception {
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.layout_nickname).performClick();
        ChangeNicknameActivity screen = Robolectric.buildActivity(ChangeNicknameActivity.class, nextStarted(ChangeNicknameActivity.class)).setup().get();
        ((EditText) screen.findViewById(R.id.nickname)).setText("Leonie");
        screen.findViewById(R.id.btn_save).performClick();
        // The screen finishes only after the save succeeds, so waiting for isFinishing waits for
        // the server's reply.
        BackendRule.await("not saved", screen::isFinishing);

        assertEquals("Leonie", serverUser().getUserName());
        // The nickname row is checked only after a pause and resume, because the change was made
        // on another screen.
        controller.pause().resume();
        assertEquals("Leonie", text(profile, R.id.text_nickname));
    }

    /** A malformed email is refused on the spot; a good one is saved. */
    @Test
    public void malformedEmailIsRefusedAndAGoodOneSaved() throws Exception {
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.layout_email).performClick();
        ChangeEmailActivity screen = Robolectric.buildActivity(ChangeEmailActivity.class, nextStarted(ChangeEmailActivity.class)).setup().get();
        EditText email = screen.findViewById(R.id.email);
        // The address has no dot after the domain, so it fails the local format check: the
        // email_error_msg toast appears at once and the screen stays open.
        email.setText("leo@example");
        screen.findViewById(R.id.btn_save).performClick();
        assertEquals(screen.getString(R.string.email_error_msg), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        email.setText("leo.new@example.com");
        screen.findViewById(R.id.btn_save).performClick();
        BackendRule.await("not saved", screen::isFinishing);
        assertEquals("leo.new@example.com", serverUser().getUserEmail());
        // A good address is written both to the server and to the user that SPUtils caches.
        assertEquals("leo.new@example.com", SPUtils.getUser(app).getUserEmail());
    }

    /** An unknown code is refused and not kept; a known one is bound and shown on the row. */
    @Test
    public void invitationCodeIsBoundOnlyWhenTheServerKnowsIt() throws Exception {
        ProfileActivity profile = openProfile();
        profile.findViewById(R.id.layout_invitation_code).performClick();
        // The click adds the dialog in a transaction; running pending transactions makes it
        // findable by tag before its view is used.
        profile.getSupportFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("InvitationCodeDialog");
        EditText code = dialog.requireView().findViewById(R.id.code_input);
        code.setText("NOPE99");
        dialog.requireView().findViewById(R.id.redeem_now).performClick();
        // The server's refusal reaches the user only as a toast, so the test waits for that text.
        BackendRule.await("no refusal", () -> "Unknown invitation code".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the cached user's invitation code empty.
        assertTrue(SPUtils.getUser(app).getInvitationCode().isEmpty());

        code.setText("MIA001");
        dialog.requireView().findViewById(R.id.redeem_now).performClick();
        // Once bound, the row's label shows the code and its more indicator is hidden.
        BackendRule.await("not bound", () -> text(profile, R.id.invitation_code_label).equals("MIA001"));
        assertEquals(View.GONE, profile.findViewById(R.id.invitation_code_more).getVisibility());
        assertEquals("MIA001", serverUser().getInvitationCode());
    }
}
