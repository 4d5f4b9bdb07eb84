package com.syvorix.service;

/**
 * A callback hook for the {@link MediaManager#selectRenderer(String, RendererSelectCallback)} method.
 *
 */
public interface RendererSelectCallback {
	/**
	 * Invoked for the terminating method
	 * {@link MediaManager#selectRenderer(String, RendererSelectCallback)}.
	 *
	 * @param success <code>true</code> if success; <code>false</code> otherwise
	 */
	void onRendererSelected(boolean success, int code, String errorMessage);
}
