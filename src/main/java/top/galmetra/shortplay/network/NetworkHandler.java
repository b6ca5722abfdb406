/*
 * Base Handler that, in debug builds only, logs the url and body bundle entries of each message,
 * along with its what code and obj. A subclass that overrides handleMessage must call super to
 * keep that log.
 */
package top.galmetra.shortplay.network;

import android.os.Handler;
import android.os.Message;

import top.galmetra.shortplay.BuildConfig;
import top.galmetra.shortplay.base.AppConfig;
import top.galmetra.shortplay.util.Utils;

public abstract class NetworkHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        if(BuildConfig.DEBUG){
            String msgText = String.format("\u7487\u950b\u7730:%s, \u9359\u509b\u669f:%s, \u6769\u65bf\u6d16\u9418\u8235?%s, \u6769\u65bf\u6d16\u9350\u546d\ue190:%s", msg.getData().getString("url"), msg.getData().getString("body"), msg.what, msg.obj);
            Utils.i(AppConfig.TAG_NETWORK, msgText);
        }
    }
}
