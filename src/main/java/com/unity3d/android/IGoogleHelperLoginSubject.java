/*
 * Holder of pending sign-in listeners; GoogleIab adds listeners, notifies them of the outcome,
 * then removes them all.
 */
package com.unity3d.android;

public interface IGoogleHelperLoginSubject
{
    void AddListener(IGoogleHelperLoginListener loginListener);
    void RemoveListener(IGoogleHelperLoginListener loginListener);
    void RemoveAllListeners();
    void NotifyOnSignInSucceeded();
    void NotifyOnSignInFailed();
}
