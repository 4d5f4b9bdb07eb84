/*
 * Receives whether the renderer is playing; isPlaying is false whenever success is false.
 */
package com.syvorix.service;

public interface PlayingStateCallback {
	void onPlayingState(boolean success, boolean isPlaying, int code, String message);
}
