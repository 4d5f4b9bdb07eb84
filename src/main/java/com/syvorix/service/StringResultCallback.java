/*
 * Receives the renderer's source id; the result is an empty string on failure.
 */
package com.syvorix.service;

public interface StringResultCallback {
	void onStringResult(boolean success, String result, int code, String statusMessage);
}
