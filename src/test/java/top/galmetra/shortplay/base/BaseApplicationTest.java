/*
 * The first test re-runs the application's onCreate after saving a language. It checks that
 * tracking works and that the saved language becomes both AppConfig.LANGUAGE and the resources'
 * locale. The second test points AppConfig.HOST at a closed port and waits for HttpUtil's failure
 * reply. Both tests change static state and put it back in finally blocks, so later tests see the
 * defaults.
 */
package top.galmetra.shortplay.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Locale;

import top.galmetra.shortplay.network.HttpUtil;
import top.galmetra.shortplay.network.NetworkHandler;

import top.galmetra.shortplay.util.SPUtils;
import top.galmetra.shortplay.util.TrackHelper;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void startUpInitialisesTrackingAndRestoresTheSavedLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, BaseApplication.SELF);
        // Tracking is ready: before TrackHelper.init() every event threw a NullPointerException.
        TrackHelper.error("test", "start", "content");

        SPUtils.setLang(app, "zh-TW");
        try {
            app.onCreate();
            assertEquals("zh-TW", AppConfig.LANGUAGE);
            assertEquals(Locale.TRADITIONAL_CHINESE, app.getResources().getConfiguration().locale);
        } finally {
            AppConfig.LANGUAGE = "en";
        }
    }

    @Test
    public void aFailedRequestReachesItsHandlerWithWhatZero() throws Exception {
        int closedPort;
        // Binding to port 0 picks a free port, and closing the socket at once leaves that port
        // with nothing listening, so the request's connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        String host = AppConfig.HOST;
        AppConfig.HOST = "http://127.0.0.1:" + closedPort + "/";
        Message[] reply = new Message[1];
        try {
            HttpUtil.getUserInfo(new NetworkHandler() {
                @Override
                public void handleMessage(Message msg) {
                    reply[0] = Message.obtain(msg);
                }
            });
            // onFailure reports to TrackHelper first; uninitialised, it recursed and never got here.
            for (int i = 0; i < 500 && reply[0] == null; i++) {
                // 500 rounds of 20 ms wait up to about ten seconds, idling the main looper each
                // round so the posted reply is delivered.
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            AppConfig.HOST = host;
        }
        // A what of 0 marks the failure; with no reply at all, reply[0] is null and the test fails
        // here.
        assertEquals(0, reply[0].what);
    }
}
