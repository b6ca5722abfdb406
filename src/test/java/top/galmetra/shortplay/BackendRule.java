package top.galmetra.shortplay;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import okhttp3.OkHttpClient;

import backend.BackendServer;
import top.galmetra.shortplay.base.AppConfig;
import top.galmetra.shortplay.book.helpers.ConfigHelper;
import top.galmetra.shortplay.network.HttpUtil;

/**
 * For tests that run the app against the backend stand-in: starts it on a free port of this machine and points
 * AppConfig.HOST at it; await() runs the main looper until a condition holds (replies arrive on OkHttp's threads).
 */
public class BackendRule extends ExternalResource {

    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        // a new process: the reader's settings singleton holds the preferences of an earlier test's app
        ReflectionHelpers.setStaticField(ConfigHelper.class, "config", null);
        // and AnimationUtils the main thread's last clock reading, an earlier test's, maybe ahead of this test's clock: a
        // scroll started in a frame would start at it, and run backwards once the clock is read anew, so read it now
        AnimationUtils.currentAnimationTimeMillis();
        server = BackendServer.start(0);
        AppConfig.HOST = server.host();
    }

    /** Ends the test's requests still under way, so that none of their replies reaches a later test. */
    @Override
    protected void after() {
        OkHttpClient client = ReflectionHelpers.getStaticField(HttpUtil.class, "httpClientInstance");
        if (client != null) {
            client.dispatcher().cancelAll();
            for (int i = 0; i < 500 && client.dispatcher().runningCallsCount() > 0; i++) {
                SystemClock.sleep(10);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Points the app at a closed port of this machine, so that its requests fail until online(). */
    public void offline() {
        AppConfig.HOST = "http://127.0.0.1:1/";
    }

    public void online() {
        AppConfig.HOST = server.host();
    }

    /**
     * Scrolls the list to its last row offline, so that its next page fails (the screen shows a toast), then to the
     * top and down again online: that page must come now, bringing the list to the given rows.
     */
    public void failedPageComesOnTheNextScroll(RecyclerView list, int rows) throws InterruptedException {
        int toasts = ShadowToast.shownToastCount();
        offline();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await("next page did not fail", () -> ShadowToast.shownToastCount() > toasts);
        online();
        list.scrollToPosition(0);
        await("not at the top", () -> list.findViewHolderForAdapterPosition(0) != null);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await("failed page skipped", () -> list.getAdapter().getItemCount() == rows);
    }

    /** Idles the main looper until the condition holds; fails with the message after about ten seconds. */
    public static void await(String message, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError(message);
    }

    /** Sends one request through HttpUtil (the consumer calls it with a main-looper handler) and returns the reply. */
    public static Message send(Consumer<Handler> request) throws InterruptedException {
        Message[] got = new Message[1];
        request.accept(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got[0] = Message.obtain(msg);
            }
        });
        await("no reply", () -> got[0] != null);
        return got[0];
    }
}
