/*
 * Hosts the four main tabs and gates them behind a connection check. In release builds onCreate
 * sends a connection request, and the tab layout is inflated only when the reply's country code is
 * not "cn"; that code, or any error, brings up a retry screen instead. Debug builds inflate the
 * tabs at once. A user-info request runs alongside, and its result is saved with SPUtils. Other
 * screens choose a tab by calling start, which sends a BROADCAST_TAB_CONTROL broadcast;
 * MainBroadcastReceiver turns it into a check on the tab RadioGroup, and the group's listener
 * switches the pager page.
 */
package top.galmetra.shortplay.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.WindowManager;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.List;

import top.galmetra.shortplay.BuildConfig;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.AppStatusManager;
import top.galmetra.shortplay.book.BooksFragment;
import top.galmetra.shortplay.component.TabPager;
import top.galmetra.shortplay.data.constant.AppStatus;
import top.galmetra.shortplay.data.vo.ConnectionInfo;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.discover.DiscoverFragment;
import top.galmetra.shortplay.home.view.HomeFragment;
import top.galmetra.shortplay.main.adapter.TabAdapter;
import top.galmetra.shortplay.mine.MineFragment;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.TrackHelper;
import top.galmetra.shortplay.util.Utils;

public class MainActivity extends BaseFragmentActivity {

    HomeFragment homeFragment;
    DiscoverFragment discoverFragment;
    BooksFragment booksFragment;
    MineFragment mineFragment;

    /**
     * Tells the shared network handler which request a reply belongs to.
     */
    private enum NetworkType {
        CHECK_IP, UPDATE_USER_INFO
    }

    private TabPager tabPager;

    /**
     * True while a connection check is in flight; checkConnection uses it to drop repeated retry
     * taps, and the CHECK_IP reply clears it.
     */
    private boolean checking = false;
    /**
     * Set once discoverFragment.playFirst has run, so later returns to the Discover tab only
     * broadcast a play.
     */
    private boolean init = false;
    private RadioGroup tabIndicator;

    private MainBroadcastReceiver broadcastReceiver;

    /**
     * Marks the app status normal and brings MainActivity to the top of the task, where
     * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance. It then broadcasts
     * resourceId, the id of the tab button to select, for the receiver registered in onCreate.
     */
    public static void start(Context context, int resourceId) {
        AppStatusManager.getInstance().setAppStatus(AppStatus.STATUS_NORMAL);

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);

        Intent messageIntent = new Intent("BROADCAST_TAB_CONTROL");
        messageIntent.putExtra("resourceId", resourceId);
        context.sendBroadcast(messageIntent);
    }

    /**
     * Opens the Home tab.
     */
    public static void start(Context context) {
        start(context, R.id.btn_home);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window colour and the keep-screen-on flag are applied before super.onCreate, which adds
        // FLAG_SECURE in release builds.
        getWindow().setNavigationBarColor(Color.BLACK);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        // Debug builds skip the connection check; release builds show no layout until the CHECK_IP
        // reply arrives.
        if (BuildConfig.DEBUG) {
            setSucceedView();
        } else {
            checkConnection();
        }

        onRegisterReceiver();

        // Runs regardless of build type, and the handler swallows failures of this request.
        HttpUtil.getUserInfo(new MainActivityNetworkHandler(NetworkType.UPDATE_USER_INFO));
    }

    private void onRegisterReceiver() {
        broadcastReceiver = new MainBroadcastReceiver();
        // Same action string that start broadcasts.
        IntentFilter intentFilter = new IntentFilter("BROADCAST_TAB_CONTROL");

        Utils.registerBroadcast(this, broadcastReceiver, intentFilter);
    }

    private void checkConnection() {
        if (checking) {
            return;
        }
        checking = true;
        HttpUtil.getConnection(new MainActivityNetworkHandler(NetworkType.CHECK_IP));
    }

    private void setSucceedView() {
        setContentView(R.layout.activity_main);
        initViews();
    }

    /**
     * Replaces the whole content view; the retry button calls checkConnection again, and a success
     * reply then swaps in the tab layout.
     */
    private void setFailedView() {
        setContentView(R.layout.activity_connect_failed);
        findViewById(R.id.btn_retry).setOnClickListener(view -> checkConnection());
    }

    /**
     * Must run after activity_main is set, because it looks up the pager and indicator there;
     * until then both fields stay null, which getCurrentTab and the receiver allow for.
     */
    private void initViews() {
        tabPager = findViewById(R.id.pager_tab);
        tabIndicator = findViewById(R.id.indicator_tab);

        homeFragment = new HomeFragment();
        discoverFragment = new DiscoverFragment();
        booksFragment = new BooksFragment();
        mineFragment = new MineFragment();

        List<Fragment> fragments = Arrays.asList(homeFragment, discoverFragment, booksFragment, mineFragment);

        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager(), fragments);

        // With four pages, a limit of 4 keeps every created fragment page alive instead of
        // destroying it off-screen.
        tabPager.setOffscreenPageLimit(4);
        tabPager.setAdapter(tabAdapter);
        tabPager.setCurrentItem(0);
        // Tabs are changed only through the RadioGroup listener below, not by swiping.
        tabPager.setNoScroll();
        // Each button maps to a fixed page index: home 0, discover 1, books 2, mine 3. Entering
        // Discover broadcasts a play, and selecting any other tab broadcasts a pause.
        tabIndicator.setOnCheckedChangeListener((group, checkedId) -> {
            // TODO resourceId 写死
            if (checkedId == R.id.btn_home) {
                tabPager.setCurrentItem(0);
                Utils.fastBroadcast(this, "BROADCAST_PAUSE_DISCOVER");
            } else if (checkedId == R.id.btn_discover) {
                tabPager.setCurrentItem(1);
                Utils.fastBroadcast(this, "BROADCAST_PLAY_DISCOVER");
                if (init) {
                    return;
                } else {
                    discoverFragment.playFirst();
                    init = true;
                }
            } else if (checkedId == R.id.btn_books) {
                tabPager.setCurrentItem(2);
                Utils.fastBroadcast(this, "BROADCAST_PAUSE_DISCOVER");
            } else if(checkedId == R.id.btn_mine) {
                tabPager.setCurrentItem(3);
                Utils.fastBroadcast(this, "BROADCAST_PAUSE_DISCOVER");
            }
        });
    }

    /**
     * Returns 0 before the tab layout exists, for example while the connection check is pending or
     * after it has failed.
     */
    public int getCurrentTab() {
        if (tabPager == null) {
            return 0;
        }
        return tabPager.getCurrentItem();
    }

    @Override
    public void onBackPressed() {
        // Back sends the user to the launcher home screen instead of finishing this activity, so
        // the task stays in the background.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Each request gets its own instance, and networkType decides how msg.obj is parsed. A what of
     * 0 or a null obj is turned into an exception, so both requests share one failure path.
     */
    private class MainActivityNetworkHandler extends NetworkHandler {

        private NetworkType networkType;

        public MainActivityNetworkHandler(NetworkType networkType) {
            this.networkType = networkType;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            try {
                Object obj = msg.obj;
                if(msg.what == 0 || obj == null) {
                    String errorMsg;
                    if (obj == null) {
                        errorMsg = Utils.getString(R.string.error);
                    } else {
                        errorMsg = obj.toString();
                    }
                    throw new Exception(errorMsg);
                }

                if (NetworkType.CHECK_IP == networkType) {
                    ConnectionInfo connectionInfo = JsonUtils.readValue(obj, ConnectionInfo.class);
                    if (connectionInfo == null) {
                        throw new Exception("response data is null!");
                    }

                    // The match ignores case, so both "CN" and "cn" lead to the retry screen and
                    // an error track event carrying the raw response.
                    if (connectionInfo.getCountry_code().equalsIgnoreCase("cn")) {
                        setFailedView();
                        TrackHelper.error("IP", "ip intercept", obj.toString());
                    } else {
                        setSucceedView();
                    }
                } else if (NetworkType.UPDATE_USER_INFO == networkType) {
                    // The reply is parsed from obj.toString() and stored as the current user; any
                    // parse error is caught and ignored for this request type.
                    User user = JsonUtils.readValue(obj.toString(), User.class);
                    SPUtils.setUser(MainActivity.this, user);
                }
            } catch (Exception e) {
                // Only the connection check shows the retry screen on failure; a failed user-info
                // request leaves the UI unchanged.
                if (NetworkType.CHECK_IP == networkType) {
                    setFailedView();
                }
            }
            // Cleared after every CHECK_IP reply, whether it succeeded or failed, so the retry
            // button can send a new request.
            if (NetworkType.CHECK_IP == networkType) {
                checking = false;
            }
        }
    }

    /**
     * Selects a tab by checking the RadioGroup button whose id arrives in the resourceId extra.
     */
    class MainBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // tabIndicator is null until the tab layout is inflated, so tab requests that arrive
            // before then are dropped.
            if (intent == null || tabIndicator == null) {
                return;
            }

            // A missing extra falls back to the Home button; check() fires the indicator's
            // listener, which moves the pager.
            int resourceId = intent.getIntExtra("resourceId", R.id.btn_home);
            tabIndicator.check(resourceId);
        }
    }
}
