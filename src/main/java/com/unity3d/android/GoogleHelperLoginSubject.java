/*
 * Keeps an ordered list of sign-in listeners without duplicates and calls each one when sign-in
 * succeeds or fails.
 */
package com.unity3d.android;

import java.util.ArrayList;
import java.util.List;

public class GoogleHelperLoginSubject implements IGoogleHelperLoginSubject {

    private List<IGoogleHelperLoginListener> listenerList;
    public GoogleHelperLoginSubject()
    {
        listenerList = new ArrayList<IGoogleHelperLoginListener>();
    }

    @Override
    public void AddListener(IGoogleHelperLoginListener listener)
    {
        // contains compares with equals, so a listener equal to one already registered is not
        // added again.
        if( !listenerList.contains(listener) ) {
            listenerList.add(listener);
        }
    }

    @Override
    public void RemoveListener(IGoogleHelperLoginListener listener)
    {
        if( listenerList.contains(listener) )
        {
            listenerList.remove(listener);
        }
    }

    @Override
    public void RemoveAllListeners()
    {
        listenerList.clear();
    }

    @Override
    public void NotifyOnSignInSucceeded()
    {
        // Loops by index and reads the size on each pass, so a listener added during notification
        // is also called in this pass. Null entries are skipped.
        for(int i = 0; i<listenerList.size(); ++i)
        {
            IGoogleHelperLoginListener listener = listenerList.get(i);
            if( listener !=null  )
            {
                listener.onSignInSucceeded();
            }
        }
    }

    @Override
    public void NotifyOnSignInFailed()
    {
        // Uses the same order and null handling as NotifyOnSignInSucceeded.
        for(int i = 0; i<listenerList.size(); ++i)
        {
            IGoogleHelperLoginListener listener = listenerList.get(i);
            if( listener !=null  )
            {
                listener.onSignInFailed();
            }
        }
    }
}
