// Stand-in for Firebase's FirebaseRemoteConfigSettings: the fetch interval and timeout given.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
    private final long minimumFetchIntervalInSeconds;
    private final long fetchTimeoutInSeconds;

    private FirebaseRemoteConfigSettings(Builder builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
        fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
    }

    public static class Builder {
        /**
         * Unset values stay 0 here; Firebase defaults to a 12-hour fetch interval and a 60-second
         * timeout.
         */
        private long minimumFetchIntervalInSeconds;
        private long fetchTimeoutInSeconds;

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            minimumFetchIntervalInSeconds = seconds;
            return this;
        }

        public Builder setFetchTimeoutInSeconds(long seconds) {
            fetchTimeoutInSeconds = seconds;
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings(this);
        }
    }
}
