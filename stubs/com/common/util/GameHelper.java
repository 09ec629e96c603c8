/* Stand-in for Google Play Games and Google sign-in: sign-in always succeeds for one local player, and the leaderboards keep submitted scores in memory and page them back. */
package com.common.util;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {

    private final GoogleApiClient client = new GoogleApiClient();
    private GameHelperListener listener;
    private boolean debug;

    public GameHelper(Activity activity, int clientsToUse) {
    }

    public void enableDebugLog(boolean enabled) {
        debug = enabled;
    }

    public void setup(GameHelperListener listener) {
        this.listener = listener;
    }

    public GoogleApiClient getApiClient() {
        return client;
    }

    /** Signs the local player in. */
    public void beginUserInitiatedSignIn() {
        client.connected = true;
        if (debug) Log.d("GameHelper", "signed in");
        if (listener != null) listener.onSignInSucceeded();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (debug) Log.d("GameHelper", "onActivityResult " + requestCode + " " + resultCode);
    }
}
