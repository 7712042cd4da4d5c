/*
 * Holds the PlaybackState enum: Stopped, Preparing, Playing, Paused.
 */
package com.mivorio.dev771023.app935509;

public final class PlaybackStates {
    enum PlaybackState {
        Stopped,
        Preparing,
        Playing,
        Paused
    }
}
