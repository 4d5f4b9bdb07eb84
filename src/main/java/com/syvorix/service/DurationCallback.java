package com.syvorix.service;

/**
 * Receives the renderer's volume from getDuration. In CommandHandler, volume is -1 whenever
 * success is false, and code gives the reason.
 */
public interface DurationCallback {
	void onDuration(boolean success, int volume, int code, String errorMessage);
}
