package com.syvorix.service;

import java.util.Map;

/**
 * <p>
 * Provides main methods and access to the DLNA system.
 * </p>
 */
public interface MediaManager {

    /**
     * Gets the selected renderer's transport state, as the last poll or event left it.
     */
    String getName();

    /**
     * 获取当前上下文的DLNA devices.
     *
     * @param type device type
     * @return 键值对： device-id = MediaDevice
     */
    Map getDevices(DeviceType type);

    /**
     * <p>
     * 将当前播放的媒体的音量设置为给定参数.
     * </p>
     * <p>
     * <strong>Notice:</strong><br>
     * This method requires the MediaManager already calling {@link #selectRenderer(String, RendererSelectCallback)}.
     * </p>
     *
     * @param volume 音量
     * @param callback
     */
    void setVolume(int volume, VolumeCallback callback);

    /**
     * Stops playback on the selected renderer.
     * The result arrives through UpdateCallback.onUpdateResult. In CommandHandler that callback
     * gets code 0 on success, otherwise the service's statusCode and statusMessage.
     */
    void connect(UpdateCallback callback);

    /**
     * The result arrives through StartCallback.onStarted. In CommandHandler this reports success
     * with code 0 even when the service is already active, and code -1 when the control point
     * fails to start.
     */
    void startServer(StartCallback callback);

    /**
     * Reads the selected renderer's volume, 0 to 100, into DurationCallback.onDuration.
     * <p>
     * <strong>Notice:</strong><br>
     * This method requires the MediaManager already calling {@link #selectRenderer(String, RendererSelectCallback)}.
     * </p>
     *
     * @param callback
     */
    void getDuration(DurationCallback callback);

    /**
     * <p>
     * Pauses playback on the selected renderer.
     * </p>
     *
     * @param callback 当成功时,{@link RendererCallback#onRendererResult(boolean, int, String)} passes
     *     <code>true</code>; 当失败时, it passes <code>false</code>
     */
    void stopRenderer(RendererCallback callback);

    /**
     * Starts or resumes playback on the selected renderer.
     *
     * @param callback If success, {@link PauseCallback#onPaused(boolean, int, String)} passes
     *     <code>true</code>; otherwise, it passes <code>false</code>
     */
    void pauseRenderer(PauseCallback callback);

    /**
     * <p>
     * Changes the media URI to be played.
     * </p>
     *
     * @param mediaUri the source URI
     * @param callback If success, {@link BrowseCallback#onBrowseResult(boolean, int, String)} passes
     *     <code>true</code>; otherwise, it passes <code>false</code>
     */
    void setMediaUri(String mediaUri, BrowseCallback callback);

    /**
     * <p>
     * Seeks to the point specified by a string of form HH:MM:SS[.FFF].
     * </p>
     *
     * @param position 经过时间
     * @param callback
     */
    void seek(String position, SeekCallback2 callback);

    /**
     * <p>
     * 设置正在使用的 MediaRenderer 设备.
     * </p>
     *
     * @param id    device-id    ( 类似格式"uuid:4f43fec0-9342-4235-8fe2-40e2c0bba189" )
     * @param callback
     */
    void selectRenderer(String id, RendererSelectCallback callback);

    /**
     * 更改当前的内容路径标识符
     *
     * @param objectId content path identifier
     * @param sortCriteria a DLNA sort-criteria argument e.g. "+dc:title,+res".
     */
    void browse(String objectId, String sortCriteria);

    /**
     * Adds a listener for watching DLNA events.
     */
    boolean addEventListener(EventListener dispatcher);

}
