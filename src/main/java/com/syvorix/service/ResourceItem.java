/*
 * MediaItem holding a resource's URL, protocol info and name through its setters; buildMediaItem
 * fills one from an available attached resource.
 */
package com.syvorix.service;

public class ResourceItem extends MediaItem{
	private String url;
	private String protocolInfo;
	private String resourceName;
	

	public void setUrl(String url) {
		this.url = url;
	}
	public void setProtocolInfo(String protocolInfo) {
		this.protocolInfo = protocolInfo;
	}
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	
}
