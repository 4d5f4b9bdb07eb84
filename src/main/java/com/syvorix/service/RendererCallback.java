package com.syvorix.service;

/**
 * A callback hook for the {@link MediaManager#stopRenderer(RendererCallback)} method.
 *
 */
public interface RendererCallback {
	/**
	 * Invoked for the terminating method
	 * {@link MediaManager#stopRenderer(RendererCallback)}.
	 *
	 * @param success <code>true</code> if success; <code>false</code> otherwise
	 */
	void onRendererResult(boolean success, int code, String errorMessage);

}
