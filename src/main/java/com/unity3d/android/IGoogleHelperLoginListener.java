/*
 * Callback pair that GoogleIab queues to run an action after sign-in.
 */
package com.unity3d.android;

public interface IGoogleHelperLoginListener
{
    void onSignInSucceeded();
    void onSignInFailed();
}
