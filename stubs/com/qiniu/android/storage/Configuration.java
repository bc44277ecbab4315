/*
 * Stand-in for the Qiniu upload SDK, which is not served here: it uploads to the host that the
 * setting "qiniu.upHost" names (the stand-in web server on this machine).
 */
package com.qiniu.android.storage;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.Zone;

/** How uploads are made: the region and the time limits. */
public class Configuration {
    final Zone zone;
    final int connectTimeout;
    final int responseTimeout;

    private Configuration(Builder builder) {
        zone = builder.zone;
        connectTimeout = builder.connectTimeout;
        responseTimeout = builder.responseTimeout;
    }

    public static class Builder {
        private Zone zone = FixedZone.zone0;
        private int connectTimeout = 10;
        private int responseTimeout = 60;

        /** The size of the pieces a large file is sent in; the stand-in sends files whole. */
        public Builder chunkSize(int size) {
            return this;
        }

        /** The size above which a file is sent in pieces; the stand-in sends files whole. */
        public Builder putThreshhold(int size) {
            return this;
        }

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        /** Whether to upload over HTTPS; the host given by the region decides here. */
        public Builder useHttps(boolean useHttps) {
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Builder zone(Zone zone) {
            this.zone = zone;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
