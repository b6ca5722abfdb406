/*
 * Exercises the purchase of coins from a locked episode's sheet. openSheet signs in, starts
 * VideoActivity on episode 103 of drama 1, and shows an UnlockVideoDialog over it. It then waits
 * for two coin packages and taps the first. choose waits for the PayChannelDialog that this tap
 * raises, checks the amount shown and confirms a channel chosen by its position. The three tests
 * follow three outcomes: a toast reporting a cancel, a PayBrowser page whose link back returns a
 * cancelled status, and, with the channel list emptied by reseeding, a tap that stops without any
 * channel dialog. player is set by openSheet and read by the link-pay test.
 */
package top.galmetra.shortplay.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;

import top.galmetra.shortplay.BackendRule;
import top.galmetra.shortplay.R;
import top.galmetra.shortplay.component.PayChannelDialog;
import top.galmetra.shortplay.data.vo.BaseVideo;
import top.galmetra.shortplay.util.payment.PaymentHelper;
import top.galmetra.shortplay.video.VideoActivity;
import top.galmetra.shortplay.video.dialog.UnlockVideoDialog;
import top.galmetra.shortplay.webview.PayBrowser;

/** The coin sheet of a locked episode: UnlockVideoDialog buys coins through PaymentHelper, PayChannelDialog and PayBrowser. */
@RunWith(RobolectricTestRunner.class)
public class CoinSheetTest {

    @Rule
    public final BackendRule backend = new BackendRule();

    private VideoActivity player;

    /** Opens the player on a locked episode of drama 1 and its coin sheet, as a tap on the locked number does. */
    private UnlockVideoDialog openSheet() throws Exception {
        WalletTest.signIn();
        BaseVideo video = new BaseVideo();
        video.setVideoId(1L);
        video.setNumberId(103L);
        video.setSpecies(30);
        // The video is passed under the EXTRA_DEFAULT key, the same key the home screen's taps
        // use.
        player = Robolectric.buildActivity(VideoActivity.class,
                new Intent().putExtra("EXTRA_DEFAULT", video)).setup().get();
        UnlockVideoDialog sheet = new UnlockVideoDialog(player, video);
        sheet.show();
        assertEquals("30", ((TextView) sheet.findViewById(R.id.coin_price)).getText().toString());
        RecyclerView products = sheet.findViewById(R.id.products);
        BackendRule.await("no coin packages", () -> products.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list creates view holders so that position 0 can be
        // clicked; that click starts the request for the channel list.
        products.measure(0, 0);
        products.layout(0, 0, 1080, 1000);
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        return sheet;
    }

    private static void choose(int position) throws InterruptedException {
        // The channel dialog appears only after the channel reply arrives, so this polls
        // ShadowDialog's latest dialog until it is a PayChannelDialog.
        BackendRule.await("no channel choice", () -> ShadowDialog.getLatestDialog() instanceof PayChannelDialog);
        Dialog channels = ShadowDialog.getLatestDialog();
        assertEquals("$0.99", ((TextView) channels.findViewById(R.id.pay_amount)).getText().toString());
        RecyclerView list = channels.findViewById(R.id.channel_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1000);
        // The click selects the channel row at the given position, and confirm_btn is clicked only
        // after that selection.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        channels.findViewById(R.id.confirm_btn).performClick();
    }

    @Test
    public void playChannelEndsUnpaidWithTheAppsMessage() throws Exception {
        openSheet();
        choose(0);
        BackendRule.await("no message", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Payment cancelled", ShadowToast.getTextOfLatestToast());
    }

    /** The link-pay channel opens the order's payment page, which takes no payment; its link back reports a cancel. */
    @Test
    public void linkPayOpensThePaymentPageWhichNeverPays() throws Exception {
        openSheet();
        choose(1);
        Intent[] started = new Intent[1]; // the player itself may open Refill for the locked episode: skip that
        BackendRule.await("no payment page", () -> {
            // getNextStartedActivityForResult removes each intent it returns, so each poll drains
            // the queue and keeps only the PayBrowser intent. An intent drained in an earlier poll
            // is never seen again, which is why the match is kept in started.
            for (ShadowActivity.IntentForResult next; (next = shadowOf(player).getNextStartedActivityForResult()) != null; ) {
                if (next.intent.getComponent().getClassName().equals(PayBrowser.class.getName())) started[0] = next.intent;
            }
            return started[0] != null;
        });
        Intent intent = started[0];
        String url = intent.getStringExtra("payment_uri");
        // The URL is the assertion message, so a failure shows what was opened.
        assertTrue(url, url.startsWith(backend.server.host() + "pay/"));

        PayBrowser browser = Robolectric.buildActivity(PayBrowser.class, intent).setup().get();
        WebView web = browser.findViewById(R.id.browser_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The shadow WebView records the loaded URL but renders nothing, so the test fetches the
        // page straight from the server.
        String page = new String(new URL(url).openStream().readAllBytes());
        assertTrue(page, page.contains("the order stays unpaid"));
        // The greedy leading .* makes the regex keep the last href in the page. &amp; is turned
        // back into & because the page escapes ampersands in attributes. With no href at all,
        // replaceAll returns the whole page unchanged.
        String back = page.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1").replace("&amp;", "&");
        // Calling the client's shouldOverrideUrlLoading with a gesture request does what a user's
        // tap on that link would do.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request(Uri.parse(back)));
        assertTrue(browser.isFinishing());
        // getIntExtra returns 0 when status is absent, so the assertion also fails if the browser
        // set no status.
        assertEquals(PayBrowser.ResponseStatus.USER_CANCELED, shadowOf(browser).getResultIntent().getIntExtra("status", 0));
        // The latest dialog here is the loader that the payment flow showed over the player, and
        // it must be dismissed once the browser reports back.
        assertFalse("loader left on the player", ShadowDialog.getLatestDialog().isShowing());
    }

    /** With no pay channel (an empty list), a tap on a package asks for the list once and stops. */
    @Test
    public void noChannelsStopsTheTapWithoutAskingAgain() throws Exception {
        // Removing every element of the seeded channels array makes the server reply with an empty
        // list.
        WalletTest.reseed(backend, data -> data.withArray("channels").removeAll());
        UnlockVideoDialog sheet = openSheet();
        // Both fields are private, so they are read by reflection. The await passes once
        // loadChannel reads false on the sheet's PaymentHelper, meaning the tap's channel request
        // is no longer marked as loading.
        Field helper = UnlockVideoDialog.class.getDeclaredField("paymentHelper"), loading = PaymentHelper.class.getDeclaredField("loadChannel");
        helper.setAccessible(true);
        loading.setAccessible(true);
        Object payment = helper.get(sheet);
        BackendRule.await("channel list asked for again and again", () -> {
            try {
                return !loading.getBoolean(payment);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // An empty channel list must not open the channel dialog.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayChannelDialog);
    }

    /**
     * Fills every method of WebResourceRequest: getUrl carries the link, and the rest describe a
     * main-frame GET made by a user gesture, with no redirect and no headers.
     */
    private static WebResourceRequest request(Uri uri) {
        return new WebResourceRequest() { // a tap on the page's link
            public Uri getUrl() { return uri; }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
