/*
 * Runs DLNA control commands posted as Android messages, each picked by msg.what, with arguments
 * in the message Bundle or arg1 and an optional result callback in msg.obj. Every case works on
 * one shared service object reached through the thread. Through it, a case finds and subscribes to
 * the selected media server or renderer, drives the control point, and updates fields such as the
 * selected source, seek position, timeout counts and polling timers. Selecting a server or
 * renderer schedules timers that start (101) creates, so it relies on start having run; stop (102)
 * cancels and clears them. Results return as a success flag, a code and a message, taken either
 * from DlnaServiceImpl.errorMessage or from the service's statusCode and statusMessage.
 */
package com.syvorix.service;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syvorix.upnp.ContainerNode;
import com.syvorix.upnp.FileNode;
import com.syvorix.upnp.MediaDevice;
import com.syvorix.upnp.MediaNode;
import com.syvorix.upnp.ResourceNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Handles queued command messages on the background working thread.
 */
class CommandHandler extends Handler {
	/**
	 * The looper thread; its service field is the shared service object whose control point,
	 * selected devices, timers and playback fields every case reads and writes.
	 */
	final LooperThread service;
	CommandHandler(LooperThread thread) {
		this.service = thread;
	}
	/**
	 * Messages are handled one at a time on this handler's looper, so each command runs to
	 * completion before the next queued one starts; a what value with no case falls through the
	 * switch with no effect.
	 */
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
		// Selects a media server and a content path. If the device lookup fails, it reports -5 and
		// changes no state.
		case 115: {
			// deviceId, searchPath

			Bundle bundle = msg.getData();
			String searchPath = bundle.getString("searchPath");
			String deviceId = bundle.getString("deviceId");
			BrowseCallback2 browseCallback = (BrowseCallback2)msg.obj;
			MediaDevice device = this.service.service.controlPoint.findServer(deviceId);
			if (device == null) {
				if (browseCallback != null) {
					browseCallback.onBrowsed(false, -5, DlnaServiceImpl.errorMessage(this.service.service, -5));
				}
				break;
			}
			// A found server clears the server timeout count before any other step.
			this.service.service.serverTimeouts = 0;
			// Heartbeat polling starts only while no server is selected, every 2000 ms with no
			// delay. Timer.schedule throws IllegalStateException when the task is already
			// scheduled or the timer was cancelled; that is ignored so selection continues.
			if (this.service.service.mediaServer == null) {
				try {
					this.service.service.heartbeatTimer.schedule(this.service.service.heartbeatTask, 0, 2000);
				}
				catch(IllegalStateException x) {}
			}
			// don't need to re-subscribe if the selected server has not changed
			if (this.service.service.mediaServer == null || !this.service.service.mediaServer.matchesId(deviceId)) {
				// The old server is unsubscribed before it is replaced, and serverSubscribed then
				// records the result of subscribing the new one.
				if (this.service.service.mediaServer != null) {
					this.service.service.controlPoint.unsubscribe(this.service.service.mediaServer);
				}
				this.service.service.mediaServer = device;
				this.service.service.serverSubscribed = this.service.service.controlPoint.subscribe(this.service.service.mediaServer);
			}
			// The path is reloaded when no root is loaded yet or the path differs ignoring case; a
			// null new path compares unequal and clears the previous one. For example, reselecting
			// the same server with "/music" after "/Music" was loaded keeps the tree and only
			// reports success.
			if (this.service.service.rootContainer == null || this.service.service.searchPath == null || !this.service.service.searchPath.equalsIgnoreCase(searchPath)) {
				this.service.service.searchPath = searchPath;
				// A null or empty path leaves the service uninitialized but still reports success.
				if (searchPath == null || searchPath.length() == 0) {
					this.service.service.initialized = false;
					if (browseCallback != null) {
						browseCallback.onBrowsed(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
					}
					break;
				}
				// The root path maps straight to object id "0"; any other path is first resolved
				// to an object id.
				if (searchPath.equals("/")) {
					this.service.service.initialized = true;
					this.service.service.loadRoot(this.service.service.mediaServer, "0", true);
					if (browseCallback != null) {
						browseCallback.onBrowsed(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
					}
					break;
				}
				this.service.service.contentSourceId = this.service.service.resolveObjectId(searchPath);
				// An unresolved path still reports success, passes "-1" in place of the message
				// text, and leaves the service uninitialized.
				if (this.service.service.contentSourceId == null || this.service.service.contentSourceId.length() <= 0) {
					this.service.service.initialized = false;
					if (browseCallback != null) {
						browseCallback.onBrowsed(true, 0, "-1");
					}
					break;
				}
				this.service.service.initialized = true;
				this.service.service.loadRoot(this.service.service.mediaServer, this.service.service.contentSourceId, false);
				if (browseCallback != null) {
					// For a resolved path, the message argument carries the resolved object id
					// rather than status text.
					browseCallback.onBrowsed(true, 0, this.service.service.contentSourceId);
				}
				break;
			}
			// Reached only when the server and path are unchanged and a root is already loaded.
			if (browseCallback != null) {
				browseCallback.onBrowsed(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
			}
			break;
		}
		// Selects the renderer by id; an unknown id reports -2 and changes nothing.
		case 107: {
			// rendererDevId
			Bundle bundle = msg.getData();
			String deviceId = bundle.getString("rendererDevId");
			RendererSelectCallback rendererSelectCallback = (RendererSelectCallback)msg.obj;
			MediaDevice device = this.service.service.controlPoint.findRenderer(deviceId);
			if (device == null) {
				if (rendererSelectCallback != null) {
					rendererSelectCallback.onRendererSelected(false, -2, DlnaServiceImpl.errorMessage(this.service.service, -2));
				}
				break;
			}

			this.service.service.renderTimeouts = 0;
			// State and position polling start only while no renderer is selected, each every 1000
			// ms with no delay. An IllegalStateException from an already scheduled task or a
			// cancelled timer is ignored.
			if (this.service.service.renderer == null) {
				try {
					this.service.service.stateTimer.schedule(this.service.service.stateTask, 0, 1000);
					this.service.service.positionTimer.schedule(this.service.service.positionTask, 0, 1000);
				}
				catch(IllegalStateException x) {}
			}
			// no need to re-subscribe if the selected render has not changed
			if (this.service.service.renderer == null || !this.service.service.renderer.matchesId(deviceId)) {
				if (this.service.service.renderer != null) {
					this.service.service.controlPoint.unsubscribe(this.service.service.renderer);
				}
				this.service.service.renderer = device;
				this.service.service.rendererSubscribed = this.service.service.controlPoint.subscribe(this.service.service.renderer);
				// The new renderer's source id is queried once after subscribing. The returned
				// value is not kept and any failure is ignored, so selection still reports
				// success.
				try {
					this.service.service.controlPoint.getSourceId(this.service.service.renderer);
				}
				catch(Exception x) {}
			}
			if (rendererSelectCallback != null) {
				rendererSelectCallback.onRendererSelected(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
			}
			break;
		}
		// Sets a media source on the renderer; msg.obj is a Pair of the MediaSource and an
		// optional SourceCallback.
		case 120: {
			// source
			Pair pair = (Pair)msg.obj;
			MediaSource source = (MediaSource)pair.first;
			SourceCallback sourceCallback = (SourceCallback)pair.second;
			if (this.service.service.controlPoint.setMediaSource(this.service.service.renderer, source)) {
				this.service.service.resetPlaybackState();
				this.service.service.selectedSourceId = source.getUri();
				this.service.service.sourceName = source.getName();
				if (sourceCallback != null) {
					sourceCallback.onSourceSet(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
				}
				break;
			}
			// On failure, it is reported only if a renderer is selected. The callback gets the
			// statusCode and statusMessage left by the control point.
			if (this.service.service.renderer != null) {
				this.service.service.reportSourceFailure(source.getUri());
			}
			if (sourceCallback != null) {
				sourceCallback.onSourceSet(false, this.service.service.statusCode, this.service.service.statusMessage);
			}
			break;
		}
		// Starts the service. If the service is already active, it reports success without
		// restarting the control point.
		case 101: {
			StartCallback startCallback = (StartCallback)msg.obj;
			if (this.service.service.active) {
				if (startCallback != null) {
					startCallback.onStarted(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
				}
				break;
			}
			// clearSession runs before the control point starts, even when the start then fails.
			this.service.service.clearSession();
			if (this.service.service.controlPoint.start()) {
				// New timers and tasks are made on every start because stop cancels the timers,
				// and a cancelled Timer or an already scheduled TimerTask cannot be scheduled
				// again.
				this.service.service.stateTimer = new Timer();
				this.service.service.positionTimer = new Timer();
				this.service.service.heartbeatTimer = new Timer();
				this.service.service.stateTask = new StatePollTask(this.service.service);
				this.service.service.positionTask = new PositionPollTask(this.service.service);
				this.service.service.heartbeatTask = new HeartbeatTask(this.service.service);
				this.service.service.active = true;
				if (startCallback != null) {
					startCallback.onStarted(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
				}
				break;
			} else {
				this.service.service.active = false;
				if (startCallback != null) {
					startCallback.onStarted(false, -1, DlnaServiceImpl.errorMessage(this.service.service, -1));
				}
				break;
			}
		}
		// Stops the service; if the service is not active, it reports success at once.
		case 102: {
			StopCallback stopCallback = (StopCallback)msg.obj;
			if (!this.service.service.active) {
				if (stopCallback != null) {
					stopCallback.onStopped(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
				}
				break;
			}
			// Play time in whole seconds is reported only while the renderer state is PLAYING and
			// a source is selected. For example, 45500 ms since playStartMillis plus 20000 ms of
			// elapsedMillis gives 65500 / 1000 = 65 seconds. Totals under 1000 ms give 0 and
			// report nothing.
			if (this.service.service.renderState.equalsIgnoreCase("PLAYING") && this.service.service.selectedSourceId != null) {
				long playtime = (System.currentTimeMillis() - this.service.service.playStartMillis + this.service.service.elapsedMillis) / 1000L;
				if (playtime > 0L) {
					this.service.service.reportPlayTime(playtime);
				}
			}
			// elapsedMillis is reset whether or not play time was reported.
			this.service.service.elapsedMillis = 0;
			// Each timer is cancelled and nulled so the next start builds a new one.
			if (this.service.service.stateTimer != null) {
				this.service.service.stateTimer.cancel();
				this.service.service.stateTimer = null;
			}
			if (this.service.service.positionTimer != null) {
				this.service.service.positionTimer.cancel();
				this.service.service.positionTimer = null;
			}
			if (this.service.service.heartbeatTimer != null) {
				this.service.service.heartbeatTimer.cancel();
				this.service.service.heartbeatTimer = null;
			}
			// active becomes false even when the control point fails to stop; in that case the
			// callback gets -1.
			boolean result = this.service.service.controlPoint.stop();
			this.service.service.active = false;
			if (stopCallback != null) {
				if (result) {
					stopCallback.onStopped(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
				} else {
					stopCallback.onStopped(false, -1, DlnaServiceImpl.errorMessage(this.service.service, -1));
				}
			}
			break;
		}
		// Sets a media URI on the renderer; failure is handled the same way as in the source case.
		case 103: {
			// mediaURI
			Bundle bundle = msg.getData();
			// Reads the "setMediaURI" key. Unlike the source case, only selectedSourceId is updated, not
			// sourceName.
			String uri = bundle.getString("setMediaURI");
			BrowseCallback browseCallback = (BrowseCallback)msg.obj;
			boolean result = this.service.service.controlPoint.setMediaUri(this.service.service.renderer, uri);
			if (result) {
				this.service.service.resetPlaybackState();
				this.service.service.selectedSourceId = uri;
				if (browseCallback != null) {
					browseCallback.onBrowseResult(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
				}
				break;
			}
			if (this.service.service.renderer != null) {
				this.service.service.reportSourceFailure(uri);
			}
			if (browseCallback != null) {
				browseCallback.onBrowseResult(false, this.service.service.statusCode, this.service.service.statusMessage);
			}
			break;
		}
		case 104: {
			PauseCallback pausedCallback = (PauseCallback)msg.obj;
			// The renderer call runs even without a callback. This pattern repeats for pause,
			// stop, mute, volume and subtitle switch.
			boolean result = this.service.service.controlPoint.play(this.service.service.renderer);
			if (pausedCallback == null) {
				break;
			}
			if (result) {
				pausedCallback.onPaused(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
			} else {
				pausedCallback.onPaused(false, this.service.service.statusCode, this.service.service.statusMessage);
			}
			break;
		}
		case 105: {
			RendererCallback rendererCallback = (RendererCallback)msg.obj;
			boolean result = this.service.service.controlPoint.pause(this.service.service.renderer);
			if (rendererCallback == null) {
				break;
			}
			if (result) {
				rendererCallback.onRendererResult(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
			} else {
				rendererCallback.onRendererResult(false, this.service.service.statusCode, this.service.service.statusMessage);
			}
			break;
		}
		// Stops playback on the renderer only; unlike case 102, the service, its timers and the
		// control point keep running.
		case 106: {
			UpdateCallback updateCallback = (UpdateCallback)msg.obj;
			boolean result = this.service.service.controlPoint.stop(this.service.service.renderer);
			if (updateCallback == null) {
				break;
			}
			if (result) {
				updateCallback.onUpdateResult(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
			} else {
				updateCallback.onUpdateResult(false, this.service.service.statusCode, this.service.service.statusMessage);
			}
			break;
		}
		// A missing muteSwitch key reads as false, since Bundle.getBoolean defaults to false.
		case 108: {
			Bundle bundle = msg.getData();
			boolean toggle = bundle.getBoolean("muteSwitch");
			PlayCallback playCallback = (PlayCallback)msg.obj;
			boolean result = this.service.service.controlPoint.setMute(this.service.service.renderer, toggle);
			if (playCallback == null) {
				break;
			}
			if (result) {
				playCallback.onPlayResult(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
			} else {
				playCallback.onPlayResult(false, this.service.service.statusCode, this.service.service.statusMessage);
			}
			break;
		}
		case 110: {
			Bundle bundle = msg.getData();
			String position = bundle.getString("seek");
			SeekCallback2 seekCallback = (SeekCallback2)msg.obj;
			// Direction comes from comparing the strings, which follows time order only when both
			// use the same fixed-width form: "00:01:30" against a current "00:00:45" gives a
			// positive result and RIGHT.
			int compare = position.compareTo(this.service.service.position);
			// positionBeforeSeek keeps the position from before this seek.
			this.service.service.positionBeforeSeek = this.service.service.position;
			this.service.service.position = position;
			if (compare > 0) {
				this.service.service.seekDirection = "RIGHT";
			}
			else if (compare < 0) {
				this.service.service.seekDirection = "LEFT";
			}
			else {
				this.service.service.seekDirection = "NONE";
			}
			// position and positionBeforeSeek are updated before the renderer is asked; on failure
			// only seekDirection goes back to NONE.
			if (this.service.service.controlPoint.seek(this.service.service.renderer, position)) {
				if (seekCallback != null) {
					seekCallback.onSeeked(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
				}
			}
			else {
				this.service.service.seekDirection = "NONE";
				if (seekCallback != null) {
					seekCallback.onSeeked(false, this.service.service.statusCode, this.service.service.statusMessage);
				}
			}
			break;
		}
		case 111: {
			// The volume arrives in arg1 rather than in the bundle.
			int vol = msg.arg1;
			VolumeCallback volumeCallback = (VolumeCallback)msg.obj;
			boolean result = this.service.service.controlPoint.setVolume(this.service.service.renderer, vol);
			if (volumeCallback == null) {
				break;
			}
			if (result) {
				volumeCallback.onVolumeResult(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
			} else {
				volumeCallback.onVolumeResult(false, this.service.service.statusCode, this.service.service.statusMessage);
			}
			break;
		}
		case 112: {
			DurationCallback durationCallback = (DurationCallback)msg.obj;
			// For volume, playing state and source id, a NullPointerException reports -3, a
			// MediaException reports the service status fields, and anything else reports -1. The
			// specific catches must stay ahead of the Exception catch.
			int volume;
			try {
				volume = this.service.service.controlPoint.getVolume(this.service.service.renderer);
			}
			catch(NullPointerException x) {
				if (durationCallback != null) {
					durationCallback.onDuration(false, -1, -3, DlnaServiceImpl.errorMessage(this.service.service, -3));
				}
				break;
			}
			catch(MediaException x) {
				if (durationCallback != null) {
					durationCallback.onDuration(false, -1, this.service.service.statusCode, this.service.service.statusMessage);
				}
				break;
			}
			catch(Exception x) {
				if (durationCallback != null) {
					durationCallback.onDuration(false, -1, -1, DlnaServiceImpl.errorMessage(this.service.service, -1));
				}
				break;
			}
			if (durationCallback != null) {
				durationCallback.onDuration(true, volume, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
			}
			break;
		}
		// Reads whether the renderer is playing; each failure passes isPlaying as false, with
		// codes chosen as in the volume case.
		case 113: {
			PlayingStateCallback playingStateCallback = (PlayingStateCallback)msg.obj;
			boolean isPlaying;
			try {
				isPlaying = this.service.service.controlPoint.isPlaying(this.service.service.renderer);
			}
			catch(NullPointerException x) {
				if (playingStateCallback != null) {
					playingStateCallback.onPlayingState(false, false, -3, DlnaServiceImpl.errorMessage(this.service.service, -3));
				}
				break;
			}
			catch(MediaException x) {
				if (playingStateCallback != null) {
					playingStateCallback.onPlayingState(false, false, this.service.service.statusCode, this.service.service.statusMessage);
				}
				break;
			}
			catch(Exception x) {
				if (playingStateCallback != null) {
					playingStateCallback.onPlayingState(false, false, -1, DlnaServiceImpl.errorMessage(this.service.service, -1));
				}
				break;
			}
			if (playingStateCallback != null) {
				playingStateCallback.onPlayingState(true, isPlaying, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
			}
			break;
		}
		case 114: {
			// On failure, the result string passed is empty rather than null.
			StringResultCallback sourceIdCallback = (StringResultCallback)msg.obj;
			String sourceId;
			try {
				sourceId = this.service.service.controlPoint.getSourceId(this.service.service.renderer);
			}
			catch(NullPointerException x) {
				if (sourceIdCallback != null) {
					sourceIdCallback.onStringResult(false, "", -3, DlnaServiceImpl.errorMessage(this.service.service, -3));
				}
				break;
			}
			catch(MediaException x) {
				if (sourceIdCallback != null) {
					sourceIdCallback.onStringResult(false, "", this.service.service.statusCode, this.service.service.statusMessage);
				}
				break;
			}
			catch(Exception x) {
				if (sourceIdCallback != null) {
					sourceIdCallback.onStringResult(false, "", -1, DlnaServiceImpl.errorMessage(this.service.service, -1));
				}
				break;
			}
			if (sourceIdCallback != null) {
				sourceIdCallback.onStringResult(true, sourceId, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
			}
			break;
		}
		case 116: {
			// string objectID, string filter, int start, int count, string sort
			Bundle bundle = msg.getData();
			String objectID = bundle.getString("objectID");
			String filter = bundle.getString("filter");
			// A missing startIndex or requestCount key reads as 0 from Bundle.getInt.
			int startIndex = bundle.getInt("startIndex");
			int requestCount = bundle.getInt("requestCount");
			String sortCriteria = bundle.getString("sortCriteria");
			ItemListCallback itemListCallback = (ItemListCallback)msg.obj;

			// Request children objects of the given object ID.
			ContainerNode container = this.service.service.controlPoint.browse(this.service.service.mediaServer, objectID, filter, startIndex, requestCount, sortCriteria,
					false, false);
			// A browse that returns no items reports failure with code -1 and a null list, not an
			// empty success.
			int totalNum = container.getItemCount();
			if (totalNum <= 0) {
				if (itemListCallback != null) {
					itemListCallback.onItemsLoaded(false, null, -1, DlnaServiceImpl.errorMessage(this.service.service, -1));
				}
				break;
			}
			// Nodes that are neither containers nor items are skipped, so the list can be shorter
			// than totalNum.
			List items = new ArrayList(totalNum);
			for (int index = 0; index < totalNum; ++index) {
				MediaItem item = null;
				MediaNode node = container.getItem(index);
				if (node.isContainer()) {
					ContainerNode childContainer = (ContainerNode)node;
					ContainerItem containerItem = new ContainerItem();
					containerItem.setChildCount(childContainer.getChildCount());
					containerItem.setType(ItemType.CONTAINER_ITEM);
					// hasChildren comes from the node's total count, while childCount comes from
					// its child count.
					containerItem.setHasChildren(childContainer.getTotalCount() > 0);
					item = containerItem;
				}
				else if (node.isItem()) {
					FileNode fileNode = (FileNode)node;
					FileItem fileItem = new FileItem();
					fileItem.setType(ItemType.FILE_ITEM);
					fileItem.setUrl(fileNode.getUrl());
					fileItem.setAuthor(fileNode.getAuthor());
					fileItem.setPath(fileNode.getPath());
					fileItem.setSize(fileNode.getSize());
					fileItem.setCoverArt(fileNode.getCoverArt());
					// When the file has resources, the first one overrides three fields: author
					// from the resource's author, cover art from the resource name, and path from
					// its protocol info.
					if (fileNode.getResources().size() > 0) {
						ResourceNode res = fileNode.getResource(0);
						fileItem.setAuthor(res.getAuthor());
						fileItem.setCoverArt(res.getName());
						fileItem.setPath(res.getProtocolInfo());
					}
					// Only a non-null, valid primary resource is attached as a ResourceItem;
					// otherwise the file item has no resource.
					ResourceNode res = fileNode.getPrimaryResource();
					if (res != null && res.isValid()) {
						ResourceItem resourceItem = new ResourceItem();
						resourceItem.setType(ItemType.RESOURCE_ITEM);
						resourceItem.setUrl(res.getUrl());
						resourceItem.setProtocolInfo(res.getProtocolInfo());
						resourceItem.setResourceName(res.getName());
						fileItem.setResource(resourceItem);
					}
					item = fileItem;
				}
				// The common fields are set last, on whichever subclass was built.
				if (item != null) {
					item.setId(node.getId());
					item.setTitle(node.getTitle());
					item.setParentId(node.getParentId());
					items.add(item);
				}
			}
			if (itemListCallback != null) {
				itemListCallback.onItemsLoaded(true, items, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
			}
			break;
		}
		// Lists the items under one container of the loaded tree; without a loaded root or a
		// selected server, it reports -3.
		case 117: {
			Bundle bundle = msg.getData();
			ItemCallback itemCallback = (ItemCallback)msg.obj;
			String objectID = bundle.getString("objectID");
			if (this.service.service.rootContainer == null || this.service.service.mediaServer == null) {
				if (itemCallback != null) {
					itemCallback.onItemLoaded(false, null, -3, DlnaServiceImpl.errorMessage(this.service.service, -3));
				}
				break;
			}
			// findContainer looks the id up starting at rootContainer; an id not found there
			// reports -1.
			ContainerNode container = DlnaServiceImpl.findContainer(this.service.service, this.service.service.rootContainer, objectID);
			if (container == null) {
				if (itemCallback != null) {
					itemCallback.onItemLoaded(false, null, -1, DlnaServiceImpl.errorMessage(this.service.service, -1));
				}
				break;
			}
			List nodes = new ArrayList();
			// collectItems fills the list from the container; an empty list still reports success.
			DlnaServiceImpl.collectItems(this.service.service, container, nodes);
			if (itemCallback != null) {
				itemCallback.onItemLoaded(true, nodes, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
			}
			break;
		}
		// Case 119 resumes and case 118 suspends device search and event delivery on the control
		// point; neither command reports a result.
		case 119: {
			this.service.service.controlPoint.resumeSearch();
			this.service.service.controlPoint.resumeEvents();
			break;
		}
		case 118: {
			this.service.service.controlPoint.suspendSearch();
			this.service.service.controlPoint.suspendEvents();
			break;
		}
		// Turns subtitles on or off; the result goes to a SeekCallback, and a missing subSwitch
		// key reads as false.
		case 121: {
			Bundle bundle = msg.getData();
			boolean subSwitch = bundle.getBoolean("subSwitch");
			SeekCallback seekCallback = (SeekCallback)msg.obj;
			boolean result = this.service.service.controlPoint.setSubSwitch(this.service.service.renderer, subSwitch);
			if (seekCallback == null) {
				break;
			}
			if (result) {
				seekCallback.onSeekResult(true, 0, DlnaServiceImpl.errorMessage(this.service.service, 0));
			} else {
				seekCallback.onSeekResult(false, this.service.service.statusCode, this.service.service.statusMessage);
			}
			break;
		}
		}
	}
}
