/*
 * Stand-in for the Google Sign-In and Facebook Login services, which are not rebuilt here.
 * "Signing in" with a provider gives a local identity kept on this device, one per provider: an id,
 * an email and a name. The app hands it to its own server, which issues the session token.
 */
package signin;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class SocialSignIn {

    /** The account a provider reports after a sign-in. */
    public static final class Identity {
        public final String id;
        public final String email;
        public final String name;

        Identity(String id, String email, String name) {
            this.id = id;
            this.email = email;
            this.name = name;
        }
    }

    private SocialSignIn() {
    }

    /** Signs in with the provider ("google", "facebook"); the same device gets the same identity again. */
    public static Identity signIn(Context context, String provider) {
        SharedPreferences prefs = context.getSharedPreferences("signin_stand_in", Context.MODE_PRIVATE);
        String id = prefs.getString(provider, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(provider, id).apply();
        }
        return new Identity(id, id.substring(0, 12) + "@" + provider + ".local", provider + " user " + id.substring(0, 6));
    }
}
