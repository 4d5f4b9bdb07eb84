package com.syvorix.service;

/**
 * On success, errorMessage may hold the resolved object id, or "-1" when the path did not resolve.
 */
public interface BrowseCallback2 {
	/**
	 * Invoked when the content path on the selected server has been set.
	 *
	 * @param success
	 * @param code error-code or status code
	 * @param errorMessage
	 */
	void onBrowsed(boolean success, int code, String errorMessage);
}
