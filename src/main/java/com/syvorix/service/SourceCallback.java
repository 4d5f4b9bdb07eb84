package com.syvorix.service;

/**
 * <p>
 * A callback hook for setting a media source on the renderer.
 * </p>
 */
public interface SourceCallback {
	/**
	 * Invoked when setting the source has finished.
	 *
	 * @param success
	 *            <code>true</code> if success; <code>false</code> otherwise
	 */
	void onSourceSet(boolean success, int code, String errorMessage);
}
