/*
 * Robolectric tests of the video watch history in HistoryActivity and of the favourites lists in
 * SingleFragment, AlbumFragment and FavorActivity. Each test signs a seeded user in through
 * MineTest.signIn and, where needed, saves history or likes on the server through MineTest.call
 * before any screen is built, so the first load already sees that data. Rows are awaited and read
 * with ForumTest's helpers awaitRows, row, text and nextStarted.
 */
package top.galmetra.shortplay.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static top.galmetra.shortplay.forum.ForumTest.awaitRows;
import static top.galmetra.shortplay.mine.MineTest.call;
import static top.galmetra.shortplay.mine.MineTest.signIn;
import static top.galmetra.shortplay.forum.ForumTest.nextStarted;
import static top.galmetra.shortplay.forum.ForumTest.row;
import static top.galmetra.shortplay.forum.ForumTest.text;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.po.LikePo;
import top.galmetra.shortplay.data.po.SaveHistoryPo;
import top.galmetra.shortplay.mine.fragment.AlbumFragment;
import top.galmetra.shortplay.mine.fragment.SingleFragment;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.video.VideoActivity;

/** Video watch history (HistoryActivity's first page, VideoHistoryFragment) and the favourites rows (SingleAdapter in FavorActivity). */
@RunWith(RobolectricTestRunner.class)
public class WatchListsTest {

    /**
     * Gives each test its own backend server with the seed users and videos.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Each call builds a new HistoryActivity, so the list is loaded from the server afresh.
     */
    private static RecyclerView history() throws InterruptedException {
        HistoryActivity screen = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        return screen.findViewById(R.id.list_history);
    }

    /** Two dramas watched today: the latest first, the day header on the first row only; a row opens the player. */
    @Test
    public void historyListsWatchedDramasUnderTheirDay() throws Exception {
        signIn("mia@example.com", "mia-pass");
        // Episode 302 is saved after 101, so its drama is expected on row 0, listed first.
        for (long episode : new long[]{101, 302}) {
            SaveHistoryPo po = new SaveHistoryPo();
            po.setVideoDetailId(episode);
            call(h -> HttpUtil.saveHistory(po, h));
        }
        RecyclerView list = awaitRows(history(), 2);

        View first = row(list, 0);
        assertEquals("Queen of the Kitchen", text(first, R.id.video_name));
        // Both entries fall on the same day, so only the first row shows the day header.
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout_time).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.layout_time).getVisibility());
        first.performClick();
        // Tapping a history row starts VideoActivity.
        assertEquals(VideoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void historyOfAUserWhoWatchedNothingShowsTheEmptyRow() throws Exception {
        signIn("leo@example.com", "leo-pass");
        RecyclerView list = history();
        // An empty history still gives the adapter exactly one item, the placeholder row.
        BackendRule.await("no empty row", () -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("No videos yet", text(row(list, 0), R.id.ep_description));
    }

    /** The favourites fragments (SingleFragment, AlbumFragment) show the first page again when their view is rebuilt. */
    @Test
    public void favouriteFragmentsShowTheFirstPageOnANewView() throws Exception {
        signIn("mia@example.com", "mia-pass");
        LikePo like = new LikePo();
        like.setType("2");
        like.setVideoDetailId(101L);
        // A like of type "2" on episode 101 gives both favourites fragments one row to show.
        call(h -> HttpUtil.like(h, like));
        FragmentManager fragments = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getSupportFragmentManager();
        for (Fragment page : new Fragment[]{new SingleFragment(), new AlbumFragment()}) {
            fragments.beginTransaction().add(android.R.id.content, page).commitNow();
            awaitRows(page.requireView().findViewById(R.id.list_favor), 1);
            // Detaching and attaching destroys and rebuilds the fragment's view; the new list must
            // load page one again and show the row.
            fragments.beginTransaction().detach(page).commitNow();
            fragments.beginTransaction().attach(page).commitNow();
            awaitRows(page.requireView().findViewById(R.id.list_favor), 1);
            // Each fragment is removed before the next is added to the same container.
            fragments.beginTransaction().remove(page).commitNow();
        }
    }

    /** The row button cancels a favourite: the row leaves the list and the server's list. */
    @Test
    public void cancelAFavourite() throws Exception {
        signIn("mia@example.com", "mia-pass");
        for (long episode : new long[]{101, 201}) {
            LikePo po = new LikePo();
            po.setType("2");
            po.setVideoDetailId(episode);
            call(h -> HttpUtil.like(h, po));
        }
        FavorActivity favourites = Robolectric.buildActivity(FavorActivity.class).setup().get();
        RecyclerView list = awaitRows(favourites.findViewById(R.id.list_favor), 2);

        View first = row(list, 0);
        assertEquals("Midnight Contract", text(first, R.id.video_name));
        assertEquals(favourites.getString(R.string.btn_favored), text(first, R.id.btn_play));
        // On a favourite row, btn_play shows btn_favored, and tapping it cancels the favourite.
        first.findViewById(R.id.btn_play).performClick();

        // The list shrinks to one row, the other favourite.
        awaitRows(list, 1);
        assertEquals("The Heir Returns", text(row(list, 0), R.id.video_name));
        // The server's first page of up to 10 favourites no longer holds the cancelled title.
        assertFalse(call(h -> HttpUtil.getFavorList(h, "pageNum=1&pageSize=10")).contains("Midnight Contract"));
    }
}
