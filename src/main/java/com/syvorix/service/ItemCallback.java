/*
 * Receives the items collected under a container of the loaded tree, or null on failure.
 */
package com.syvorix.service;

import java.util.List;

public interface ItemCallback {
	void onItemLoaded(boolean isSuccess, List items, int code, String errorMessage);
}
