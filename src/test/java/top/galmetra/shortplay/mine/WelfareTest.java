/*
 * Robolectric tests that drive WelfareActivity against the in-process backend held by BackendRule,
 * starting from a signed-in user whose screen has received both its task list and its check-in
 * state. open() prepares that screen, task() finds a cell's action button by its title, and
 * coins() reads the shown balance. Each test clicks through the UI and then polls with
 * BackendRule.await, because a click returns before the backend replies and the views, toasts and
 * dialogs change later. The progress-group test reseeds the backend data before opening the
 * screen, so the added group is part of the first reply.
 */
package top.galmetra.shortplay.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.main.MainActivity;
import top.galmetra.shortplay.mine.dialog.CheckinDialog;

/** Welfare: daily check-in, tasks and their rewards, redeem codes, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Signs in before the activity is built, because setup() sends the screen's first requests as
     * whoever is signed in then.
     */
    private WelfareActivity open() throws Exception {
        WalletTest.signIn();
        WelfareActivity welfare = Robolectric.buildActivity(WelfareActivity.class).setup().get();
        ViewGroup tasks = welfare.findViewById(R.id.daily_tasks_wrap);
        // both replies: the task cells, and the check-in days (shown with their button once the welfare arrives)
        BackendRule.await("no tasks", () -> tasks.getChildCount() > 0 && welfare.findViewById(R.id.btn_checkin).isShown());
        return welfare;
    }

    private static String coins(WelfareActivity welfare) {
        return ((TextView) welfare.findViewById(R.id.coins)).getText().toString();
    }

    /**
     * Reads node i's left margin, which places it along the progress bar. The cast assumes the
     * node's layout params are MarginLayoutParams. Before layout the margin is 0.
     */
    private static int margin(ViewGroup nodes, int i) {
        return ((ViewGroup.MarginLayoutParams) nodes.getChildAt(i).getLayoutParams()).leftMargin;
    }

    /** The action button of the task cell with this title. */
    private static Button task(WelfareActivity welfare, int wrap, String title) {
        // Scans every cell in the given wrap for a task_name equal to the title. Cells without a
        // task_name are skipped. If no cell matches, an AssertionError is thrown, so a missing
        // task fails the test.
        ViewGroup cells = welfare.findViewById(wrap);
        for (int i = 0; i < cells.getChildCount(); i++) {
            View cell = cells.getChildAt(i);
            TextView name = cell.findViewById(R.id.task_name);
            if (name != null && title.equals(name.getText().toString())) {
                View button = cell.findViewById(R.id.task_btn);
                // Cells carry their action button under one of two ids. task_btn is preferred when
                // the cell has both.
                return button != null ? (Button) button : cell.findViewById(R.id.task_action_btn);
            }
        }
        throw new AssertionError("no task " + title);
    }

    /** Each task section shows its title above its cells. */
    private static void assertTitlesShown(WelfareActivity welfare) {
        // Each pair is a section id and its expected title string. The title is read from the
        // section's first child.
        for (int[] section : new int[][]{{R.id.user_task, R.string.user_tasks}, {R.id.daily_task, R.string.daily_tasks}}) {
            TextView title = (TextView) ((ViewGroup) welfare.findViewById(section[0])).getChildAt(0);
            assertEquals(welfare.getString(section[1]), title.getText().toString());
            assertTrue(title.isShown());
        }
    }

    @Test
    public void checkInAddsTheDaysCoinsAndShowsTheDialog() throws Exception {
        WelfareActivity welfare = open();
        assertTitlesShown(welfare);
        assertEquals("0", coins(welfare));
        // The balance starts at "0". After this click the seeded day's reward takes it to "10".
        welfare.findViewById(R.id.btn_checkin).performClick();
        BackendRule.await("no check-in dialog", () -> ShadowDialog.getLatestDialog() instanceof CheckinDialog);
        BackendRule.await("coins not added", () -> "10".equals(coins(welfare)));
        // Once the day is checked in, the check-in button is hidden, which stops a second check-in
        // from this screen.
        assertEquals(View.GONE, welfare.findViewById(R.id.btn_checkin).getVisibility());
        // The section titles are checked again, so they must still be shown after the screen
        // updates from the check-in.
        assertTitlesShown(welfare);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // btn_iknow must dismiss the check-in dialog.
        dialog.findViewById(R.id.btn_iknow).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFinishedTaskIsClaimedOnce() throws Exception {
        WelfareActivity welfare = open();
        Button claim = task(welfare, R.id.user_tasks_wrap, "Complete your profile");
        // "Claim" means the task is finished but not yet claimed. The balance goes from 0 to 20
        // after the claim.
        assertEquals("Claim", claim.getText().toString());
        claim.performClick();
        // the balance and the task list come back in two replies
        BackendRule.await("not claimed", () -> "20".equals(coins(welfare))
                && "Done".equals(task(welfare, R.id.user_tasks_wrap, "Complete your profile").getText().toString()));
        assertEquals("You received 20 coins", ShadowToast.getTextOfLatestToast());
        // The button turns "Done" and is disabled, so the same reward can't be claimed twice.
        assertFalse(task(welfare, R.id.user_tasks_wrap, "Complete your profile").isEnabled());
    }

    /** An unfinished task's Go follows its link: "topup" opens Refill. */
    @Test
    public void goOnTheTopUpTaskOpensRefill() throws Exception {
        WelfareActivity welfare = open();
        Button go = task(welfare, R.id.user_tasks_wrap, "Top up once");
        assertEquals("Go", go.getText().toString());
        // No await is needed here: the "topup" link starts RefillActivity during the click itself,
        // without a backend round trip.
        go.performClick();
        assertEquals(RefillActivity.class.getName(), shadowOf(welfare).getNextStartedActivity().getComponent().getClassName());
    }

    /** A progress group (type 4): its steps' nodes sit along the bar by their share of the last; with nothing to claim it offers Watch now, which follows its last step's link home. */
    @Test
    public void watchNowOnAProgressGroupGoesHome() throws Exception {
        // Adds group 4 with steps at 60 and 120 to the seed. The seed must change before open(),
        // since the screen fetches tasks in setup. Node shares are 60/120 = half of the bar and
        // 120/120 = all of it.
        WalletTest.reseed(backend, data -> data.withArray("tasks").add(new ObjectMapper().valueToTree(Map.of(
                "id", 4, "title", "Watch to earn", "taskGroup", "1", "taskType", "4", "conditionNum", 2, "coinNum", 0, "jumpUrl", "home", "kind", "watch",
                "children", List.of(Map.of("id", 5, "title", "1 minute", "taskType", "1", "getStatus", "0", "finishNum", 0,
                        "conditionNum", 60, "coinNum", 5, "jumpUrl", "home"), Map.of("id", 6, "title", "2 minutes", "taskType", "1",
                        "getStatus", "0", "finishNum", 0, "conditionNum", 120, "coinNum", 5, "jumpUrl", "home"))))));
        WelfareActivity welfare = open();
        ViewGroup nodes = welfare.findViewById(R.id.task_nodes);
        // The margins only exist after layout, so they are polled. Node 0 must sit past the left
        // edge. The gap to node 1, about half the bar, must exceed half a node's width.
        BackendRule.await("nodes piled at the left", () -> nodes.getChildCount() == 2 && margin(nodes, 0) > 0
                && margin(nodes, 1) - margin(nodes, 0) > nodes.getChildAt(0).getWidth() / 2);
        Button watch = task(welfare, R.id.daily_tasks_wrap, "Watch to earn");
        // Neither step is finished (finishNum 0), so there is nothing to claim and the button
        // offers Watch now.
        assertEquals("Watch now", watch.getText().toString());
        watch.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(welfare).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welfare.isFinishing());
    }

    /** Redeem takes exactly 6 characters: a 5-character code can't be sent, an unknown one keeps the dialog open; GIFT50 adds 50 coins. */
    @Test
    public void redeemingACodeAddsItsCoins() throws Exception {
        WelfareActivity welfare = open();
        welfare.findViewById(R.id.redeem).performClick();
        // Runs the pending fragment transaction so that RedeemDialog and its Dialog exist before
        // they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ((DialogFragment) welfare.getSupportFragmentManager().findFragmentByTag("RedeemDialog")).getDialog();
        EditText code = dialog.findViewById(R.id.code_input);
        code.setText("GIFT5");
        // A 5-character code leaves redeem_now disabled.
        assertFalse(dialog.findViewById(R.id.redeem_now).isEnabled());
        code.setText("NOPE00");
        dialog.findViewById(R.id.redeem_now).performClick();
        BackendRule.await("no answer", () -> "Unknown redeem code".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown code gets a toast, and the dialog stays open so the code can be corrected.
        assertTrue(dialog.isShowing());
        code.setText("GIFT50");
        dialog.findViewById(R.id.redeem_now).performClick();
        // GIFT50 takes the balance from 0 to 50 and closes the dialog.
        BackendRule.await("coins not added", () -> "50".equals(coins(welfare)));
        assertEquals("Redeemed successfully", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }
}
