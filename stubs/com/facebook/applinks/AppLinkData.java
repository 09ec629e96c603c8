/* Stand-in for Facebook's deferred app links: the deferred link comes from the system property facebook.deferred_link; unset means an organic install (null). It answers off the main thread. */
package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

public class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public static void fetchDeferredAppLinkData(Context context, final CompletionHandler handler) {
        final String link = System.getProperty("facebook.deferred_link");
        new Thread(() -> handler.onDeferredAppLinkDataFetched(link == null || link.isEmpty() ? null : new AppLinkData(Uri.parse(link)))).start();
    }

    public Uri getTargetUri() {
        return targetUri;
    }
}
