/*
 * Checks the four bill history screens against records the tests create on the server before each
 * screen opens. Each test signs in through WalletTest.signIn, sometimes with a code string. It
 * then sends requests with BackendRule.send and builds the activity. awaitRows waits for the
 * adapter count and lays the list out, so that text() can read the row views. The paging test
 * reseeds the first drama and unlocks sixteen episodes, one more than a page holds.
 */
package top.galmetra.shortplay.mine;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.po.CheckinPo;
import top.galmetra.shortplay.network.HttpUtil;

/** Refill, drama-unlock, chapter-unlock and bonus histories against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillHistoryTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * A RecyclerView creates no view holders until it is measured and laid out; without both,
     * findViewHolderForAdapterPosition returns null. Laying the list out in a 1080 by 1920 box
     * creates holders for the rows that fit.
     */
    private static RecyclerView awaitRows(Activity activity, int listId, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(listId);
        BackendRule.await("expected " + rows + " rows", () -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * The result is null if that position has no laid-out holder, and the chained calls then throw
     * NullPointerException.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void refillHistoryWithNoPaidOrdersShowsItsEmptyState() throws Exception {
        WalletTest.signIn();
        RefillHistoryActivity history = Robolectric.buildActivity(RefillHistoryActivity.class).setup().get();
        View list = history.findViewById(R.id.refill_list);
        BackendRule.await("no reply", () -> list.getVisibility() == View.GONE); // the empty view shows from the start
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty).getVisibility());
        assertEquals(history.getString(R.string.no_refills), ((TextView) history.findViewById(R.id.ep_description)).getText().toString());
    }

    @Test
    public void dramaUnlocksListTheUnlockedEpisode() throws Exception {
        WalletTest.signIn("GIFT50");
        // The unlock is made before the history screen opens, so the screen's first request
        // already returns that one row.
        BackendRule.send(h -> HttpUtil.payConsume(h, 103L));
        UnlockedHistoryActivity history = Robolectric.buildActivity(UnlockedHistoryActivity.class).setup().get();
        RecyclerView list = awaitRows(history, R.id.unlocked_list, 1);
        assertEquals("The Heir Returns", text(list, 0, R.id.title));
        assertEquals("30", text(list, 0, R.id.coins));
        assertEquals(View.GONE, history.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void chapterUnlocksListTheUnlockedBook() throws Exception {
        WalletTest.signIn("GIFT50");
        BackendRule.send(h -> HttpUtil.unlockChapter("103", h));
        CHUnlockedHistoryActivity history = Robolectric.buildActivity(CHUnlockedHistoryActivity.class).setup().get();
        RecyclerView list = awaitRows(history, R.id.unlocked_list, 1);
        assertEquals("The Quiet Harbour", text(list, 0, R.id.title));
        assertEquals("15", text(list, 0, R.id.coins));
    }

    @Test
    public void bonusHistoryListsACheckIn() throws Exception {
        WalletTest.signIn();
        // The 10 passed here is what the row later shows as "x 10".
        BackendRule.send(h -> HttpUtil.checkin(h, new CheckinPo(1, 10)));
        BonusHistoryActivity history = Robolectric.buildActivity(BonusHistoryActivity.class).setup().get();
        RecyclerView list = awaitRows(history, R.id.bonus_list, 1);
        assertEquals("Check in", text(list, 0, R.id.type));
        assertEquals("x 10", text(list, 0, R.id.count));
    }

    /** Pages hold 15 rows: a full first page lets a scroll to the bottom load the sixteenth, also after that load failed once. */
    @Test
    public void scrollingToTheBottomLoadsTheNextPage() throws Exception {
        // Gives the first drama twenty episodes with one free, at price 1, so the sixteen unlocks
        // below each find a paid episode.
        WalletTest.reseed(backend, data -> data.withArray("videos").withObject("/0").put("episodes", 20).put("freeEpisodes", 1).put("price", 1));
        WalletTest.signIn("GIFT50");
        // Numbers 102 through 117 make sixteen unlocks, one past the fifteen-row page. id copies
        // number because the lambda needs an effectively final value.
        for (long number = 102; number <= 117; number++) {
            long id = number;
            BackendRule.send(h -> HttpUtil.payConsume(h, id));
        }
        UnlockedHistoryActivity history = Robolectric.buildActivity(UnlockedHistoryActivity.class).setup().get();
        // awaitRows waits for the full first page of 15 rows; the rule's helper then expects 16
        // rows after the failed load is retried.
        backend.failedPageComesOnTheNextScroll(awaitRows(history, R.id.unlocked_list, 15), 16);
    }
}
