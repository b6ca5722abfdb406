/*
 * Robolectric tests of WalletActivity and RefillActivity against the BackendRule server and a
 * BillingClient whose static paidForTests flag decides whether a purchase ends paid. The signIn
 * helper signs in one fixed seeded user, redeems any codes given and caches the resulting user, so
 * a wallet screen starts with a known balance. reseed restarts the server on a changed copy of its
 * seed data and points AppConfig.HOST at the new server. setPaid sets the billing flag, and the
 * @After method clears it so no test inherits a paid state. tapCoins waits for the package list
 * before tapping a row.
 */
package top.galmetra.shortplay.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.Consumer;

import top.galmetra.shortplay.BackendRule;
import backend.BackendServer;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.base.AppConfig;
import top.galmetra.shortplay.data.po.ConsumeOrderPo;
import top.galmetra.shortplay.data.po.SigninPo;
import top.galmetra.shortplay.data.vo.OrderStatusInfo;
import top.galmetra.shortplay.data.vo.User;
import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.util.JsonUtils;
import top.galmetra.shortplay.util.SPUtils;

/** Wallet and refill against the backend stand-in and the Play Billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Gives each test its own backend server; reseed replaces its server field.
     */
    @Rule
    public final BackendRule backend = new BackendRule();

    /** Signs Mia in as the sign-in screens do, then caches her user as MineFragment does; redeems the codes given. */
    static void signIn(String... codes) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        SigninPo po = new SigninPo();
        po.setEmail("mia@example.com");
        po.setPassword("mia-pass");
        // Unlike MineTest.call, the reply code is not checked here, so a failed sign-in shows up
        // later as a wrong balance or a parse error.
        SPUtils.setToken(context, (String) BackendRule.send(h -> HttpUtil.signIn(h, po)).obj);
        // The codes are redeemed before user info is fetched, so the cached user already carries
        // their coins.
        for (String code : codes) BackendRule.send(h -> HttpUtil.redeemWithCode(code, h));
        SPUtils.setUser(context, JsonUtils.readValue(BackendRule.send(HttpUtil::getUserInfo).obj.toString(), User.class));
    }

    /** Restarts the stand-in on a copy of its seed data changed by the test. */
    public static void reseed(BackendRule backend, Consumer<ObjectNode> change) throws Exception {
        ObjectMapper json = new ObjectMapper();
        // The seed file is read by a path relative to the working directory.
        ObjectNode data = (ObjectNode) json.readTree(new File("stubs/backend/data.json"));
        change.accept(data);
        File file = File.createTempFile("data", ".json");
        file.deleteOnExit();
        json.writeValue(file, data);
        // The property is set only around the start call and cleared right after, so other servers
        // start from the default seed.
        System.setProperty("backend.data", file.getPath());
        backend.server.stop();
        // The previous server is stopped first, and HOST is updated at the end so the app's
        // requests reach the new server.
        backend.server = BackendServer.start(0);
        System.clearProperty("backend.data");
        AppConfig.HOST = backend.server.host();
    }

    static void setPaid(boolean paid) throws Exception {
        // The flag is static, so Field.set takes null as its target.
        Field field = BillingClient.class.getDeclaredField("paidForTests");
        field.setAccessible(true);
        field.set(null, paid);
    }

    @After
    public void unpaid() throws Exception {
        // Runs after every test, so a test that paid cannot leave later purchases paid.
        setPaid(false);
    }

    /** Taps the coin package at the position once the list has loaded. */
    static void tapCoins(Activity activity, int id, int position) throws InterruptedException {
        RecyclerView list = activity.findViewById(id);
        // Waits until the adapter holds more than position items and that row is laid out, since
        // findViewHolderForAdapterPosition returns null for a row not yet bound.
        BackendRule.await("no coin packages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void walletShowsTheBalanceAndLinksItsScreens() throws Exception {
        signIn("GIFT50");
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        // One GIFT50 redemption gives a balance of 50.
        assertEquals("50", ((TextView) wallet.findViewById(R.id.coins)).getText().toString());

        // links and screens are parallel arrays: a click on links[i] must start screens[i].
        int[] links = {R.id.button, R.id.refill, R.id.unlocked, R.id.unlocked_novel, R.id.bonus};
        Class<?>[] screens = {RefillActivity.class, RefillHistoryActivity.class, UnlockedHistoryActivity.class,
                CHUnlockedHistoryActivity.class, BonusHistoryActivity.class};
        for (int i = 0; i < links.length; i++) {
            wallet.findViewById(links[i]).performClick();
            // Each loop pass takes the next started intent, so the clicks are matched one to one
            // with the screens they start.
            Intent next = shadowOf(wallet).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
        }

        // a pull to refresh that fails stops its spinner
        backend.offline();
        SwipeRefreshLayout refresh = wallet.findViewById(R.id.layout_refresh);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(refresh, "mListener")).onRefresh();
        BackendRule.await("spinner left on", () -> !refresh.isRefreshing());
    }

    @Test
    public void playPurchaseEndsUnpaidWithTheAppsMessage() throws Exception {
        signIn();
        RefillActivity refill = Robolectric.buildActivity(RefillActivity.class).setup().get();
        tapCoins(refill, R.id.list_coins, 1);
        RecyclerView packages = refill.findViewById(R.id.list_coins);
        // The package at position 1 shows 500 coins.
        assertEquals("500", ((TextView) packages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.coins)).getText().toString());
        BackendRule.await("no message", () -> ShadowToast.getTextOfLatestToast() != null);
        // Unpaid, the purchase ends with the refill_cancel toast and the balance stays at 0.
        assertEquals(refill.getString(R.string.refill_cancel), ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) refill.findViewById(R.id.coins)).getText().toString());
    }

    /** Paid on Play, the app consumes the purchase and reports it; the stand-in server confirms no payment ("01"), so no coins. */
    @Test
    public void paidPurchaseIsConsumedAndReportedToTheServer() throws Exception {
        // The flag must be set before the activity is built, ahead of any purchase flow.
        setPaid(true);
        signIn();
        RefillActivity refill = Robolectric.buildActivity(RefillActivity.class).setup().get();
        tapCoins(refill, R.id.list_coins, 0);
        // The report is read from RefillActivity's private consumeOrderPo field; it counts as sent
        // once receiptData is set.
        Field field = RefillActivity.class.getDeclaredField("consumeOrderPo");
        field.setAccessible(true);
        BackendRule.await("purchase not reported", () -> {
            try {
                return ((ConsumeOrderPo) field.get(refill)).getReceiptData() != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        ConsumeOrderPo report = (ConsumeOrderPo) field.get(refill);
        assertNotNull(report.getTransactionId());
        // The order id from the report is asked about directly on the server.
        Message status = BackendRule.send(h -> HttpUtil.getOrderStatus(h, report.getOrderId()));
        assertEquals("01", JsonUtils.readValue(status.obj.toString(), OrderStatusInfo.class).getStatus());
        // No toast is shown in this case.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** With no pay channel (an empty list) the packages still show, and a tap starts no order. */
    @Test
    public void refillWithNoChannelsListsThePackagesAndIgnoresATap() throws Exception {
        // The seed's channels array is emptied, so the server offers no pay channel.
        reseed(backend, data -> data.withArray("channels").removeAll());
        signIn();
        RefillActivity refill = Robolectric.buildActivity(RefillActivity.class).setup().get();
        tapCoins(refill, R.id.list_coins, 0);
        BackendRule.await("idle", () -> true);
        // No order dialog is showing and no toast appeared after the tap.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
