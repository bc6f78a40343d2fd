/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), a jar from no
 * registry that needs the YouTube app: the view that shows a video's thumbnail. initialize() answers
 * on the main thread with a loader for this view (see YouTubeThumbnailLoader).
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YouTubeThumbnailView extends ImageView {

    public interface OnInitializedListener {
        void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);

        void onInitializationFailure(YouTubeThumbnailView view, YouTubeInitializationResult result);
    }

    public YouTubeThumbnailView(Context context) {
        super(context);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubeThumbnailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initialize(String developerKey, final OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitializationSuccess(YouTubeThumbnailView.this, new YouTubeThumbnailLoader(YouTubeThumbnailView.this));
            }
        });
    }

    void setVideoId(String videoId) {
        setContentDescription(videoId);
    }
}
