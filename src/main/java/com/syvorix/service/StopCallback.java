/*
 * Reports a stop; success when already inactive, -1 when the control point fails.
 */
package com.syvorix.service;

public interface StopCallback {
	void onStopped(boolean success, int code, String errorMessage);
}
