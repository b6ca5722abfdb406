/*
 * Fetches the Play install referrer and stores its utm_source as the ad source through SPUtils.
 * init saves the context and calls getConnect, which starts a client. On OK, the client's listener
 * reads the referrer, parses its query-style string and ends the connection; on a service
 * disconnect it reconnects the same way. The client and context are static and shared by every
 * step, so init must run before anything else here.
 */
package top.galmetra.shortplay.util;

import android.content.Context;
import android.os.RemoteException;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import org.json.JSONException;
import org.json.JSONObject;

public class InstallReferrerHelper {

    /**
     * Kept so that getConnect can build a new client on reconnect without being handed a context
     * again.
     */
    private static Context mContext;
    private static InstallReferrerClient mReferrerClient;

    /**
     * Keeps the context for later reconnects. Each call ends the previous client's connection,
     * then builds a new client and starts a new connection.
     */
    public static void init(Context context) {
        mContext = context;
        getConnect();
    }

    private static void getConnect() {
        // Ends the previous client before replacing it, so a second init or a reconnect leaves
        // only one open connection.
        if (mReferrerClient != null) mReferrerClient.endConnection();
        mReferrerClient = InstallReferrerClient.newBuilder(mContext).build();
        mReferrerClient.startConnection(getInstallReferrerStateListener());
    }

    /**
     * Splits a query-style string on & and then on =: "utm_source=abc&utm_medium=cpc" gives
     * {utm_source: abc, utm_medium: cpc}. A piece without = maps to "", "a=b=c" keeps only b, a
     * repeated key keeps its last value, and nothing is URL-decoded.
     */
    private static JSONObject getSplitData(String referer){
        JSONObject object = new JSONObject();
        String[] ss = referer.split("&");
        for (String s : ss) {
            String[] split = s.split("=");
            // A bare "=" splits into an empty array, and this check skips it.
            if (split.length > 0){
                try {
                    object.put(split[0],split.length > 1 ? split[1] : "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return object;
    }

    private static void saveInstallInfo(String referrer) {
        JSONObject splitData = getSplitData(referrer);
        try {
            String adSource = splitData.optString("utm_source");
            // Only a non-empty utm_source is written, so a referrer without one leaves any earlier
            // stored source in place; optString gives "" when the key is missing.
            if (!StringUtils.isEmpty(adSource)){
                SPUtils.setAdSource(adSource);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void readInstallReferrer() {
        try {
            ReferrerDetails response = mReferrerClient.getInstallReferrer();
            String installReferrer = response.getInstallReferrer();
            long referrerClickTimestampSeconds = response.getReferrerClickTimestampSeconds();
            // The two timestamps are appended as extra key=value pairs, so they pass through the
            // same parser as the referrer itself.
            installReferrer += "&referrerClickTimestampSeconds="+referrerClickTimestampSeconds;
            long installBeginTimestampSeconds = response.getInstallBeginTimestampSeconds();
            installReferrer += "&installBeginTimestampSeconds="+installBeginTimestampSeconds;
            saveInstallInfo(installReferrer);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public static InstallReferrerStateListener getInstallReferrerStateListener() {
        return new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:
                        Utils.i("e","Connected to Google Play Store successfully");
                        // Reads while the connection is still open and only then ends it, because
                        // getInstallReferrer needs the live connection.
                        readInstallReferrer();
                        mReferrerClient.endConnection();
                        // Connection established
                        break;
                    // This case and the next only write a log line and leave the client as it is;
                    // codes that aren't listed do nothing.
                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                        Utils.i("e","Connected to Google Play Store failed: API not available on the current Play Store app");
                        // API not available on the current Play Store app
                        break;
                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                        Utils.i("e","InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE");
                        // Connection couldn't be established
                        break;
                }


            }


            // A dropped service connection reruns getConnect, which ends the old client and
            // connects a fresh one with a new listener from this method.
            @Override
            public void onInstallReferrerServiceDisconnected() {
                //重新连接
                getConnect();
            }
        };
    }
}
