/*
 * Drives UPnP renderers and servers from one object. start opens a UDP socket for SSDP searches
 * and a TCP listener for GENA NOTIFY, each served by a daemon thread. Search answers give
 * description URLs, which become MediaDevice entries in the renderer or server list. Public
 * actions build a SOAP envelope, post it to the service's control URL and turn faults into
 * ErrorListener calls; boolean actions swallow failures, while queries rethrow them as
 * MediaException. The object lock guards the device lists and sockets, and sids has its own
 * monitor so that NOTIFY delivery can wait for a SUBSCRIBE answer.
 */
package com.syvorix.upnp;

import com.syvorix.service.ErrorListener;
import com.syvorix.service.MediaException;
import com.syvorix.service.MediaSource;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A UPnP AV control point: SSDP discovery of media renderers and servers, SOAP actions on their
 * AVTransport, RenderingControl and ContentDirectory services, and GENA subscriptions whose
 * NOTIFY messages reach a small HTTP listener.
 */
public class MediaControlPoint
{
	/**
	 * These must equal a description's serviceType exactly, because getService compares with
	 * equals; a device that offers only another version of a service is not found.
	 */
	private static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";
	private static final String RCS = "urn:schemas-upnp-org:service:RenderingControl:1";
	private static final String CDS = "urn:schemas-upnp-org:service:ContentDirectory:1";
	/**
	 * ISO-8859-1 maps each byte to one char and is used for HTTP start lines and headers; bodies
	 * use UTF-8.
	 */
	private static final Charset ISO = Charset.forName("ISO-8859-1");
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final int TIMEOUT_MS = 5000;
	/**
	 * Matches H:MM:SS with an optional fraction, e.g. "0:03:07.500"; the hours may have any number
	 * of digits.
	 */
	private static final Pattern TIME = Pattern.compile("(\\d+):(\\d{1,2}):(\\d{1,2})(\\.\\d*)?");

	private ErrorListener errorListener;
	private DeviceChangeListener deviceListener;
	private ServiceEventListener eventListener;

	// guarded by this
	private final List<MediaDevice> renderers = new ArrayList<>();
	private final List<MediaDevice> servers = new ArrayList<>();
	private final Set<String> locations = new HashSet<>();
	/**
	 * Volatile so the receive threads and unsynchronized methods see a close; comparing a captured
	 * socket with this field tells a stale thread that it belongs to an earlier start.
	 */
	private volatile DatagramSocket ssdpSocket;
	private volatile ServerSocket eventSocket;
	private Timer searchTimer;
	private TimerTask searchTask;
	private volatile boolean eventsSuspended;

	// SIDs of live subscriptions and the count of SUBSCRIBEs awaiting their answer; guarded by sids
	private final Set<String> sids = new HashSet<>();
	/**
	 * Incremented before each SUBSCRIBE and decremented after its answer, so dispatch knows when a
	 * wait for an unknown SID can end early.
	 */
	private int pendingSubscriptions;

	// from the last GetPositionInfo
	private volatile String trackDuration;
	private volatile String trackUri = "";
	private volatile String trackTitle = "";

	/** A SOAP fault: the UPnPError's code and description. */
	private static class ActionFault extends Exception
	{
		final int code;

		ActionFault(int code, String description)
		{
			super(description);
			this.code = code;
		}
	}

	public void setErrorListener(ErrorListener listener)
	{
		errorListener = listener;
	}

	public void setDeviceChangeListener(DeviceChangeListener listener)
	{
		deviceListener = listener;
	}

	public void setServiceEventListener(ServiceEventListener listener)
	{
		eventListener = listener;
	}

	// ---- discovery and events

	/**
	 * Opens the SSDP socket and the event listener, and starts searching and passing events on.
	 * False when a socket cannot be opened.
	 */
	public synchronized boolean start()
	{
		// Already started: returns true without opening new sockets.
		if (ssdpSocket != null)
			return true;
		try
		{
			ssdpSocket = new DatagramSocket();
			// Port 0 lets the system pick the port. The bound address and port go into the
			// CALLBACK header, which is why the socket binds to the local address and not to all
			// interfaces.
			eventSocket = new ServerSocket(0, 16, InetAddress.getByName(NetworkConfig.getLocalAddress()));
		}
		catch (IOException e)
		{
			// Releases whichever socket did open and leaves both fields null, so a later start
			// tries again.
			closeSockets();
			return false;
		}
		// The threads get their sockets as arguments, so after a stop and restart an old thread's
		// loop ends on its own closed socket and does not read the new fields.
		final DatagramSocket ssdp = ssdpSocket;
		final ServerSocket events = eventSocket;
		daemon(() -> receiveAnswers(ssdp), "ssdp");
		daemon(() -> acceptEvents(events), "gena");
		// A daemon timer, so it does not keep the JVM alive.
		searchTimer = new Timer("search", true);
		resumeSearch();
		resumeEvents();
		return true;
	}

	public synchronized boolean stop()
	{
		// Clearing locations lets every device be found again after a restart; listeners get no
		// deviceRemoved for the cleared devices.
		if (searchTimer != null)
			searchTimer.cancel();
		searchTimer = null;
		searchTask = null;
		closeSockets();
		renderers.clear();
		servers.clear();
		locations.clear();
		synchronized (sids)
		{
			sids.clear();
		}
		return true;
	}

	private void closeSockets()
	{
		// Closing makes blocked receive and accept calls throw, and the loops then end on
		// isClosed.
		try
		{
			if (ssdpSocket != null)
				ssdpSocket.close();
			if (eventSocket != null)
				eventSocket.close();
		}
		catch (IOException e)
		{
		}
		ssdpSocket = null;
		eventSocket = null;
	}

	private static void daemon(Runnable r, String name)
	{
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		t.start();
	}

	/** Stops repeating the search; answers to searches already sent are still taken. */
	public synchronized void suspendSearch()
	{
		if (searchTask != null)
			searchTask.cancel();
		searchTask = null;
	}

	/** Searches at once and every 3 s after. */
	public synchronized void resumeSearch()
	{
		// Does nothing before start or after stop, since searchTimer is null then.
		if (searchTimer == null)
			return;
		// Cancels any running task first, so repeated resumes never stack schedules.
		suspendSearch();
		// A new task each time, because a cancelled TimerTask cannot be scheduled again.
		searchTask = new TimerTask()
		{
			@Override
			public void run()
			{
				search();
			}
		};
		// the first search goes out before this returns, so a suspend that follows cannot cancel it
		search();
		searchTimer.schedule(searchTask, 3000, 3000);
	}

	/** NOTIFY messages are still acknowledged but not passed on until resumeEvents. */
	public void suspendEvents()
	{
		eventsSuspended = true;
	}

	public void resumeEvents()
	{
		eventsSuspended = false;
	}

	private void search()
	{
		DatagramSocket s = ssdpSocket;
		// MX 2 lets devices delay their answer by up to 2 s, inside the 3 s repeat. ST ssdp:all
		// asks every device, and MediaDevice.parse filters out those that are not media devices.
		byte[] m = "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: ssdp:all\r\n\r\n".getBytes(ISO);
		try
		{
			// s is read once, because stop may null the field between the check and the send.
			if (s != null)
				s.send(new DatagramPacket(m, m.length, NetworkConfig.getSearchAddress()));
		}
		catch (Exception e)
		{
		}
	}

	private void receiveAnswers(DatagramSocket s)
	{
		// Reused for every packet; each answer is copied into a String before the next receive. A
		// datagram over 4096 bytes is cut off.
		byte[] buf = new byte[4096];
		while (!s.isClosed())
		{
			// Any error, including the one a close causes, drops only that packet; the loop ends
			// once the socket is closed.
			try
			{
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				s.receive(p);
				String answer = new String(buf, 0, p.getLength(), ISO);
				// Anything not starting with HTTP/ is ignored, so only search responses are read.
				String location = answer.startsWith("HTTP/") ? header(answer, "LOCATION") : null;
				// claim runs before the slow description fetch, so the repeated answers for one
				// location that arrive every 3 s start only one fetch.
				if (location != null && claim(s, location))
					addDevice(s, location);
			}
			catch (Exception e)
			{
			}
		}
	}

	private synchronized boolean claim(DatagramSocket s, String location)
	{
		// A stale thread, whose socket is no longer current, claims nothing; locations.add is
		// false for a location that is being read or was read before.
		return s == ssdpSocket && locations.add(location);
	}

	private static String header(String message, String name)
	{
		for (String line : message.split("\r?\n"))
		{
			int colon = line.indexOf(':');
			if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name))
				return line.substring(colon + 1).trim();
		}
		return null;
	}

	private void addDevice(DatagramSocket s, String location)
	{
		MediaDevice device;
		try
		{
			// Fetched outside the lock, since the HTTP read can block for the connect and read
			// timeouts.
			device = MediaDevice.parse(location, httpGet(location));
		}
		catch (Exception e)
		{
			synchronized (this)
			{
				locations.remove(location); // try again on a later answer
			}
			return;
		}
		if (device == null)
			return; // neither renderer nor server: the location stays known and is not read again
		synchronized (this)
		{
			List<MediaDevice> list = device.isRenderer() ? renderers : servers;
			// The socket check drops a device found by a thread from before a stop; the UDN check
			// drops the same device reached through a second location.
			if (s != ssdpSocket || find(list, device.getUdn()) != null)
				return;
			list.add(device);
		}
		// The listener is called outside the lock, on the SSDP thread.
		if (deviceListener != null)
			deviceListener.deviceAdded(device);
	}

	private static MediaDevice find(List<MediaDevice> list, String id)
	{
		// Linear scan; when friendly names repeat, the first match wins.
		for (MediaDevice d : list)
			if (d.matchesId(id))
				return d;
		return null;
	}

	public synchronized DeviceList getRendererList()
	{
		// Copies under the lock, so the snapshot is unaffected by later adds or removes.
		return new DeviceList(new ArrayList<>(renderers));
	}

	public synchronized DeviceList getServerList()
	{
		return new DeviceList(new ArrayList<>(servers));
	}

	/** The renderer whose UDN or friendly name is id, or null. */
	public synchronized MediaDevice findRenderer(String id)
	{
		return find(renderers, id);
	}

	public synchronized MediaDevice findServer(String id)
	{
		return find(servers, id);
	}

	/** Forgets the device (a later search answer may find it again). */
	public void removeDevice(MediaDevice device)
	{
		if (device == null)
			return;
		boolean removed;
		synchronized (this)
		{
			// The non-short-circuit | makes sure both lists are tried.
			removed = renderers.remove(device) | servers.remove(device);
			locations.remove(device.getLocation());
		}
		if (removed && deviceListener != null)
			deviceListener.deviceRemoved(device);
	}

	/** Reads the device description again; throws when the device does not answer. */
	public void ping(MediaDevice device) throws IOException
	{
		// A non-200 answer also throws, through httpGet.
		httpGet(device.getLocation());
	}

	private void acceptEvents(ServerSocket server)
	{
		while (!server.isClosed())
		{
			// One request per connection; the reply says Connection: close, and try-with-resources
			// closes the socket.
			try (Socket c = server.accept())
			{
				// Without the timeout, a client that sends nothing would block this single
				// accepting thread and every later event.
				c.setSoTimeout(TIMEOUT_MS);
				InputStream in = new BufferedInputStream(c.getInputStream());
				Map<String, String> head = readHead(in);
				String length = head.get("CONTENT-LENGTH");
				// A missing Content-Length means an empty body.
				byte[] body = new byte[length == null ? 0 : Integer.parseInt(length)];
				// Loops because read may return fewer bytes than asked for; the stream ending
				// before the full length throws.
				for (int n = 0, r; n < body.length; n += r)
					if ((r = in.read(body, n, body.length - n)) < 0)
						throw new EOFException();
				OutputStream out = c.getOutputStream();
				// The 200 is sent before dispatch, so a slow listener cannot keep the device's
				// request open.
				out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(ISO));
				out.flush();
				String sid = head.get("SID");
				// Any exception from here on drops only this event; the 200 has already been sent.
				if (head.get("").startsWith("NOTIFY") && sid != null && !eventsSuspended)
					dispatch(sid, Long.parseLong(head.get("SEQ")), new String(body, UTF8));
			}
			catch (Exception e)
			{
			}
		}
	}

	private void dispatch(String sid, long seq, String body) throws Exception
	{
		// A NOTIFY may overtake the answer to its SUBSCRIBE: wait for the SID to be stored.
		long end = System.currentTimeMillis() + 2000;
		synchronized (sids)
		{
			long left;
			// Waits only while some SUBSCRIBE is outstanding and the SID is still unknown, for at
			// most 2 s in all. The time left is recomputed after each wakeup, so unrelated
			// notifyAll calls do not extend the wait. After the wait, the event is delivered even
			// if the SID never appeared.
			while (pendingSubscriptions > 0 && !sids.contains(sid) && (left = end - System.currentTimeMillis()) > 0)
				sids.wait(left);
		}
		// Read once, so a concurrent setServiceEventListener cannot null it during the loop.
		ServiceEventListener listener = eventListener;
		if (listener != null)
			for (XmlNode property : new XmlParser().parse(body).getNodes())
				for (XmlNode variable : property.getNodes())
					listener.onServiceEvent(sid, seq, variable.getName(), variable.getValue());
	}

	/** Subscribes to each service of the device that has an event URL; true when all succeeded. */
	public boolean subscribe(MediaDevice device)
	{
		ServerSocket events = eventSocket;
		if (device == null || events == null)
			return false;
		// acceptEvents does not check the path, so a request to any path on that port is accepted.
		String callback = "http://" + events.getInetAddress().getHostAddress() + ":" + events.getLocalPort() + "/event";
		boolean ok = true;
		for (DeviceService s : device.services)
		{
			if (s.eventUrl == null)
				continue;
			synchronized (sids)
			{
				// Counted before the request goes out, so a NOTIFY that arrives first makes
				// dispatch wait.
				pendingSubscriptions++;
			}
			try
			{
				// A 200 answer without a SID header counts as a failure and stores nothing.
				String sid = gena(s.eventUrl, "SUBSCRIBE", "CALLBACK: <" + callback + ">\r\nNT: upnp:event\r\nTIMEOUT: Second-1800\r\n").get("SID");
				synchronized (sids)
				{
					if (sid != null)
					{
						s.sid = sid;
						sids.add(sid);
					}
				}
				ok &= sid != null;
			}
			catch (IOException e)
			{
				ok = false;
			}
			finally
			{
				synchronized (sids)
				{
					pendingSubscriptions--;
					// Wakes dispatch both when a SID is stored and when a pending SUBSCRIBE ends,
					// so a wait for an unknown SID can end early.
					sids.notifyAll();
				}
			}
		}
		return ok;
	}

	public void unsubscribe(MediaDevice device)
	{
		if (device == null)
			return;
		for (DeviceService s : device.services)
		{
			String sid = s.sid;
			if (sid.length() == 0)
				continue;
			// The SID is cleared and removed before the request is sent, so the service counts as
			// unsubscribed even if the UNSUBSCRIBE fails.
			s.sid = "";
			synchronized (sids)
			{
				sids.remove(sid);
			}
			try
			{
				gena(s.eventUrl, "UNSUBSCRIBE", "SID: " + sid + "\r\n");
			}
			catch (IOException e)
			{
			}
		}
	}

	// ---- HTTP

	private static HttpURLConnection open(String url) throws IOException
	{
		// NO_PROXY keeps traffic to LAN devices off any configured proxy; the two timeouts bound
		// the connect phase and each read at 5 s.
		HttpURLConnection c = (HttpURLConnection)new URL(url).openConnection(Proxy.NO_PROXY);
		c.setConnectTimeout(TIMEOUT_MS);
		c.setReadTimeout(TIMEOUT_MS);
		return c;
	}

	private static String read(InputStream in) throws IOException
	{
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads to the end of the stream; the whole body is decoded as UTF-8 at once, so
			// multibyte characters split across buffers survive.
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return new String(out.toByteArray(), UTF8);
		}
		finally
		{
			in.close();
		}
	}

	private static String httpGet(String url) throws IOException
	{
		HttpURLConnection c = open(url);
		if (c.getResponseCode() != 200)
			throw new IOException("HTTP " + c.getResponseCode() + " from " + url);
		return read(c.getInputStream());
	}

	private static String readLine(InputStream in) throws IOException
	{
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int b;
		// Stops at LF and drops every CR, so both CRLF and bare LF endings work. Returns null only
		// at end of stream with nothing read; a last line without LF is still returned.
		while ((b = in.read()) >= 0 && b != '\n')
			if (b != '\r')
				line.write(b);
		return b < 0 && line.size() == 0 ? null : new String(line.toByteArray(), ISO);
	}

	/** The start line (under "") and the headers (names upper-cased) of an HTTP message. */
	private static Map<String, String> readHead(InputStream in) throws IOException
	{
		Map<String, String> head = new HashMap<>();
		String line = readLine(in);
		if (line == null)
			throw new EOFException();
		head.put("", line);
		// A blank line ends the head; lines without a colon are skipped, and a repeated header
		// keeps its last value.
		while ((line = readLine(in)) != null && line.length() > 0)
		{
			int colon = line.indexOf(':');
			if (colon > 0)
				head.put(line.substring(0, colon).trim().toUpperCase(Locale.ROOT), line.substring(colon + 1).trim());
		}
		return head;
	}

	/** SUBSCRIBE or UNSUBSCRIBE (which HttpURLConnection refuses) over a plain socket. */
	private static Map<String, String> gena(String url, String method, String headers) throws IOException
	{
		URL u = new URL(url);
		// With no port in the URL, the http default of 80 is used.
		int port = u.getPort() < 0 ? u.getDefaultPort() : u.getPort();
		try (Socket s = new Socket())
		{
			s.connect(new InetSocketAddress(u.getHost(), port), TIMEOUT_MS);
			s.setSoTimeout(TIMEOUT_MS);
			// getFile includes the query; an empty path becomes "/".
			String path = u.getFile().length() == 0 ? "/" : u.getFile();
			OutputStream out = s.getOutputStream();
			out.write((method + " " + path + " HTTP/1.1\r\nHOST: " + u.getHost() + ":" + port + "\r\n" + headers + "Content-Length: 0\r\n\r\n").getBytes(ISO));
			out.flush();
			Map<String, String> head = readHead(new BufferedInputStream(s.getInputStream()));
			// Only a 200 counts; e.g. "HTTP/1.1 412 Precondition Failed" throws with that status
			// line.
			if (!head.get("").matches("HTTP/1\\.\\d 200\\b.*"))
				throw new IOException(method + ": " + head.get(""));
			return head;
		}
	}

	private static String escape(String s)
	{
		// & is replaced first, so the entities that the later replacements add are not escaped
		// again.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	// ---- SOAP

	/** Invokes the action; returns the response element holding the out arguments. */
	private XmlNode invoke(MediaDevice device, String type, String action, String... args) throws Exception
	{
		DeviceService service = device.getService(type);
		if (service == null || service.controlUrl == null)
			throw new IOException(device.getFriendlyName() + " has no " + type);
		// Arguments alternate name and value: ("InstanceID", "0") becomes
		// <InstanceID>0</InstanceID>. Only values are escaped and names are written as given; an
		// odd count throws ArrayIndexOutOfBoundsException.
		StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:")
				.append(action).append(" xmlns:u=\"").append(type).append("\">");
		for (int i = 0; i < args.length; i += 2)
			b.append('<').append(args[i]).append('>').append(escape(args[i + 1])).append("</").append(args[i]).append('>');
		byte[] body = b.append("</u:").append(action).append("></s:Body></s:Envelope>").toString().getBytes(UTF8);
		HttpURLConnection c = open(service.controlUrl);
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		// Fixed-length mode sends a Content-Length header and avoids chunked encoding.
		c.setFixedLengthStreamingMode(body.length);
		c.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
		c.setRequestProperty("SOAPACTION", "\"" + type + "#" + action + "\"");
		try (OutputStream out = c.getOutputStream())
		{
			out.write(body);
		}
		int code = c.getResponseCode();
		// Error statuses carry the SOAP fault in the error stream; getErrorStream can return null,
		// hence the fallback to empty text.
		InputStream in = code < 400 ? c.getInputStream() : c.getErrorStream();
		XmlNode envelope = null;
		try
		{
			// An unparsable body is ignored here, and the checks below turn it into an IOException
			// with the HTTP code.
			envelope = new XmlParser().parse(in == null ? "" : read(in));
		}
		catch (XmlParseException e)
		{
		}
		XmlNode error = envelope == null ? null : envelope.find("UPnPError");
		if (error != null)
			throw new ActionFault(number(error.getNodeValue("errorCode"), -1), error.getNodeValue("errorDescription"));
		XmlNode soapBody = envelope == null ? null : envelope.getNode("Body");
		if (code != 200 || soapBody == null || soapBody.getNodes().isEmpty())
			throw new IOException(action + ": HTTP " + code);
		// The first Body child is the action's response element, whose children are the out
		// arguments.
		return soapBody.getNodes().get(0);
	}

	private static int number(String s, int fallback)
	{
		try
		{
			// Trims first, so " 718 " parses as 718.
			return Integer.parseInt(s.trim());
		}
		catch (NumberFormatException e)
		{
			return fallback;
		}
	}

	/** Tells the ErrorListener: a fault's code and description, else -1 and the exception's text. */
	private void report(Exception e)
	{
		ErrorListener listener = errorListener;
		if (listener == null)
			return;
		if (e instanceof ActionFault)
			listener.onError(((ActionFault)e).code, e.getMessage());
		else
			listener.onError(-1, e.getMessage() != null ? e.getMessage() : e.toString());
	}

	/** A boolean action: false with no device or on a failure (reported first). */
	private boolean action(MediaDevice device, String type, String action, String... args)
	{
		if (device == null)
			return false;
		try
		{
			invoke(device, type, action, args);
			return true;
		}
		catch (Exception e)
		{
			report(e);
			return false;
		}
	}

	/** A query: a failure is reported, then thrown as MediaException; a null device throws NPE. */
	private XmlNode query(MediaDevice device, String type, String action, String... args) throws MediaException
	{
		// A null device throws here, before report, so the ErrorListener is not called.
		Objects.requireNonNull(device, "no device");
		try
		{
			return invoke(device, type, action, args);
		}
		catch (Exception e)
		{
			report(e);
			throw new MediaException(e.getMessage());
		}
	}

	/** AVTransport Stop. */
	public boolean stop(MediaDevice device)
	{
		return action(device, AVT, "Stop", "InstanceID", "0");
	}

	public boolean setMediaUri(MediaDevice device, String uri)
	{
		// CurrentURIMetaData is sent empty, so the renderer gets no DIDL-Lite title or type for
		// the URI.
		return action(device, AVT, "SetAVTransportURI", "InstanceID", "0", "CurrentURI", uri, "CurrentURIMetaData", "");
	}

	public boolean setMediaSource(MediaDevice device, MediaSource source)
	{
		return setMediaUri(device, source.getUri());
	}

	/** AVTransport Play. */
	public boolean play(MediaDevice device)
	{
		return action(device, AVT, "Play", "InstanceID", "0", "Speed", "1");
	}

	/** AVTransport Pause. */
	public boolean pause(MediaDevice device)
	{
		return action(device, AVT, "Pause", "InstanceID", "0");
	}

	/** Seeks to target, "HH:MM:SS". */
	public boolean seek(MediaDevice device, String target)
	{
		// REL_TIME seeks within the current track.
		return action(device, AVT, "Seek", "InstanceID", "0", "Unit", "REL_TIME", "Target", target);
	}

	public boolean setVolume(MediaDevice device, int volume)
	{
		return action(device, RCS, "SetVolume", "InstanceID", "0", "Channel", "Master", "DesiredVolume", String.valueOf(volume));
	}

	public boolean setMute(MediaDevice device, boolean mute)
	{
		return action(device, RCS, "SetMute", "InstanceID", "0", "Channel", "Master", "DesiredMute", mute ? "1" : "0");
	}

	/** UPnP AV has no subtitle switch: reported as 602 and false. */
	public boolean setSubSwitch(MediaDevice device, boolean on)
	{
		if (errorListener != null)
			errorListener.onError(602, "Optional action not implemented");
		return false;
	}

	/** RenderingControl GetVolume: the current volume, 0..100. */
	public int getVolume(MediaDevice device) throws MediaException
	{
		// A missing or non-numeric CurrentVolume throws NumberFormatException, not MediaException,
		// and is not reported.
		return Integer.parseInt(query(device, RCS, "GetVolume", "InstanceID", "0", "Channel", "Master").getNodeValue("CurrentVolume"));
	}

	public String getTransportState(MediaDevice device) throws MediaException
	{
		return query(device, AVT, "GetTransportInfo", "InstanceID", "0").getNodeValue("CurrentTransportState");
	}

	public boolean isPlaying(MediaDevice device) throws MediaException
	{
		// Other states, such as PAUSED_PLAYBACK or TRANSITIONING, count as not playing.
		return "PLAYING".equals(getTransportState(device));
	}

	/** GetMediaInfo's CurrentURI. */
	public String getSourceId(MediaDevice device) throws MediaException
	{
		return query(device, AVT, "GetMediaInfo", "InstanceID", "0").getNodeValue("CurrentURI");
	}

	/**
	 * GetPositionInfo: returns RelTime and keeps TrackDuration, TrackURI and the track's title for
	 * {@link #getDuration()}, {@link #getCurrentSourceId()} and {@link #getCurrentSourceName()}.
	 */
	public String getPosition(MediaDevice device) throws MediaException
	{
		XmlNode r = query(device, AVT, "GetPositionInfo", "InstanceID", "0");
		XmlNode duration = r.getNode("TrackDuration");
		// A duration that is present but does not match, such as NOT_IMPLEMENTED, is kept as that
		// text, because time leaves non-matching text unchanged.
		trackDuration = duration == null ? null : time(duration.getValue().trim());
		trackUri = r.getNodeValue("TrackURI");
		trackTitle = title(r.getNodeValue("TrackMetaData"));
		return time(r.getNodeValue("RelTime"));
	}

	/** The last TrackDuration, or null when the renderer gave none. */
	public String getDuration()
	{
		return trackDuration;
	}

	/** The last TrackURI ("" when none). */
	public String getCurrentSourceId()
	{
		return trackUri;
	}

	/** The last track's dc:title ("" when none). */
	public String getCurrentSourceName()
	{
		return trackTitle;
	}

	/** "H:MM:SS(.fff)" as "HH:MM:SS"; other text unchanged. */
	private static String time(String t)
	{
		Matcher m = TIME.matcher(t);
		// E.g. "1:02:03.500" gives "01:02:03": the fraction is dropped, and hours above 99 print
		// in full.
		return m.matches() ? String.format(Locale.US, "%02d:%02d:%02d", Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : t;
	}

	private static String title(String didl)
	{
		try
		{
			List<XmlNode> objects = new XmlParser().parse(didl).getNodes();
			// The first object in TrackMetaData supplies the title.
			return objects.isEmpty() ? "" : objects.get(0).getNodeValue("title");
		}
		catch (XmlParseException e)
		{
			return ""; // empty or NOT_IMPLEMENTED
		}
	}

	// ---- content directory

	/** BrowseDirectChildren of the container, page by page, into its children. */
	private void loadChildren(MediaDevice device, ContainerNode container) throws Exception
	{
		for (int start = 0;;)
		{
			// RequestedCount 0 asks for as many as the server will return. E.g. TotalMatches 250
			// served in pages of 100, 100 and 50 browses from 0, 100 and 200, then stops at 250.
			// The n == 0 check ends the loop when a server announces more matches than it returns.
			int n = browseInto(device, container, "*", start, 0, "");
			start += n;
			if (n == 0 || start >= container.totalCount)
				return;
		}
	}

	/** One BrowseDirectChildren into the container; sets its total count; returns the number read. */
	private int browseInto(MediaDevice device, ContainerNode container, String filter, int start, int count, String sort) throws Exception
	{
		XmlNode r = invoke(device, CDS, "Browse", "ObjectID", container.getId(), "BrowseFlag", "BrowseDirectChildren", "Filter", filter,
				"StartingIndex", String.valueOf(start), "RequestedCount", String.valueOf(count), "SortCriteria", sort);
		// Overwritten on every page, so it holds the latest TotalMatches; a missing value gives 0
		// and ends paging after the first page.
		container.totalCount = number(r.getNodeValue("TotalMatches"), 0);
		return container.addDidl(r.getNodeValue("Result"));
	}

	private void loadTree(MediaDevice device, ContainerNode container)
	{
		try
		{
			loadChildren(device, container);
		}
		catch (Exception e)
		{
			// A failure stops only this container's subtree; the caller's loop still goes on to
			// the sibling containers.
			report(e);
			return;
		}
		// Depth-first: a container's whole subtree loads before its next sibling container does.
		for (MediaNode n : container.children)
			if (n.isContainer())
				loadTree(device, (ContainerNode)n);
	}

	/** Loads the tree under id; with async the root comes back at once and fills in the background. */
	public ContainerNode browse(final MediaDevice device, String id, boolean async)
	{
		final ContainerNode root = new ContainerNode(id);
		// The root comes back empty and is filled by the background thread; failures there reach
		// the ErrorListener from that thread.
		if (async)
			daemon(() -> loadTree(device, root), "browse");
		else
			loadTree(device, root);
		return root;
	}

	/**
	 * One BrowseDirectChildren of id; an empty container on a failure (reported) or with no device.
	 * The two flags have no UPnP counterpart and are not used.
	 */
	public ContainerNode browse(MediaDevice device, String id, String filter, int start, int count, String sort, boolean flag1, boolean flag2)
	{
		ContainerNode container = new ContainerNode(id);
		try
		{
			if (device != null)
				browseInto(device, container, filter == null ? "*" : filter, start, count, sort == null ? "" : sort);
		}
		catch (Exception e)
		{
			report(e);
		}
		return container;
	}

	/** The id of parentId's child container titled title, or null. */
	public String findContainerId(MediaDevice device, String parentId, String title)
	{
		if (device == null || parentId == null)
			return null;
		ContainerNode parent = new ContainerNode(parentId);
		try
		{
			loadChildren(device, parent);
		}
		catch (Exception e)
		{
			report(e);
			return null;
		}
		for (MediaNode n : parent.children)
			if (n.isContainer() && n.getTitle().equals(title))
				return n.getId();
		return null;
	}

	/** Search under rootId for containers titled title; the first one's id, or null. */
	public String searchContainerId(MediaDevice device, String rootId, String title, int start)
	{
		if (device == null)
			return null;
		ContainerNode found = new ContainerNode(rootId);
		try
		{
			// Backslashes are escaped before quotes, so the backslashes added for quotes are not
			// doubled; e.g. My "Mix" becomes My \"Mix\" inside the quoted criteria.
			String criteria = "upnp:class derivedfrom \"object.container\" and dc:title = \"" + title.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
			XmlNode r = invoke(device, CDS, "Search", "ContainerID", rootId, "SearchCriteria", criteria, "Filter", "*",
					"StartingIndex", String.valueOf(start), "RequestedCount", "0", "SortCriteria", "");
			// Items in the result are stored too, but the loop below skips them.
			found.addDidl(r.getNodeValue("Result"));
		}
		catch (Exception e)
		{
			report(e);
		}
		// After a failure, found stays empty and null is returned.
		for (MediaNode n : found.children)
			if (n.isContainer())
				return n.getId();
		return null;
	}
}
