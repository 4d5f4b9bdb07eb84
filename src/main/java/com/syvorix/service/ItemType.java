package com.syvorix.service;

/**
 * Describes the various kinds of DLNA objects.
 */
public enum ItemType {
	/**
	 * Set by the code that builds each item. RESOURCE_ITEM marks only the resource attached to a
	 * file.
	 */
	CONTAINER_ITEM, FILE_ITEM, RESOURCE_ITEM;
}
