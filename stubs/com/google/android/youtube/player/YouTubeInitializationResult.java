/*
 * Stand-in for the YouTube Android Player API (com.google.android.youtube.player), a jar from no
 * registry that needs the YouTube app: why an initialization failed, as the app's listeners take it.
 */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS,
    SERVICE_MISSING
}
