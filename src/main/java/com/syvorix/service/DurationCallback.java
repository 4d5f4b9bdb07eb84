package com.syvorix.service;

/**
 * In CommandHandler, duration is -1 whenever success is false, and code gives the reason.
 */
public interface DurationCallback {
	void onDuration(boolean success, int duration, int code, String errorMessage);
}
