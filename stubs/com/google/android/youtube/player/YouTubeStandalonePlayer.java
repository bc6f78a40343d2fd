/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), a jar from no
 * registry that needs the YouTube app: the intent that plays a video. Here it is a plain VIEW intent
 * on "vnd.youtube:<video id>", with the player's settings as extras.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId,
                                           int timeMillis, boolean autoplay, boolean lightboxMode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        intent.putExtra("video_id", videoId);
        intent.putExtra("start_time_millis", timeMillis);
        intent.putExtra("autoplay", autoplay);
        intent.putExtra("lightbox_mode", lightboxMode);
        return intent;
    }
}
