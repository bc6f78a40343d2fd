/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), a jar from no
 * registry that needs the YouTube app: loads a video's thumbnail into its YouTubeThumbnailView.
 * Without the YouTube app there is no picture to fetch: the view shows a plain placeholder and the
 * listener hears that the video's thumbnail is loaded.
 */
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

public final class YouTubeThumbnailLoader {

    public interface OnThumbnailLoadedListener {
        void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);

        void onThumbnailError(YouTubeThumbnailView view, ErrorReason errorReason);
    }

    public enum ErrorReason {
        NETWORK_ERROR,
        INTERNAL_ERROR
    }

    private final YouTubeThumbnailView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnThumbnailLoadedListener listener;
    private String videoId;

    YouTubeThumbnailLoader(YouTubeThumbnailView view) {
        this.view = view;
    }

    /** Loads the thumbnail of {@code videoId}; the listener hears of it on the main thread. */
    public void setVideo(final String videoId) {
        this.videoId = videoId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!videoId.equals(YouTubeThumbnailLoader.this.videoId)) {
                    return;
                }
                view.setVideoId(videoId);
                if (listener != null) {
                    if (videoId.isEmpty()) {
                        listener.onThumbnailError(view, ErrorReason.INTERNAL_ERROR);
                    } else {
                        view.setBackgroundColor(Color.DKGRAY);
                        listener.onThumbnailLoaded(view, videoId);
                    }
                }
            }
        });
    }

    public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
        this.listener = listener;
    }

    /** Releases the loader: a thumbnail still on its way is not delivered. */
    public void release() {
        videoId = null;
        listener = null;
    }
}
