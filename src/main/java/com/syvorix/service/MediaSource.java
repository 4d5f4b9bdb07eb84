/*
 * Pairs the URI a renderer is told to play with a display name; both are set once, in the
 * constructor.
 */
package com.syvorix.service;

/**
 * A source for the renderer: the URI it plays and the name it is known by.
 */
public class MediaSource {
	private String uri;
	private String name;

	public MediaSource(String uri, String name) {
		this.uri = uri;
		this.name = name;
	}

	public String getUri() {
		return uri;
	}

	public String getName() {
		return name;
	}
}
