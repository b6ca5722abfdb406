/*
 * Covers the Mine screens that show lists, using MineTest's signIn, call and nextStarted to sign
 * in, send requests and read started intents. Data is created through HttpUtil before each screen
 * opens, or added to the seed with WalletTest.reseed. Each list is then awaited by its adapter
 * count. Paging is tested twice: once for favourites at ten a page through
 * BackendRule.failedPageComesOnTheNextScroll, and once for read books by scrolling the history
 * list. The ad browser test only checks the launch intent, the URL the WebView loads and that back
 * finishes the activity.
 */
package top.galmetra.shortplay.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static top.galmetra.shortplay.mine.MineTest.call;
import static top.galmetra.shortplay.mine.MineTest.nextStarted;
import static top.galmetra.shortplay.mine.MineTest.signIn;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.AppConfig;
import top.galmetra.shortplay.data.po.ChapterReadParamsPo;
import top.galmetra.shortplay.data.po.LikePo;
import top.galmetra.shortplay.data.po.SaveHistoryPo;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.mine.fragment.NovelHistoryFragment;
import top.galmetra.shortplay.mine.fragment.VideoHistoryFragment;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.video.VideoActivity;
import top.galmetra.shortplay.webview.DIBrowser;

/** Mine's list screens: contact support, favourites, watch and read history, and the ad browser. */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    /**
     * Returns 0 while no adapter is set, so an await can poll a list before its screen has
     * attached one.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * The detail id is derived from the video id: video 1 gives 101 and video 11 gives 1101.
     */
    private static void favour(long videoId) throws InterruptedException {
        LikePo like = new LikePo();
        like.setType("2");
        like.setVideoId(videoId);
        like.setVideoDetailId(videoId * 100 + 1);
        call(h -> HttpUtil.like(h, like));
    }

    /** A support row opens its link; with no app for it (checkActivities) the tap does nothing instead of crashing. */
    @Test
    public void supportRowOpensTheServiceLink() throws Exception {
        ServiceActivity service = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        ViewGroup rows = service.findViewById(R.id.layout_service);
        BackendRule.await("no services", () -> rows.getChildCount() == 1);
        assertEquals("Email", ((TextView) rows.getChildAt(0).findViewById(R.id.label)).getText().toString());
        // With checkActivities on, the shadow application throws ActivityNotFoundException for an
        // intent that no activity resolves, so the first click exercises the no-handler path.
        // Turning it off lets the second click's start be recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rows.getChildAt(0).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        rows.getChildAt(0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("mailto:help@example.com", open.getDataString());
    }

    /** A favourite opens its drama; a pull after the favourite was cancelled elsewhere (in the player) drops its row. */
    @Test
    public void favouriteOpensItsDramaAndAPullDropsOneCancelledElsewhere() throws Exception {
        signIn("mia@example.com", "mia-pass");
        // The favourite is saved before the activity opens, so the first page already holds its
        // row.
        favour(1);
        FavorActivity favor = Robolectric.buildActivity(FavorActivity.class).setup().get();
        RecyclerView list = favor.findViewById(R.id.list_favor);
        BackendRule.await("no favourites", () -> rows(list) == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Layout has created the child views, and child 0 is the single favourite.
        list.getChildAt(0).performClick();
        assertEquals(1L, ((BaseVideo) nextStarted(VideoActivity.class).getSerializableExtra("EXTRA_DEFAULT")).getVideoId().longValue());

        // The favourite is cancelled on the server while the screen still shows its row.
        call(h -> HttpUtil.cancelFavor(h, 1L));
        // the laid-out list is at its bottom, which asks for page 2: a pull while that is loading is dropped
        BackendRule.await("page 2 still loading", () -> !(boolean) ReflectionHelpers.getField(favor, "loading"));
        boolean[] redrawn = new boolean[1];
        // notifyDataSetChanged calls onChanged. The await needs that call as well as the empty
        // count, so the refresh must have redrawn the list.
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }
        });
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(favor.findViewById(R.id.layout_refresh), "mListener")).onRefresh();
        BackendRule.await("stale favourite row", () -> redrawn[0] && rows(list) == 0);
    }

    /** Eleven favourites, ten a page: the second page, failed once, loads on the next scroll to the bottom. */
    @Test
    public void aFailedNextPageOfFavouritesLoadsOnTheNextScroll() throws Exception {
        // Eight copies of the first seeded video, with ids 4 to 11, give the favour loop below a
        // video for each id from 1 to 11.
        WalletTest.reseed(backend, data -> {
            ArrayNode seeded = data.withArray("videos");
            for (int id = 4; id <= 11; id++) seeded.add(((ObjectNode) seeded.get(0).deepCopy()).put("videoId", id));
        });
        signIn("mia@example.com", "mia-pass");
        for (long id = 1; id <= 11; id++) favour(id);
        FavorActivity favor = Robolectric.buildActivity(FavorActivity.class).setup().get();
        RecyclerView list = favor.findViewById(R.id.list_favor);
        // Ten rows fill the first page; the rule's helper then expects the eleventh after the
        // failed load is retried.
        BackendRule.await("no favourites", () -> rows(list) == 10);
        backend.failedPageComesOnTheNextScroll(list, 11);
    }

    /** HistoryActivity: the videos page lists the watched drama; the books tab the twelve books read, two on the page that scrolling down loads. */
    @Test
    public void historyShowsWatchedDramasAndReadBooks() throws Exception {
        // Ten copies of the first book, with ids 3 to 12, give the loop below twelve books to
        // read.
        WalletTest.reseed(backend, data -> {
            ArrayNode seeded = data.withArray("books");
            for (int id = 3; id <= 12; id++) seeded.add(((ObjectNode) seeded.get(0).deepCopy()).put("id", id));
        });
        signIn("mia@example.com", "mia-pass");
        SaveHistoryPo watched = new SaveHistoryPo();
        watched.setVideoDetailId(101L);
        watched.setProgress("10");
        call(h -> HttpUtil.saveHistory(watched, h));
        for (int book = 1; book <= 12; book++) {
            ChapterReadParamsPo read = new ChapterReadParamsPo();
            read.setBookId(String.valueOf(book));
            // The chapter id is the book number followed by "01", so book 12 gives "1201".
            read.setChapterId(book + "01");
            read.setPosition("0");
            call(h -> HttpUtil.saveChapterRead(read, h));
        }

        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Both pages are looked up right after setup, so the pager must already have created both
        // fragments and their views.
        RecyclerView videos = page(history, VideoHistoryFragment.class), books = page(history, NovelHistoryFragment.class);
        BackendRule.await("no watched drama", () -> rows(videos) > 0);
        history.findViewById(R.id.books).performClick();
        // The books button maps to pager item 1.
        assertEquals(1, ((ViewPager) history.findViewById(R.id.pager)).getCurrentItem());
        BackendRule.await("no books read", () -> rows(books) == 10);
        // Measuring and laying out the list give it a size and rows, so the scroll below has
        // something to move past.
        books.measure(0, 0);
        books.layout(0, 0, 1080, 1920);
        books.scrollBy(0, 2000); // to the end of the list
        BackendRule.await("no second page", () -> rows(books) == 12);
    }

    private static RecyclerView page(HistoryActivity history, Class<? extends Fragment> type) {
        // Takes the first fragment of the given type that the activity's manager holds.
        // orElseThrow fails the test if the pager has not created that page, and requireView
        // throws if the page has no view yet.
        Fragment page = history.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElseThrow();
        return page.requireView().findViewById(R.id.list_history);
    }

    @Test
    public void adBrowserLoadsTheAdPage() {
        // The URL is only passed through, and the browser must load it unchanged.
        String url = AppConfig.HOST + "img/ad1.png";
        DIBrowser.start(RuntimeEnvironment.getApplication(), url);
        Intent intent = nextStarted(DIBrowser.class);
        // start is handed the application context, which has no task of its own, so the launch
        // must carry FLAG_ACTIVITY_NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        DIBrowser browser = Robolectric.buildActivity(DIBrowser.class, intent).setup().get();
        WebView page = browser.findViewById(R.id.browser_view);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }
}
