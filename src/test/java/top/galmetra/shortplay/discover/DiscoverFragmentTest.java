/*
 * Drives the discover tab of the main activity under Robolectric against the server from
 * BackendRule, reading the fragment's private fields by reflection to check its players, its
 * loading flag and its preloaded player. The helpers trigger a refresh the way a swipe would, by
 * calling the layout's own listener once no page is loading, and count live seek-bar polling
 * threads so the second test can compare the count before and after the activity is destroyed. One
 * test follows the first episode from loading to the end of playback, then its controls and
 * leaving the tab; the other covers preloading, refreshes, a failed refresh and teardown.
 */
package top.galmetra.shortplay.discover;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.main.MainActivity;
import top.galmetra.shortplay.mine.FavorActivity;
import top.galmetra.shortplay.video.VideoActivity;

/** The discover feed against the backend stand-in: each drama's first free episode. */
@RunWith(RobolectricTestRunner.class)
public class DiscoverFragmentTest {

    /**
     * A fresh backend for each test; its server host forms the expected media URL, and offline and
     * online switch it during a test.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Any reflection failure, such as a renamed field, becomes an AssertionError, so callers and
     * lambdas need not handle checked exceptions.
     */
    private static Object field(DiscoverFragment fragment, String name) {
        try {
            Field field = DiscoverFragment.class.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The map is keyed by adapter position; get returns null until a player is attached at that
     * position, which the first test polls for.
     */
    @SuppressWarnings("unchecked")
    private static ExoPlayer player(DiscoverFragment fragment, int position) {
        return ((Map<Integer, ExoPlayer>) field(fragment, "mPlayerMaps")).get(position);
    }

    /**
     * Waiting for loading to be false first keeps the refresh from being issued on top of a page
     * request still in flight.
     */
    private static void pull(DiscoverFragment fragment, SwipeRefreshLayout layout) throws Exception {
        BackendRule.await("a page still loading", () -> !(Boolean) field(fragment, "loading"));
        // The listener is private in SwipeRefreshLayout, so it is read reflectively and called
        // directly instead of simulating a drag.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Turning the spinner on, as a real swipe would, gives the tests something to wait on: the
        // fragment must turn it off again, on success or on failure.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Counts every live SeekBarThread in the JVM, not only this fragment's, so the second test
     * compares against a count taken before its activity exists.
     */
    private static long seekBarThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof DiscoverFragment.SeekBarThread).count();
    }

    /** Opening the tab loads the feed and plays its first episode, whose end opens the player; play/pause, like and favourite act on it; leaving the tab pauses. */
    @Test
    public void feedLoadsWhenItsTabOpensAndPlays() throws Exception {
        // setup() brings the activity to resumed; fragment index 1 is taken as the discover
        // fragment, and the tab click is what starts the feed loading.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DiscoverFragment discover = (DiscoverFragment) main.getSupportFragmentManager().getFragments().get(1);
        main.findViewById(R.id.btn_discover).performClick();

        RecyclerView list = main.findViewById(R.id.list_discover);
        BackendRule.await("feed not loaded", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        BackendRule.await("first episode not playing", () -> {
            try {
                return player(discover, 0) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The expected URI is the server host plus media/101.wav, so the first item must be
        // episode 101.
        ExoPlayer player = player(discover, 0);
        assertEquals(backend.server.host() + "media/101.wav", player.getCurrentMediaItem().localConfiguration.uri.toString());
        // the one-second clip plays to its end, which opens the player on that episode
        BackendRule.await("player not opened at the end", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent end = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), end.getComponent().getClassName());
        assertEquals(101L, (long) ((BaseVideo) end.getSerializableExtra("EXTRA_DEFAULT")).getNumberId());

        // getChildAt(0) is position 0 because the list has not been scrolled; each click toggles
        // playWhenReady, and the state is polled rather than asserted at once.
        list.getChildAt(0).findViewById(R.id.btn_control).performClick();
        BackendRule.await("not paused", () -> !player.getPlayWhenReady());
        list.getChildAt(0).findViewById(R.id.btn_control).performClick();
        BackendRule.await("not resumed", player::getPlayWhenReady);

        list.getChildAt(0).findViewById(R.id.btn_like).performClick();
        list.getChildAt(0).findViewById(R.id.btn_fav).performClick();
        // The counts are compared as text, and polled, so the views may update after the clicks
        // have returned.
        BackendRule.await("counts not shown", () -> "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.btn_like)).getText().toString())
                && "1".equals(((TextView) list.getChildAt(0).findViewById(R.id.btn_fav)).getText().toString()));

        main.findViewById(R.id.btn_home).performClick();
        BackendRule.await("still playing after leaving the tab", () -> !player.getPlayWhenReady());

        // the favourite is kept: the favourites screen lists the drama and opens it in the player
        FavorActivity favourites = Robolectric.buildActivity(FavorActivity.class).setup().get();
        RecyclerView favoured = favourites.findViewById(R.id.list_favor);
        BackendRule.await("favourite not listed", () -> favoured.getAdapter() != null && favoured.getAdapter().getItemCount() == 1);
        favoured.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The favourite carries the drama's video id 1, distinct from the episode number id 101
        // checked above.
        assertEquals(1L, (long) ((BaseVideo) shadowOf(favourites).getNextStartedActivity().getSerializableExtra("EXTRA_DEFAULT")).getVideoId());
    }

    /** The preloaded page, ready when swiped to, shows its seek bar; a pull lets go of the page preloaded before; a failed pull stops its spinner and paging goes on after the kept list, not from its first page; the polling thread ends with the view. */
    @Test
    public void pullsKeepPagingAndPlayersAndThreadsAreLetGo() throws Exception {
        // Baseline taken before the activity is built, so threads from other tests in the same JVM
        // do not skew the final comparison.
        long threads = seekBarThreads();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        DiscoverFragment discover = (DiscoverFragment) main.getSupportFragmentManager().getFragments().get(1);
        main.findViewById(R.id.btn_discover).performClick();
        RecyclerView list = main.findViewById(R.id.list_discover);
        // Waiting for STATE_READY means the player prepared for the next page has buffered before
        // the swipe, so it can be handed to position 1 as is.
        BackendRule.await("next page not preloaded", () -> field(discover, "cachedPlayer") != null
                && ((ExoPlayer) field(discover, "cachedPlayer")).getPlaybackState() == Player.STATE_READY);
        ExoPlayer preloaded = (ExoPlayer) field(discover, "cachedPlayer");
        list.smoothScrollToPosition(1);
        BackendRule.await("seek bar of the ready page not shown", () -> {
            // smoothScrollToPosition advances only as the main looper runs, so each poll moves it
            // 50 ms forward; the check passes once position 1 holds the very same preloaded
            // instance and its seek bar is visible.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return player(discover, 1) == preloaded
                    && list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.seek).getVisibility() == View.VISIBLE;
        });

        // The player now cached for the page after position 1; it is captured before the refresh
        // so the test can see it released, left in STATE_IDLE.
        ExoPlayer next = (ExoPlayer) field(discover, "cachedPlayer");
        SwipeRefreshLayout refresh = discover.getView().findViewById(R.id.layout_refresh);
        pull(discover, refresh);
        BackendRule.await("not refreshed", () -> !refresh.isRefreshing());
        assertEquals(Player.STATE_IDLE, next.getPlaybackState());

        backend.offline();
        pull(discover, refresh);
        BackendRule.await("spinner not stopped after a failed pull", () -> !refresh.isRefreshing());
        backend.online();
        // Once back online, scrolling to the last of the three items asks for the next page; the
        // count staying at three shows the list survived the failed pull and no repeat of its
        // first page was appended.
        list.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        BackendRule.await("next page not asked for", () -> !(Boolean) field(discover, "loading"));
        assertEquals(3, list.getAdapter().getItemCount());

        // Full lifecycle teardown; the wait ends only when the thread count is back at its
        // baseline, that is, when the fragment's polling thread has exited.
        controller.pause().stop().destroy();
        BackendRule.await("polling thread not ended", () -> seekBarThreads() == threads);
    }
}
