/*
 * Reports a start; success is also reported when the service is already active.
 */
package com.syvorix.service;

public interface StartCallback {
	void onStarted(boolean success, int code, String errorMessage);
}
