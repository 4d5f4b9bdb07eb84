package com.syvorix.service;

/**
 * <p>
 * Used to receive DLNA events.
 * </p>
 *
 * @see MediaManager#addEventListener(EventListener)
 */
public interface EventListener {
	/**
	 * Invoked when a DLNA event occurs.
	 *
	 * @param type
	 *            DLNA event type
	 * @param message
	 *            message content
	 */
	void onEvent(EventType type, String message);
}
