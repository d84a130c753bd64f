/*
 * Stand-in for the GroMore ad mediation SDK, which is not served here: its start-up settings.
 */
package com.bytedance.msdk.api.v2;

public class GMAdConfig {
    final String appId;
    final boolean debug;

    private GMAdConfig(Builder builder) {
        appId = builder.appId;
        debug = builder.debug;
    }

    public static class Builder {
        private String appId;
        private boolean debug;

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public GMAdConfig build() {
            return new GMAdConfig(this);
        }
    }
}
