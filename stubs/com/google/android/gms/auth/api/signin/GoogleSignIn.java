/* Stand-in for Google Play Games and Google sign-in: sign-in always succeeds for one local player, and the leaderboards keep submitted scores in memory and page them back. */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        return new Task<>(new GoogleSignInAccount());
    }
}
