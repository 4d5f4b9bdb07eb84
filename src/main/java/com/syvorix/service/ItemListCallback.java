package com.syvorix.service;

import java.util.List;

/**
 * Receives the list of items loaded from a media server.
 *
 * @see ItemCallback
 *
 */
public interface ItemListCallback {
	/**
	 *
	 * @param code error-code or status code
	 */
	void onItemsLoaded(boolean success, List items, int code, String errorMessage);

}
