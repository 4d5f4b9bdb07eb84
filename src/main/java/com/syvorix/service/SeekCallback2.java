package com.syvorix.service;

/**
 * A callback hook for the {@link MediaManager#seek(String, SeekCallback2)} method.
 */
public interface SeekCallback2 {
	/**
	 * Invoked for the terminating method
	 * {@link MediaManager#seek(String, SeekCallback2)}.
	 *
	 * @param success
	 *            <code>true</code> if success; <code>false</code> otherwise
	 */
	void onSeeked(boolean success, int code, String errorMessage);
}
