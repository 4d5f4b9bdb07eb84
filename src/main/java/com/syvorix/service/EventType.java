package com.syvorix.service;

/**
 * 描述 DLNA event types
 *
 * @see EventListener
 */
public enum EventType {
	/**
	 * The renderer's playback state changed.
	 */
	RENDER_STATE_UPDATE,
	/**
	 * The content duration changed.
	 */
	DURATION_UPDATE,
	/**
	 * The current playing position changed.
	 */
	POSITION_UPDATE,
	/**
	 * The content to be played back changed.
	 */
	SOURCE_CHANGE,
	/**
	 * State and source have been synchronized.
	 */
	SYNC_SUCCESS,
	/**
	 * The remote device's content directory is updated.
	 */
	CONTENT_DIRECTORY_UPDATE,
	/**
	 * Timeout to get response from the selected renderer.
	 */
	RENDER_TIMEOUT,
	/**
	 * Timeout to get response from the selected server.
	 */
	SERVER_TIMEOUT;
}
