package com.syvorix.service;

/**
 * <p>
 * Signals a DLNA error.
 * </p>
 *
 */
public class MediaException extends Exception {
	/**
	 * When a control point query throws this, the callback reports the service's statusCode and
	 * statusMessage.
	 */
	public MediaException(String message) {
		super(message);
	}
}
