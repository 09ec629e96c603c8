/*
 * Immutable error message that AdAdapter.error passes to AdAdapterListener.onAdError.
 */
package com.torronex.adboost;

public class AdError {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
