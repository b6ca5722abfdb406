/*
 * Gives each sign-in screen a SigninReceiver for its whole life. The receiver is created and
 * registered right after the base onCreate and unregistered before the base onDestroy.
 */
package top.galmetra.shortplay.auth;

import android.os.Bundle;

import top.galmetra.shortplay.base.BindViewActivity;
import top.galmetra.shortplay.component.SigninReceiver;

/** A sign-in screen: its SigninReceiver closes it once BROADCAST_SIGN_IN goes out. */
abstract class SigninScreen extends BindViewActivity {

    private SigninReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new SigninReceiver(this);
        receiver.register();
    }

    @Override
    protected void onDestroy() {
        receiver.unregister();
        super.onDestroy();
    }
}
