/*
 * Base for browse results. It holds the id, title, parent id and ItemType that each entry shares,
 * and the browse command sets these after the subclass fields.
 */
package com.syvorix.service;

/**
 * 一个MediaItem对象就是设备上的一个资源(目录/文件等).
 *
 * @see ItemType
 */
public abstract class MediaItem {
    private String title;
    private String id;
    private String parentId;
    private ItemType type;

    public void setType(ItemType type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

}
