/*
 * Wraps Google Sign-In for games. The constructor builds a client with the default games sign-in
 * options, and startSignInIntent launches its sign-in screen from the stored Activity. The host
 * Activity must forward its onActivityResult here so that the result can be read. A failed sign-in
 * is shown to the player in an alert dialog.
 */
package com.unity3d.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleGamePlayServicesUtil {

    /**
     * Request code that ties the sign-in result back to startSignInIntent.
     */
    private static final int RC_SIGN_IN = 9001;

    private GoogleSignInClient mGoogleSignInClient;
    private Activity mUnityActivity;
    private Context mUnityContext;

    /**
     * 构造函数
     */
    public GoogleGamePlayServicesUtil(Activity activity) {
        mUnityActivity = activity;
        mGoogleSignInClient = GoogleSignIn.getClient(activity, new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).build());
    }

    /**
     * 设置活动
     */
    public void init(Activity activity)
    {
        // Replaces only the Activity used for launching and for dialogs; the client built in the
        // constructor is kept.
        mUnityActivity = activity;
    }

    /**
     * 开始登录
     */
    public void startSignInIntent() {
        mUnityActivity.startActivityForResult(this.mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * 处理登录结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results with other request codes are ignored, so the Activity can forward every result
        // here.
        if(requestCode == RC_SIGN_IN)
        {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try
            {
                GoogleSignInAccount signInAccount = task.getResult(ApiException.class);
            }
            catch (ApiException ex)
            {
                new AlertDialog.Builder(mUnityActivity)
                        .setMessage(ex.getMessage()).setNeutralButton(android.R.string.ok, null)
                        .show();
            }
        }
    }
}
