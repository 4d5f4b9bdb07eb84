package com.syvorix.service;

/**
 * <p> * Describes DLNA device types. * </p>
 *
 * @see DeviceListener 
 * @see MediaManager#getDevices(DeviceType) 
 */
public enum DeviceType {
    /**
     * <p>
     * Describes a UPnP media server device.
     * </p>
     *
     * @see MediaManager#browse(String, String)
     */
    MEDIA_SERVER,
    /**
     * <p>
     * Describes a UPnP media renderer device.
     * </p>
     *
     * @see MediaManager#selectRenderer(String, RendererSelectCallback)
     * @see MediaManager#stopRenderer(RendererCallback)
     */
    MEDIA_RENDERER,
    /**
     * <p>
     * Describes a mini router media server device.
     * </p>
     *
     */
    MEDIA_SERVER_BAIDU_MINI_ROUTER,
    /**
     * <p>
     * Describes a TV media renderer device.
     * </p>
     *
     */
    MEDIA_RENDER_BAIDU_TV
}
