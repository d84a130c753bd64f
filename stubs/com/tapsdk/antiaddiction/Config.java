/*
 * Stand-in for the TapTap anti-addiction SDK, which is not served here: its settings, which have
 * no effect here.
 */
package com.tapsdk.antiaddiction;

public class Config {
    public static class Builder {
        public Builder withClientId(String clientId) {
            return this;
        }

        public Builder showSwitchAccount(boolean showSwitchAccount) {
            return this;
        }

        public Config build() {
            return new Config();
        }
    }
}
