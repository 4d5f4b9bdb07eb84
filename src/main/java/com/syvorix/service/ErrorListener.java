package com.syvorix.service;

/**
 * <p>
 * Used to receive DLNA system errors.
 * </p>
 */
public interface ErrorListener {
	/**
	 * <p>
	 * Invoked when a DLNA system error occurs.
	 * </p>
	 * 
	 * @param code
	 *            error code
	 * @param message
	 *            error message
	 */
	void onError(int code, String message);
}
