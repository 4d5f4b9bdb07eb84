package com.syvorix.service;

/**
 * A callback hook for the {@link MediaManager#pauseRenderer(PauseCallback)} method.
 */
public interface PauseCallback {
	/**
	 * Invoked for the terminating method
	 * {@link MediaManager#pauseRenderer(PauseCallback)}.
	 *
	 * @param success
	 *            <code>true</code> if success; <code>false</code> otherwise
	 */
	void onPaused(boolean success, int code, String errorMessage);
}
