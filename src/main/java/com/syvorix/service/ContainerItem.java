/*
 * A browsed container entry, holding whether the server reports any children and the child count
 * from the browse.
 */
package com.syvorix.service;

public class ContainerItem extends MediaItem {
	private boolean hasChildren;
	/**
	 * number of children returned in this request
	 */
	private int childCount;

	public ContainerItem() {
		super();
	}

	public void setChildCount(int childCount) {
		this.childCount = childCount;
	}

	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

}
