/* Stand-in for Google Play Games and Google sign-in: sign-in always succeeds for one local player, and the leaderboards keep submitted scores in memory and page them back. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }
}
