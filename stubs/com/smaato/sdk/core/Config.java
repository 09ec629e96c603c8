/* Stand-in for the Smaato ad network SDK: a load fills for a non-empty ad space and fails for an empty one; a show reports opened, impression and closed. */
package com.smaato.sdk.core;

public class Config {

    public final boolean httpsOnly;

    private Config(boolean httpsOnly) {
        this.httpsOnly = httpsOnly;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean httpsOnly;

        public Builder setHttpsOnly(boolean httpsOnly) {
            this.httpsOnly = httpsOnly;
            return this;
        }

        public Config build() {
            return new Config(httpsOnly);
        }
    }
}
