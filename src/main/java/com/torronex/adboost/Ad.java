/*
 * A self ad's contract: load, destroy, and report its placement id.
 */
package com.torronex.adboost;

public interface Ad {
    void loadAd();

    void destroy();

    String getPlacementId();
}
