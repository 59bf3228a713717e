// Stand-in for the Google Mobile Ads SDK, an ad service that no registry here serves: how a video
// creative plays; the stand-in's ads have no video.
package com.google.android.gms.ads;

public final class VideoOptions {
    public static final class Builder {
        public Builder setStartMuted(boolean startMuted) {
            return this;
        }

        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
