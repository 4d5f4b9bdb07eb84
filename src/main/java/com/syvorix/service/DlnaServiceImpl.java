/*
 * Acts as a single shared DLNA/UPnP controller that finds media servers and renderers through a
 * MediaControlPoint, keeps the selected pair and mirrors the renderer's playback state to one
 * EventListener. Command methods do not act directly: they post a Message carrying the callback
 * and any Bundle arguments to a Handler created on a LooperThread, which the constructor waits
 * for. Renderer state arrives both from UPnP service events and from timer tasks that read and
 * write this object's package-private fields and call back into its helpers. Consecutive poll or
 * ping failures are counted, and reaching the limit while active drops that device, notifies the
 * listener and posts a search message. Transport-state changes drive play-time accounting that is
 * sent to StatsReporter.
 */
package com.syvorix.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syvorix.upnp.MediaControlPoint;
import com.syvorix.upnp.DeviceList;
import com.syvorix.upnp.ServiceEventListener;
import com.syvorix.upnp.DeviceChangeListener;
import com.syvorix.upnp.ContainerNode;
import com.syvorix.upnp.FileNode;
import com.syvorix.upnp.MediaDevice;
import com.syvorix.upnp.MediaNode;
import com.syvorix.upnp.ResourceNode;
import com.syvorix.upnp.SimpleLock;
import com.syvorix.upnp.XmlNode;
import com.syvorix.upnp.XmlParseException;
import com.syvorix.upnp.XmlParser;
import com.syvorix.upnp.SdkSession;
import com.syvorix.upnp.StatsManager;
import com.syvorix.upnp.StatsReporter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DlnaServiceImpl implements ErrorListener, MediaManager, ServiceEventListener, DeviceChangeListener{
	private static DlnaServiceImpl instance = null;
	
	/**
	 * Package-private because the timer tasks call the control point directly through this field.
	 */
	MediaControlPoint controlPoint = null;
	private SdkSession session = null;
	
	/**
	 * Selected renderer and, further down, selected media server; null means none, and the poll
	 * tasks and heartbeat skip their work while their device is null.
	 */
	MediaDevice renderer = null;
	boolean rendererSubscribed = false;
	boolean serverSubscribed = false;
	MediaDevice mediaServer = null;
	ContainerNode rootContainer;
	String searchPath = null;
	
	EventListener listener = null;
	private DeviceListener deviceListener = null;
	
	/**
	 * Source id last read from the renderer by PositionPollTask; it is compared with
	 * selectedSourceId to raise source-change events and to decide whether reportPlayTime sends
	 * anything.
	 */
	String currentSourceId = null;
	
	Timer positionTimer = null;
	Timer stateTimer = null;
	Timer heartbeatTimer = null;
	
	private Context context = null;
	
	String selectedSourceId = null;
	String contentSourceId;
	
	/**
	 * checkServerHeartbeat and checkRenderTimeout drop a device only while this is true.
	 */
	boolean active = false;
	/**
	 * Play-time accounting for updateRenderState: the start of the current PLAYING stretch, and
	 * milliseconds gathered over earlier stretches that ended in a pause.
	 */
	long playStartMillis = 0;
	long elapsedMillis = 0;
	private int volume = -1;
	String position;
	String duration;
	/**
	 * PositionPollTask compares this with NONE, LEFT and RIGHT; while it is not NONE, polled
	 * positions are ignored until one lands past the seek point.
	 */
	String seekDirection = "NONE";
	String positionBeforeSeek;
	String renderState;
	String sourceName;
	
	/**
	 * Last code and message passed to onError; each call overwrites both.
	 */
	int statusCode = 0;
	String statusMessage = "";
	boolean initialized;
	
	Handler handler = null;

	private final int POSITION_PERIOD_MS = 1000;
	private final int STATE_PERIOD_MS = 1000;
	private final int HEARTBEAT_PERIOD_MS = 2000;
	
	/**
	 * Consecutive failures that drop a device: 60 for renderer polls, 2 for server pings. The
	 * checks test equality, so only the count passing exactly through the limit acts.
	 */
	private final int MAX_RENDER_TIMEOUTS = 60;
	private final int MAX_SERVER_TIMEOUTS = 2;
	
	/**
	 * Bundle keys under which the command methods store string arguments for the handler.
	 */
	private final String KEY_OBJECT_ID = "objectID";
	private final String KEY_FILTER = "filter";
	private final String KEY_START_INDEX = "startIndex";
	private final String KEY_SORT_CRITERIA = "sortCriteria";
	private final String KEY_REQUEST_COUNT = "requestCount";
	private final String KEY_DEVICE_ID = "deviceId";
	private final String KEY_SEARCH_PATH = "searchPath";
	private final String KEY_SUB_SWITCH = "subSwitch";
	private final String KEY_MUTE_SWITCH = "muteSwitch";
	private final String KEY_RENDERER_DEV_ID = "rendererDevId";
	private final String KEY_SET_MEDIA_URI = "setMediaURI";
	private final String KEY_SEEK = "seek";
	
	/**
	 * Message.what codes for commands posted to handler.
	 */
	private final int MSG_START_SERVER = 101;
	private final int MSG_STOP_SERVER = 102;
	private final int MSG_SET_MEDIA_URI = 103;
	private final int MSG_PLAY = 104;
	private final int MSG_PAUSE = 105;
	private final int MSG_STOP = 106;
	private final int MSG_SELECT_RENDERER = 107;
	private final int MSG_SET_MUTE = 108;
	private final int MSG_SEEK = 110;
	private final int MSG_SET_VOLUME = 111;
	private final int MSG_GET_VOLUME = 112;
	private final int MSG_GET_PLAYING_STATE = 113;
	private final int MSG_GET_SOURCE_ID = 114;
	private final int MSG_SELECT_SERVER = 115;
	private final int MSG_BROWSE_CHILDREN = 116;
	private final int MSG_COLLECT_ITEMS = 117;
	private final int MSG_SUSPEND_SEARCH = 118;
	private final int MSG_RESUME_SEARCH = 119;
	private final int MSG_SET_MEDIA_SOURCE = 120;
	private final int MSG_SET_SUB_SWITCH = 121;
	
	/**
	 * Counts non-empty device lookups per kind in getDevices; every third one posts a search
	 * message.
	 */
	private int renderLookups = 0;
	private int serverLookups = 0;
	
	/**
	 * Consecutive failure counts; renderTimeouts is changed under renderLock, serverTimeouts
	 * without it.
	 */
	int renderTimeouts = 0;
	int serverTimeouts = 0;
	
	TimerTask positionTask = null;
	TimerTask stateTask = null;
	TimerTask heartbeatTask = null;
	
	/**
	 * Monitor for the handler handoff: LooperThread sets handler and notifies under it while the
	 * constructor waits on it.
	 */
	Object lock;
	private SimpleLock renderLock;
	
	/**
	 * Registers this object as the control point's error, device-change and service-event
	 * listener, then starts the looper thread and blocks until handler is published. An
	 * interrupted wait ends the constructor with handler possibly still null, and the posting
	 * methods then send nothing.
	 */
	private DlnaServiceImpl(Context context)
	{
		controlPoint = new MediaControlPoint();
		controlPoint.setErrorListener(this);
		controlPoint.setDeviceChangeListener(this);
		controlPoint.setServiceEventListener(this);
		
		this.context = context;
		
		lock = new Object();
		renderLock = new SimpleLock();
		
		new LooperThread(this).start();
		// wait until the looper thread has created the handler
		synchronized (lock)
		{
			try
			{
				// Looping covers spurious wakeups, and the test passes at once if the looper
				// thread set handler before this wait began.
				while (handler == null)
					lock.wait();
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the one shared instance built with the first caller's context; context arguments on
	 * later calls are ignored.
	 */
	public static DlnaServiceImpl getInstance(Context context)
	{
		if (instance == null) 
			instance = new DlnaServiceImpl(context);
		
		return instance;
	}
	
	/**
	 * Converts a FileNode to a FileItem, or returns null when the node is null or not an item.
	 * When the node has resources, the first one's author, name and protocol info overwrite the
	 * author, cover art and path copied from the node.
	 */
	private FileItem buildMediaItem(FileNode fileItem)
	{
		FileItem mediaItem= null;
		if (fileItem != null && fileItem.isItem())
		{
			FileItem songItem = new FileItem();
			songItem.setType(ItemType.FILE_ITEM);
			songItem.setUrl(fileItem.getUrl());
			songItem.setAuthor(fileItem.getAuthor());
			songItem.setPath(fileItem.getPath());
			// The node's own size wins when positive; otherwise the first resource's size property
			// is parsed, so getSize() 0 with property "2048" gives 2048, and non-numeric text
			// throws NumberFormatException.
			long size=0;
			if(0 < fileItem.getSize()){
				size = fileItem.getSize();
			}
			songItem.setCoverArt(fileItem.getCoverArt());
			if (fileItem.getResources().size() > 0)
			{
				ResourceNode res = fileItem.getResource(0);
				songItem.setAuthor(res.getAuthor());
				songItem.setCoverArt(res.getName());
				songItem.setPath(res.getProtocolInfo());
				// fall back to the size attribute of the first resource
				if((0==size) && (res.getProperty("size").length()!=0) ){
					size = Long.parseLong(res.getProperty("size"));
				}
			}
			songItem.setSize(size);
			// The attached resource becomes a ResourceItem only when it reports itself available;
			// otherwise no resource is set on the item.
			ResourceNode res = fileItem.getAttachedResource();
			if (res != null)
			{
				if (res.isAvailable())
				{
					ResourceItem resource = new ResourceItem();
					resource.setType(ItemType.RESOURCE_ITEM);
					resource.setUrl(res.getUrl());
					resource.setProtocolInfo(res.getProtocolInfo());
					resource.setResourceName(res.getName());
					songItem.setResource(resource);
				}
			}

			songItem.setId(fileItem.getId());
			songItem.setTitle(fileItem.getTitle());
			songItem.setParentId(fileItem.getParentId());
			mediaItem = songItem;
		}
		return mediaItem;
	}
	
	/**
	 * Depth-first search by id: returns this container when it matches, else the first matching
	 * descendant container in child order, else null. Only container ids can match, since other
	 * children are skipped. Example: root "0" holding container A, which holds B, returns B for
	 * "B" after descending into A. container must be non-null.
	 */
	private ContainerNode findContainer(ContainerNode container, String objectID)
	{
		if (!container.getId().equals(objectID))
		{
			for (int i = 0; i < container.getChildCount(); i++)
			{
				MediaNode item = container.getChild(i);

				if (item.isContainer())
				{
					item = findContainer((ContainerNode)item, objectID);
					
					if (item != null)
					{
						container = (ContainerNode)item;
						return container;
					}
				}
			}
			container = null;
		}
		
		return container;
	}
	
	/**
	 * Maps the status codes used here to messages; any code not listed, positive ones included,
	 * gives "Unknown Error".
	 */
	private String errorMessage(int code)
	{
		String message;
		
		switch(code)
		{
		case 0:
			message = "";
			break;
		case -2:
			message = "invalid render name";
			break;
		case -5:
			message = "invalid server name";
			break;
		case -3:
			message = "Underlying resource hasn't been ready";
			break;
		case -4:
			message = "Permission denied";
			break;
		case -6:
			message = "no candidate path for browse";
			break;
		default:
			message = "Unknown Error";
			break;
		}
		return message;
	}
	
	/**
	 * Appends every item under container at any depth, in depth-first child order, so a nested
	 * container's items land where that container sits among its siblings.
	 */
	private void collectItems(ContainerNode container, java.util.List items)
	{
		for (int i = 0; i < container.getChildCount(); i++)
		{
			MediaNode item = container.getChild(i);

			if (item.isContainer())
				collectItems((ContainerNode)item, items);
			else if(item.isItem()) 
				items.add(buildMediaItem((FileNode)item));
		}
	}
	
	/**
	 * Static forwarders that let other classes in the package reach the private helpers through a
	 * given instance.
	 */
	static String errorMessage(DlnaServiceImpl service, int code)
	{
		return service.errorMessage(code);
	}
	
	static ContainerNode findContainer(DlnaServiceImpl service, ContainerNode container, String objectID)
	{
		return service.findContainer(container, objectID);
	}
	
	static void collectItems(DlnaServiceImpl service, ContainerNode container, java.util.List items)
	{
		service.collectItems(container, items);
	}
	
	/**
	 * A null device leaves rootContainer as it was; otherwise it becomes whatever browse returns
	 * for objectID.
	 */
	final void loadRoot(MediaDevice device, String objectID, boolean async)
	{
		if (device != null)
			rootContainer = controlPoint.browse(device, objectID, async);
	}
	
	/**
	 * Counts one failed ping. Only the second consecutive failure while active drops the server:
	 * the listener gets SERVER_TIMEOUT, the server is unsubscribed and removed, MSG_RESUME_SEARCH
	 * is posted and the count resets. If inactive at that moment, the count climbs past 2 and
	 * cannot act again until a successful ping clears it.
	 */
	final void checkServerHeartbeat()
	{
		serverTimeouts++;
		Log.e("DLNAServiceImpl", "get server heart beat timeout  "+serverTimeouts);
		if(serverTimeouts == MAX_SERVER_TIMEOUTS){
			if (active)
			{
				serverTimeouts = 0;
				if (listener != null)
					listener.onEvent(EventType.SERVER_TIMEOUT, "");
				controlPoint.unsubscribe(mediaServer);
				controlPoint.removeDevice(mediaServer);
				mediaServer = null;
				if(handler != null) handler.sendEmptyMessage(MSG_RESUME_SEARCH);
			}
		}
	}
	
	/**
	 * Clears the renderer failure count after a successful renderer call or a matching service
	 * event.
	 */
	final void resetRenderTimeout()
	{
		renderLock.lock();
		renderTimeouts = 0;
		renderLock.unlock();
	}
	
	/**
	 * Mirrors checkServerHeartbeat for the renderer, under renderLock: the 60th consecutive
	 * failure while active sends RENDER_TIMEOUT, drops the renderer and posts MSG_SUSPEND_SEARCH.
	 * Both poll tasks add to this one count, and listener.onEvent runs while the lock is held.
	 */
	final void checkRenderTimeout()
	{
		renderLock.lock();
		renderTimeouts++;
		Log.e("DLNAServiceImpl", "get render state timeout  "+renderTimeouts);
		if(renderTimeouts == MAX_RENDER_TIMEOUTS){
			if (active)
			{
				renderTimeouts = 0;
				if (listener != null)
					listener.onEvent(EventType.RENDER_TIMEOUT, "");
				controlPoint.unsubscribe(renderer);
				controlPoint.removeDevice(renderer);
				renderer = null;
				if(handler != null) handler.sendEmptyMessage(MSG_SUSPEND_SEARCH);
			}
		}
		renderLock.unlock();
	}
	
	/**
	 * Parses "HH:mm:ss" into seconds, so "01:02:03" gives 3723; unparsable text gives 0. Only the
	 * hour of day is read, so under lenient parsing a value of 24 hours or more loses whole days.
	 */
	private long parseTimeToSeconds(String timer)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		long seconds = 0;
		try
		{
			Date time = sdf.parse(timer);
			seconds = time.getHours() * 60 * 60 + time.getMinutes() * 60 + time.getSeconds();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return seconds;
	}
	
	/**
	 * Forgets both devices, zeroes the lookup counters and resets the playback fields;
	 * subscriptions, timers and timeout counts are not touched.
	 */
	final void clearSession()
	{
		renderer = null;
		mediaServer = null;
		renderLookups = 0;
		serverLookups = 0;
		resetPlaybackState();
	}
	
	/**
	 * Turns a slash-separated path into a container id by walking down from root "0" one segment
	 * at a time. Index 0 is skipped because a leading slash yields an empty first segment:
	 * "/Music/Rock" looks up "Music" under "0", then "Rock" under that result. A path with no
	 * later segments returns "0". mediaServer must be non-null.
	 */
	final String resolveObjectId(String path)
	{
		String[] folders = path.split("/");
		String lastContainer = "0";
		
		String serverModelName = mediaServer.getModelName();
		if(serverModelName.equalsIgnoreCase("Baidu MiniRouter") 
		   || serverModelName.startsWith("Baidu Router"))
		{
			// these servers are searched by the last path segment only
			lastContainer = controlPoint.searchContainerId(mediaServer, "0", folders[folders.length - 1], 0);
		}
		else
		{
			for (int i = 1; i < folders.length; i++)
			{
				lastContainer = controlPoint.findContainerId(mediaServer, lastContainer, folders[i]);
				
			}
		}
		return lastContainer;
	}
	
	/**
	 * Restores the defaults other code compares against; a duration of "00:00:00" keeps
	 * PositionPollTask polling while paused, so a real duration can still be read.
	 */
	final void resetPlaybackState()
	{
		position = "00:00:00";
		duration = "00:00:00";
		positionBeforeSeek = "00:00:00";
		seekDirection = "NONE";
		renderState = "STOPPED";
	}

	@Override
	public String getName()
	{
		// Returns the last known transport state, as set by updateRenderState or
		// resetPlaybackState.
		return renderState;
	}
	
	/**
	 * Lists devices of the requested kind as UDN to friendly name. The two server types read the
	 * server list and every other type reads the renderer list. Returns null, never an empty map,
	 * when nothing is listed or nothing passes the filter; a repeated UDN keeps the later friendly
	 * name.
	 */
	@Override
	public Map getDevices(DeviceType type)
	{
		int i = 0;
		DeviceList devices;
		if (type != DeviceType.MEDIA_SERVER && type != DeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER)
			devices = controlPoint.getRendererList();
		else
			devices = controlPoint.getServerList();
		
		Map result;
		if (devices.size() == 0)
		{
			// An empty list resets that type's counter and posts the matching message at
			// once.
			if (type != DeviceType.MEDIA_SERVER && type != DeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER)
			{
				renderLookups = 0;
				if(handler != null) handler.sendEmptyMessage(MSG_SUSPEND_SEARCH);
			}
			else
			{
				serverLookups = 0;
				if(handler != null) handler.sendEmptyMessage(MSG_RESUME_SEARCH);
			}
			result = null;
		}
		else
		{
			// every third non-empty lookup also posts that message
			if (type != DeviceType.MEDIA_SERVER && type != DeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER)
			{
				// Example: three calls with renderers present count 1, 2, 3; the third posts
				// MSG_SUSPEND_SEARCH and starts again at 0.
				renderLookups++;
				if (renderLookups == 3)
				{
					renderLookups = 0;
					if(handler != null) handler.sendEmptyMessage(MSG_SUSPEND_SEARCH);
				}
			}
			else
			{
				serverLookups++;
				if (serverLookups == 3)
				{
					serverLookups = 0;
					if(handler != null) handler.sendEmptyMessage(MSG_RESUME_SEARCH);
				}
			}
			Map found = new HashMap();
			for (; i < devices.size(); i++)
			{
				MediaDevice device = devices.get(i);
				// The mini-router server type keeps only devices with either checked model name,
				// and the TV renderer type only friendly names holding the checked text; every
				// other type keeps all devices.
				if ((type != DeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER || device.getModelName().equalsIgnoreCase("Baidu MiniRouter")
						|| device.getModelName().startsWith("Baidu Router"))
						&& (type != DeviceType.MEDIA_RENDER_BAIDU_TV || device.getFriendlyName().contains("BaiduTV")))
				{
					found.put(device.getUdn(), device.getFriendlyName());
				}
			}
			result = found.size() == 0 ? null : found;
		}
		return result;
	}
	
	@Override
	public void onError(int code, String message)
	{
		statusCode = code;
		statusMessage = message;
	}
	
	/**
	 * Reports only while the selected source is the one playing. time is in seconds. The callers
	 * clear elapsedMillis when playback ends, whether a report was sent or not.
	 */
	void reportPlayTime(long time)
	{
		if (selectedSourceId != null && 0 != selectedSourceId.length() && selectedSourceId.equals(currentSourceId) && renderer != null)
		{
			String deviceName = renderer.getFriendlyName();
			JSONObject json = new JSONObject();
			try
			{
				json.put("04", selectedSourceId);
				// Duration goes through parseTimeToSeconds, so an unparsable duration is sent as
				// 0.
				json.put("07", new Long(parseTimeToSeconds(duration)));
				json.put("09", deviceName);
				json.put("08", new Long(time));
				json.put("01", "020101");

			}
			catch (JSONException e)
			{
				e.printStackTrace();
				// A JSON failure sends nothing here.
				return;
			}
			StatsReporter.report(context, json);
		}
	}
	
	
	/**
	 * Sends a failure record for the given source id with the renderer's name and the volume
	 * field, which starts at -1; with no renderer nothing is sent. A JSON failure is only printed,
	 * and the partly filled object is still sent.
	 */
	void reportSourceFailure(String id)
	{
		if (renderer != null)
		{
			String deviceName = renderer.getFriendlyName();
			JSONObject json = new JSONObject();
			try
			{
				json.put("04", id);
				json.put("09", deviceName);
				json.put("10", volume);
				json.put("01", "020201");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			StatsReporter.report(context, json);
		}
	}
	
	
	@Override
	public void connect(UpdateCallback cb)
	{
		if (handler != null)
		{
			Message msg = handler.obtainMessage();
			msg.what = MSG_STOP;
			msg.obj = cb;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void startServer(StartCallback cb)
	{
		// Needs a session created by browse that grants the checked permission; otherwise the
		// callback gets -4 at once on the calling thread. With permission but no handler, the
		// callback is never called.
		if (session != null && session.isGranted("05"))
		{	
			if (handler != null)
			{
				Message msg = handler.obtainMessage();
				msg.obj = cb;
				msg.what = MSG_START_SERVER;
				handler.sendMessage(msg);
			}
		}
		else if (cb != null) cb.onStarted(false, -4, errorMessage(-4));
		
	}
	
	@Override
	public void selectRenderer(String id, RendererSelectCallback cb)
	{
		// The renderer id goes in the Bundle and the callback in obj; this method never calls the
		// callback itself.
		if (handler != null)
		{
			Message msg = handler.obtainMessage();
			msg.what = MSG_SELECT_RENDERER;
			Bundle data = new Bundle();
			data.putString(KEY_RENDERER_DEV_ID, id);
			msg.setData(data);
			msg.obj = cb;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * The parameter shadows the volume field, so only arg1 carries the value and the field stays
	 * unchanged.
	 */
	@Override
	public void setVolume(int volume, VolumeCallback cb)
	{
		if (handler != null)
		{
			Message msg = handler.obtainMessage();
			msg.what = MSG_SET_VOLUME;
			msg.obj = cb;
			msg.arg1 = volume;
			handler.sendMessage(msg);
		}
	}
	
	
	@Override
	public void getDuration(DurationCallback cb)
	{
		if (handler != null)
		{
			Message msg = handler.obtainMessage();
			msg.what = MSG_GET_VOLUME;
			msg.obj = cb;
			handler.sendMessage(msg);
		}
	}
	
	@Override
	public void stopRenderer(RendererCallback cb)
	{
		if(handler != null){
			Message msg = handler.obtainMessage();
			msg.what = MSG_PAUSE;
			msg.obj = cb;
			handler.sendMessage(msg);
		}
	}
	
	@Override
	public void pauseRenderer(PauseCallback cb)
	{
		if(handler != null){
			Message msg = handler.obtainMessage();
			msg.what = MSG_PLAY;
			msg.obj = cb;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Forwards only devices whose type string is exactly MediaServer:1 or MediaRenderer:1, and
	 * only by friendly name; other types and versions are ignored, as is every device when
	 * deviceListener is null.
	 */
	@Override
	public void deviceAdded(MediaDevice device)
	{
		if (deviceListener != null)
		{
			if (device.getDeviceType().equals("urn:schemas-upnp-org:device:MediaServer:1"))
			{
				deviceListener.onDeviceAdded(DeviceType.MEDIA_SERVER, device.getFriendlyName());
			}
			else if (device.getDeviceType().equals("urn:schemas-upnp-org:device:MediaRenderer:1"))
			{
				deviceListener.onDeviceAdded(DeviceType.MEDIA_RENDERER, device.getFriendlyName());
			}
		}
	}
	
	@Override
	public void deviceRemoved(MediaDevice device)
	{
		if (deviceListener != null)
		{
			if (device.getDeviceType().equals("urn:schemas-upnp-org:device:MediaServer:1"))
			{
				deviceListener.onDeviceRemoved(DeviceType.MEDIA_SERVER, device.getFriendlyName());
			}
			else if (device.getDeviceType().equals("urn:schemas-upnp-org:device:MediaRenderer:1"))
			{
				deviceListener.onDeviceRemoved(DeviceType.MEDIA_RENDERER, device.getFriendlyName());
			}
		}
	}
	
	/**
	 * Ignores null and repeated values, so DURATION_UPDATE fires only when the duration string
	 * actually changes.
	 */
	public void setDuration(String value)
	{
		if (value != null)
		{
			Log.e("setDuration", "current state "+renderState+ "; prev duration is "+duration+"; fetch duration is "+value);
			if (!value.equals(duration))
			{
				duration = value;
				if (listener != null)
					listener.onEvent(EventType.DURATION_UPDATE, duration);
			}
		}
	}
	
	/**
	 * There is no null check here, unlike setDuration; value must be non-null, which
	 * PositionPollTask checks before calling.
	 */
	public void setPosition(String value)
	{
		Log.e("setPosition", "current state "+renderState+ "; prev position is "+position+"; fetch position is "+value);
		if (!value.equals(position))
		{
			position = value;
			if (listener != null)
				listener.onEvent(EventType.POSITION_UPDATE, position);
		}
	}
	
	/**
	 * Matches the event's sid against the server's ContentDirectory subscription and the
	 * renderer's AVTransport subscription, checking each block independently.
	 */
	@Override
	public void onServiceEvent(String sid, long seq, String name, String value)
	{
		if (mediaServer != null)
		{
			if (mediaServer.getService("urn:schemas-upnp-org:service:ContentDirectory:1").getSid().equals(sid))
			{
				// A content-directory event from the server also clears the renderer failure
				// count.
				resetRenderTimeout();
				// With a stored content source id the root is re-browsed asynchronously before the
				// listener hears CONTENT_DIRECTORY_UPDATE; without one only the event is sent.
				if (contentSourceId != null && contentSourceId.length() > 0)
				{
					loadRoot(mediaServer, contentSourceId, true);
				}
				
				if (listener != null)
					listener.onEvent(EventType.CONTENT_DIRECTORY_UPDATE, "");
			}
		}
		if (renderer != null)
		{
			if (renderer.getService("urn:schemas-upnp-org:service:AVTransport:1").getSid().equals(sid))
			{
				XmlNode instanceNode = null;
				try
				{
					XmlParser parser = new XmlParser();
					// value holds event XML, and TransportState's val attribute becomes the new
					// state. A parse failure leaves the timeout count unchanged.
					XmlNode root = parser.parse(value);
					resetRenderTimeout();
					if (root != null)
					{
						if ((instanceNode = root.getNode("InstanceID")) != null)
						{
							XmlNode stateNode = instanceNode.getNode("TransportState");
							if (stateNode != null)
								updateRenderState(stateNode.getAttributeValue("val"));
						}
					}
				}
				catch (XmlParseException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Tracks play time across transitions; value must be non-null, and a change of case alone is
	 * not a change. Example: PLAYING at 0 ms, PAUSED_PLAYBACK at 30000 stores 30000, PLAYING at
	 * 40000 restarts the clock, and STOPPED at 50000 reports (50000 - 40000 + 30000) / 1000 = 40
	 * seconds.
	 */
	public void updateRenderState(String value)
	{
		if (!value.equalsIgnoreCase(renderState))
		{
			String oldState = renderState;
			renderState = value;
			if (listener != null)
				listener.onEvent(EventType.RENDER_STATE_UPDATE, value);
			// Leaving PLAYING for STOPPED or TRANSITIONING ends the stretch; a total under one
			// second is not reported.
			if (oldState.equalsIgnoreCase("PLAYING") && (renderState.equalsIgnoreCase("STOPPED") || renderState.equalsIgnoreCase("TRANSITIONING")))
			{
				long playtime = (System.currentTimeMillis() - playStartMillis + elapsedMillis) / 1000;
				if (playtime > 0) 
					reportPlayTime(playtime);
				elapsedMillis = 0;
			}
			else if (oldState.equalsIgnoreCase("PAUSED_PLAYBACK") && renderState.equalsIgnoreCase("STOPPED"))
			{
				long playtime = elapsedMillis / 1000;
				if (playtime > 0) 
					reportPlayTime(playtime);
				elapsedMillis = 0;
			}
			else if (oldState.equalsIgnoreCase("PLAYING") && renderState.equalsIgnoreCase("PAUSED_PLAYBACK"))
			{
				elapsedMillis = elapsedMillis + (System.currentTimeMillis() - playStartMillis);
			}
			else if (renderState.equalsIgnoreCase("PLAYING"))
			{
				// Reached by any entry into PLAYING not matched above, resuming from pause
				// included, so the clock restarts here.
				playStartMillis = System.currentTimeMillis();
			}
		}
	}
	
	/**
	 * The target time string goes in the Bundle under KEY_SEEK, with the callback in obj, for the
	 * handler.
	 */
	@Override
	public void seek(String target, SeekCallback2 cb)
	{
		if (handler != null)
		{
			Message msg = handler.obtainMessage();
			msg.what = MSG_SEEK;
			Bundle data = new Bundle();
			data.putString(KEY_SEEK, target);
			msg.setData(data);
			msg.obj = cb;
			
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * The URI goes in the Bundle under KEY_SET_MEDIA_URI, with the BrowseCallback in obj, for the
	 * handler.
	 */
	@Override
	public void setMediaUri(String uri, BrowseCallback cb)
	{
		if (handler != null)
		{
			Message msg = handler.obtainMessage();
			msg.what = MSG_SET_MEDIA_URI;
			Bundle data = new Bundle();
			data.putString(KEY_SET_MEDIA_URI, uri);
			msg.setData(data);
			msg.obj = cb;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Sets up the SDK session and stats from productName and the callback string; startServer
	 * refuses with -4 until this has created a session that grants permission.
	 */
	@Override
	public void browse(String productName, String callback) {
		SdkSession.configure(productName, callback);
		session = SdkSession.getInstance(context);
		session.check();
		StatsManager.init(productName);
		StatsManager.getInstance(context).start();	
	}

	/**
	 * Replaces rather than adds: only the latest listener receives events, none if null, and the
	 * result is always true.
	 */
	@Override
	public boolean addEventListener(EventListener listener) {
		this.listener = listener;
		return true;
	}
}
