/*
 * A browsed file entry, holding URL, author, path, size, cover art and an optional resource, each
 * filled through its setter by the browse command.
 */
package com.syvorix.service;

public class FileItem extends MediaItem {
    /**
     * The browse command may overwrite author, path and coverArt with values taken from the file's
     * first resource.
     */
    private String author;
    private String path;
    /**
     * 文件资源
     */
    private ResourceItem resource;
    /**
     * 文件大小
     */
    private long size;
    private String url;
    private String coverArt;

    public FileItem() {
        super();
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setResource(ResourceItem resource) {
        this.resource = resource;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCoverArt(String coverArt) {
        this.coverArt = coverArt;
    }

}
