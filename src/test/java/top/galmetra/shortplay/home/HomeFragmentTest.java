/*
 * Drives MainActivity's home tab under Robolectric against the data that BackendRule's server is
 * seeded with, and waits on the view tree rather than on network callbacks. awaitSections polls
 * until every section holds its expected count. The first test calls it after startup and again
 * after a pull to refresh. The second test calls it once a pull has followed a failed start.
 * tapAndGetStarted clicks a view and takes the next intent that the shadowed activity recorded, so
 * each assertion reads the intent its own tap started. The main field is set at the start of each
 * test and read by the helpers.
 */
package top.galmetra.shortplay.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.ServerSocket;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.AppConfig;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.home.adapter.BannerAdapter;
import top.galmetra.shortplay.home.view.HomeFragment;
import top.galmetra.shortplay.main.MainActivity;
import top.galmetra.shortplay.video.VideoActivity;
import top.galmetra.shortplay.webview.DIBrowser;

/** The home tab against the backend stand-in's three dramas, two banners and two home ads. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own BackendRule; the
     * tests use its server field and its await helper below.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    private MainActivity main;

    /**
     * The cast throws ClassCastException if the id names a view that is not a LinearLayout.
     */
    private int children(int id) {
        return ((LinearLayout) main.findViewById(id)).getChildCount();
    }

    /**
     * All conditions must hold in the same poll. The banner pager needs three pages: the test taps
     * the banner ad at position 0 and a banner at position 1. new_drama, list_latest and
     * list_featured need one child each, list_popularity needs three, the popular pager needs an
     * adapter and the section ad must be visible.
     */
    private void awaitSections() throws InterruptedException {
        BackendRule.await("home sections not filled", () -> {
            ViewPager banners = main.findViewById(R.id.pager_banners);
            return banners.getAdapter() != null && ((BannerAdapter) banners.getAdapter()).getDataCount() == 3
                    && children(R.id.new_drama) == 1 && children(R.id.list_latest) == 1 && children(R.id.list_popularity) == 3
                    && children(R.id.list_featured) == 1 && ((ViewPager) main.findViewById(R.id.pager_popular)).getAdapter() != null
                    && main.findViewById(R.id.ad_home_section_01).getVisibility() == View.VISIBLE;
        });
    }

    /**
     * Robolectric's getNextStartedActivity removes the oldest unread intent, so a tap that starts
     * nothing returns null or an older leftover intent.
     */
    private Intent tapAndGetStarted(View view) {
        view.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * SwipeRefreshLayout only calls its listener after a real drag. Setting refreshing to true and
     * then calling the private mListener's onRefresh does what a pull does, so the handler sees
     * the spinner running. getDeclaredField throws NoSuchFieldException if the field is not there.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** Banners with the banner ad first, new dramas, the section ad, popular, latest, popularity and recommend; taps open them; the banners' ticker ends with the view. */
    @Test
    public void homeShowsEverySectionAndOpensWhatIsTapped() throws Exception {
        // setup() runs create, start, resume and visible, so the fragment has already started
        // loading when awaitSections begins. The controller is kept so the test can drive the
        // lifecycle down at the end.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        awaitSections();

        // The first child of list_latest is a row layout, and the title is read from the first
        // card in that row.
        LinearLayout latestRow = (LinearLayout) ((LinearLayout) main.findViewById(R.id.list_latest)).getChildAt(0);
        assertEquals("Midnight Contract", ((TextView) latestRow.getChildAt(0).findViewById(R.id.video_name)).getText().toString());

        BannerAdapter banners = (BannerAdapter) ((ViewPager) main.findViewById(R.id.pager_banners)).getAdapter();
        // instantiateItem builds the page into a throwaway FrameLayout instead of the real pager,
        // so the tap works whichever page the ticker has moved the pager to.
        Intent ad = tapAndGetStarted((View) banners.instantiateItem(new FrameLayout(main), 0));
        assertEquals(Intent.ACTION_VIEW, ad.getAction()); // an external ad opens the browser
        Intent banner = tapAndGetStarted((View) banners.instantiateItem(new FrameLayout(main), 1));
        // getVideoId returns a boxed Long; the cast unboxes it so that assertEquals(long, long) is
        // chosen.
        assertEquals(2L, (long) ((BaseVideo) banner.getSerializableExtra("EXTRA_DEFAULT")).getVideoId());

        Intent drama = tapAndGetStarted(((LinearLayout) main.findViewById(R.id.new_drama)).getChildAt(0));
        assertEquals(VideoActivity.class.getName(), drama.getComponent().getClassName());
        assertEquals(203L, (long) ((BaseVideo) drama.getSerializableExtra("EXTRA_DEFAULT")).getNumberId());

        Intent sectionAd = tapAndGetStarted(main.findViewById(R.id.ad_home_section_01));
        assertEquals(DIBrowser.class.getName(), sectionAd.getComponent().getClassName());

        ((LinearLayout) main.findViewById(R.id.list_latest)).removeAllViews();
        // list_latest was just emptied, so awaitSections below passes only if the refresh rebuilds
        // that section.
        SwipeRefreshLayout refresh = main.findViewById(R.id.layout_refresh);
        pullToRefresh(refresh);
        awaitSections();
        // The spinner must be off once the reload has filled every section.
        BackendRule.await("still refreshing", () -> !refresh.isRefreshing());

        // The ticker Thread is read by reflection before destroy, so the test keeps a handle on it
        // after the fragment is gone; get(0) takes the first fragment the manager holds.
        Field ticker = HomeFragment.class.getDeclaredField("pagerThread");
        ticker.setAccessible(true);
        Thread thread = (Thread) ticker.get(main.getSupportFragmentManager().getFragments().get(0));
        // Pausing, stopping and destroying the activity must end the ticker thread; the await
        // below fails while it is still alive.
        controller.pause().stop().destroy();
        BackendRule.await("banner ticker still running", () -> !thread.isAlive());
    }

    /** With the server away the home shows the failure's toast; once it is back a pull reloads every section. */
    @Test
    public void failedLoadShowsAToastAndAPullReloads() throws Exception {
        // Port 0 asks the OS for a free port, and closing the socket at the end of the try leaves
        // nothing listening there, so every request to that host is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            AppConfig.HOST = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The failed load must raise a toast, and the recommend progress bar must end up hidden
        // rather than spinning forever.
        BackendRule.await("no toast", () -> ShadowToast.getTextOfLatestToast() != null);
        BackendRule.await("recommend still loading", () -> main.findViewById(R.id.progress_bar).getVisibility() == View.GONE);

        // HOST points back at the rule's server before the pull, so the same activity can reload
        // without being rebuilt.
        AppConfig.HOST = backend.server.host();
        pullToRefresh(main.findViewById(R.id.layout_refresh));
        awaitSections();
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
    }
}
