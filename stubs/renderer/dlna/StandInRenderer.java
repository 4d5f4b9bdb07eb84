/*
 * Stand-in for a DLNA TV: a UPnP AV MediaRenderer:1 (AVTransport:1, RenderingControl:1) on this machine.
 * It is no part of the app: tests start it (Maven adds stubs/renderer as a test source folder), and it runs alone:
 *   javac -d /tmp/renderer-out stubs/renderer/dlna/StandInRenderer.java
 *   java -cp /tmp/renderer-out dlna.StandInRenderer <port> "<friendly name>"
 * It listens on 127.0.0.1 only: SSDP M-SEARCH (unicast UDP) and HTTP (description, SOAP, GENA) on the same port
 * number, keeps real transport and volume state, and sends GENA NOTIFYs to loopback callbacks only.
 * Faults: 401 unknown action, 402 empty CurrentURI or bad DesiredMute, 601 volume outside 0..100,
 * 701 transition not available, 710 Unit other than REL_TIME, 711 bad seek target. Every track lasts 01:30:00.
 */
package dlna;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class StandInRenderer {
    private static final long DURATION_MS = 90 * 60 * 1000L;
    private static final Pattern TIME = Pattern.compile("(\\d+):(\\d{1,2}):(\\d{1,2})(\\.\\d+)?");

    private final int requestedPort;
    private final String name;
    private final String udn = "uuid:" + UUID.randomUUID();
    private final List<String> actions = new ArrayList<>();
    private final Map<String, Sub> subs = new ConcurrentHashMap<>();
    private HttpServer http;
    private DatagramSocket udp;
    private ExecutorService notifier;
    private int port;

    private String state = "NO_MEDIA_PRESENT", uri = "", uriMeta = "";
    private long posMs, playStartNanos;
    private int volume = 20;
    private boolean muted;

    private static final class Sub {
        final String service;
        final URI callback;
        int seq;
        Sub(String service, URI callback) { this.service = service; this.callback = callback; }
    }

    private static final class Fault extends Exception {
        final int code;
        Fault(int code, String text) { super(text); this.code = code; }
    }

    public StandInRenderer(int port, String friendlyName) { requestedPort = port; name = friendlyName; }

    public static void main(String[] args) throws IOException {
        StandInRenderer r = new StandInRenderer(Integer.parseInt(args[0]), args[1]);
        r.start();
        System.out.println("StandInRenderer \"" + args[1] + "\" listening on 127.0.0.1:" + r.getPort()
                + " (UDP M-SEARCH; HTTP http://127.0.0.1:" + r.getPort() + "/description.xml)");
    }

    /** Binds TCP then UDP on the same 127.0.0.1 port (a free one when 0) and starts serving. */
    public synchronized void start() throws IOException {
        InetAddress lo = InetAddress.getByAddress(new byte[] {127, 0, 0, 1});
        for (int tries = 0; http == null; tries++) {
            HttpServer h = HttpServer.create(new InetSocketAddress(lo, requestedPort), 0);
            int p = h.getAddress().getPort();
            try {
                udp = new DatagramSocket(new InetSocketAddress(lo, p));
                http = h;
                port = p;
            } catch (SocketException e) {
                h.stop(0);
                if (requestedPort != 0 || tries >= 20) throw e;
            }
        }
        notifier = Executors.newSingleThreadExecutor(r -> daemon(r, "renderer-notify"));
        http.createContext("/", this::handle);
        http.start();
        daemon(this::ssdpLoop, "renderer-ssdp").start();
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        return t;
    }

    public synchronized void stop() {
        if (http == null) return;
        udp.close();
        http.stop(0);
        notifier.shutdownNow();
        subs.clear();
    }

    public int getPort() { return port; }
    public String getUdn() { return udn; }
    public synchronized String getTransportState() { return state; }
    public synchronized String getUri() { return uri; }
    public synchronized int getVolume() { return volume; }
    public synchronized boolean isMuted() { return muted; }
    public synchronized String getRelTime() { return time(position()); }
    public List<String> getActions() { synchronized (actions) { return new ArrayList<>(actions); } }

    private void ssdpLoop() {
        byte[] buf = new byte[4096];
        while (!udp.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                udp.receive(in);
                String msg = new String(in.getData(), 0, in.getLength(), StandardCharsets.UTF_8);
                Matcher m = Pattern.compile("(?im)^ST[ \\t]*:[ \\t]*(.*?)\\s*$").matcher(msg);
                if (!msg.startsWith("M-SEARCH") || !m.find()) continue;
                String st = m.group(1);
                // Only these four search targets get an answer, and ssdp:all gets a single
                // response, unlike a UPnP root device, which also answers searches for its service
                // types and sends one response per device and service on ssdp:all.
                if (!st.equals("ssdp:all") && !st.equals("upnp:rootdevice") && !st.equals(udn)
                        && !st.equals("urn:schemas-upnp-org:device:MediaRenderer:1")) continue;
                byte[] b = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\nLOCATION: http://127.0.0.1:"
                        + port + "/description.xml\r\nSERVER: Linux/1.0 UPnP/1.0 StandIn/1.0\r\nST: " + st
                        + "\r\nUSN: " + udn + "::" + st + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                udp.send(new DatagramPacket(b, b.length, in.getSocketAddress()));
            } catch (IOException e) {
                // closed by stop(), or one bad datagram: go on until closed
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
            String service = path.startsWith("/AVTransport/") ? "AVTransport"
                    : path.startsWith("/RenderingControl/") ? "RenderingControl" : null;
            // The SCPD URLs that description() lists get 404 here, whereas a real renderer serves
            // its service descriptions at them.
            if (method.equals("GET") && path.equals("/description.xml")) send(ex, 200, description());
            else if (service != null && method.equals("POST") && path.endsWith("/control")) soap(ex, service);
            else if (service != null && method.equals("SUBSCRIBE") && path.endsWith("/event")) subscribe(ex, service);
            else if (service != null && method.equals("UNSUBSCRIBE") && path.endsWith("/event")) {
                String sid = ex.getRequestHeaders().getFirst("SID");
                ex.sendResponseHeaders(sid != null && subs.remove(sid) != null ? 200 : 412, -1);
            } else ex.sendResponseHeaders(404, -1);
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String xml) throws IOException {
        byte[] b = xml.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        ex.sendResponseHeaders(code, b.length);
        ex.getResponseBody().write(b);
    }

    private String description() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
                + "<deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType><friendlyName>" + esc(name)
                + "</friendlyName><manufacturer>StandIn</manufacturer><modelName>StandIn Renderer</modelName><UDN>"
                + udn + "</UDN><serviceList>" + service("AVTransport") + service("RenderingControl")
                + "</serviceList></device></root>";
    }

    private static String service(String n) {
        return "<service><serviceType>urn:schemas-upnp-org:service:" + n + ":1</serviceType><serviceId>"
                + "urn:upnp-org:serviceId:" + n + "</serviceId><SCPDURL>/" + n + "/scpd.xml</SCPDURL><controlURL>/"
                + n + "/control</controlURL><eventSubURL>/" + n + "/event</eventSubURL></service>";
    }

    private void soap(HttpExchange ex, String service) throws IOException {
        String envelope = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/"
                + "soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>%s</s:Body>"
                + "</s:Envelope>";
        String type = "urn:schemas-upnp-org:service:" + service + ":1";
        try {
            Element action;
            Map<String, String> in = new HashMap<>();
            try {
                DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
                f.setNamespaceAware(true);
                Node body = f.newDocumentBuilder().parse(new InputSource(new StringReader(
                        new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))))
                        .getElementsByTagNameNS("*", "Body").item(0);
                action = nextElement(body.getFirstChild());
                for (Element a = nextElement(action.getFirstChild()); a != null; a = nextElement(a.getNextSibling()))
                    in.put(a.getLocalName(), a.getTextContent());
            } catch (Exception e) {
                throw new Fault(401, "Invalid Action");
            }
            // InstanceID is read into the map but never checked, so any value acts on the single
            // instance; a UPnP renderer rejects unknown instances with error 718.
            String a = action.getLocalName();
            synchronized (actions) { actions.add(a); }
            String out = service.equals("AVTransport") ? avTransport(a, in) : renderingControl(a, in);
            send(ex, 200, String.format(envelope, "<u:" + a + "Response xmlns:u=\"" + type + "\">" + out + "</u:" + a
                    + "Response>"));
        } catch (Fault f) {
            send(ex, 500, String.format(envelope, "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError"
                    + "</faultstring><detail><UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + f.code
                    + "</errorCode><errorDescription>" + esc(f.getMessage()) + "</errorDescription></UPnPError>"
                    + "</detail></s:Fault>"));
        }
    }

    private static Element nextElement(Node n) {
        while (n != null && !(n instanceof Element)) n = n.getNextSibling();
        return (Element) n;
    }

    private synchronized String avTransport(String action, Map<String, String> in) throws Fault {
        String before = state;
        switch (action) {
            case "SetAVTransportURI":
                String u = in.getOrDefault("CurrentURI", "").trim();
                if (u.isEmpty()) throw new Fault(402, "Invalid Args");
                uri = u;
                uriMeta = in.getOrDefault("CurrentURIMetaData", "");
                state = "STOPPED";
                posMs = 0;
                break;
            case "Play":
                needUri();
                // The Speed argument is ignored, where a renderer faults speeds it does not
                // support with error 717.
                if (!state.equals("PLAYING")) playStartNanos = System.nanoTime();
                state = "PLAYING";
                break;
            case "Pause":
                if (!state.equals("PLAYING")) throw new Fault(701, "Transition not available");
                posMs = position();
                state = "PAUSED_PLAYBACK";
                break;
            case "Stop":
                needUri();
                state = "STOPPED";
                posMs = 0;
                break;
            case "Seek":
                needUri();
                if (!"REL_TIME".equals(in.get("Unit"))) throw new Fault(710, "Seek mode not supported");
                long t = parseTime(in.get("Target"));
                if (t < 0 || t > DURATION_MS) throw new Fault(711, "Illegal seek target");
                posMs = t;
                playStartNanos = System.nanoTime(); // keeps playing from there when PLAYING
                break;
            case "GetTransportInfo":
                return args("CurrentTransportState", state, "CurrentTransportStatus", "OK", "CurrentSpeed", "1");
            case "GetPositionInfo":
                long p = position();
                // TrackMetaData is always empty even though the metadata from SetAVTransportURI is
                // kept in uriMeta, where a real renderer reports the current track's metadata.
                return args("Track", "1", "TrackDuration", duration(), "TrackMetaData", "", "TrackURI", uri,
                        "RelTime", time(p), "AbsTime", time(p), "RelCount", "" + p / 1000, "AbsCount", "" + p / 1000);
            case "GetMediaInfo":
                return args("NrTracks", uri.isEmpty() ? "0" : "1", "MediaDuration", duration(), "CurrentURI", uri,
                        "CurrentURIMetaData", uriMeta, "NextURI", "", "NextURIMetaData", "", "PlayMedium", "NETWORK",
                        "RecordMedium", "NOT_IMPLEMENTED", "WriteStatus", "NOT_IMPLEMENTED");
            default:
                throw new Fault(401, "Invalid Action");
        }
        if (!state.equals(before)) event("AVTransport");
        return "";
    }

    private synchronized String renderingControl(String action, Map<String, String> in) throws Fault {
        switch (action) {
            case "GetVolume":
                return args("CurrentVolume", "" + volume);
            case "SetVolume":
                String d = in.getOrDefault("DesiredVolume", "").trim();
                int v = d.matches("\\d{1,3}") ? Integer.parseInt(d) : -1;
                if (v < 0 || v > 100) throw new Fault(601, "Argument Value Out of Range");
                if (v != volume) {
                    volume = v;
                    event("RenderingControl");
                }
                return "";
            case "SetMute":
                String m = in.getOrDefault("DesiredMute", "").trim().toLowerCase(Locale.ROOT);
                if (!m.matches("0|1|true|false")) throw new Fault(402, "Invalid Args");
                // Mute changes here send no event, whereas a UPnP renderer also reports Mute in
                // RenderingControl's LastChange.
                muted = m.equals("1") || m.equals("true");
                return "";
            default:
                throw new Fault(401, "Invalid Action");
        }
    }

    private void needUri() throws Fault {
        if (uri.isEmpty()) throw new Fault(701, "Transition not available");
    }

    private long position() {
        if (!state.equals("PLAYING")) return posMs;
        // At DURATION_MS the position stops growing but the state stays PLAYING, unlike a real
        // renderer, which goes to STOPPED or the next track when a track ends.
        return Math.min(DURATION_MS, posMs + (System.nanoTime() - playStartNanos) / 1_000_000);
    }

    private String duration() { return uri.isEmpty() ? "00:00:00" : time(DURATION_MS); }

    private static String time(long ms) {
        return String.format("%02d:%02d:%02d", ms / 3600_000, ms / 60_000 % 60, ms / 1000 % 60);
    }

    /** HH:MM:SS (fraction ignored) in ms, or -1 when unparsable. */
    private static long parseTime(String t) {
        Matcher m = TIME.matcher(t == null ? "" : t.trim());
        if (!m.matches() || Integer.parseInt(m.group(2)) > 59 || Integer.parseInt(m.group(3)) > 59) return -1;
        return (Long.parseLong(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Integer.parseInt(m.group(3)))
                * 1000;
    }

    private static String args(String... kv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) sb.append('<').append(kv[i]).append('>').append(esc(kv[i + 1]))
                .append("</").append(kv[i]).append('>');
        return sb.toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    private void subscribe(HttpExchange ex, String service) throws IOException {
        String sid = ex.getRequestHeaders().getFirst("SID"), cb = ex.getRequestHeaders().getFirst("CALLBACK");
        Matcher m = Pattern.compile("<([^>]+)>").matcher(cb == null ? "" : cb);
        Sub added = null;
        if (sid == null && m.find()) try {
            added = new Sub(service, new URI(m.group(1)));
        } catch (URISyntaxException e) {
            // no usable callback: refused below
        }
        if (sid == null ? added == null : !subs.containsKey(sid)) { // a renewal names a known SID
            ex.sendResponseHeaders(412, -1);
            return;
        }
        if (added != null) sid = "uuid:" + UUID.randomUUID();
        ex.getResponseHeaders().set("SID", sid);
        // The timeout is always 1800 s and a subscription lasts until UNSUBSCRIBE or stop(),
        // whereas a UPnP device drops a subscription that is not renewed in time.
        ex.getResponseHeaders().set("TIMEOUT", "Second-1800");
        ex.sendResponseHeaders(200, -1);
        ex.close(); // the answer is out before the initial NOTIFY
        if (added != null) synchronized (this) {
            subs.put(sid, added);
            post(sid, added);
        }
    }

    /** Queues a NOTIFY with the current LastChange to every subscriber of the service. */
    private void event(String service) {
        subs.forEach((sid, s) -> { if (s.service.equals(service)) post(sid, s); });
    }

    private void post(String sid, Sub s) {
        String host = s.callback.getHost();
        if (host == null || !(host.startsWith("127.") || host.equals("localhost") || host.equals("[::1]"))) return;
        // LastChange carries only TransportState or Volume, even in the initial NOTIFY, where a
        // UPnP renderer's initial event reports every evented variable.
        String change = s.service.equals("AVTransport")
                ? "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\"><TransportState val=\""
                        + state + "\"/></InstanceID></Event>"
                : "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/RCS/\"><InstanceID val=\"0\"><Volume channel="
                        + "\"Master\" val=\"" + volume + "\"/></InstanceID></Event>";
        String body = "<?xml version=\"1.0\"?><e:propertyset xmlns:e=\"urn:schemas-upnp-org:event-1-0\"><e:property>"
                + "<LastChange>" + esc(change) + "</LastChange></e:property></e:propertyset>";
        int seq = s.seq++;
        notifier.execute(() -> notify(s.callback, sid, seq, body));
    }

    private static void notify(URI cb, String sid, int seq, String body) {
        int p = cb.getPort() < 0 ? 80 : cb.getPort();
        String path = (cb.getRawPath() == null || cb.getRawPath().isEmpty() ? "/" : cb.getRawPath())
                + (cb.getRawQuery() == null ? "" : "?" + cb.getRawQuery());
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        try (Socket so = new Socket()) {
            so.connect(new InetSocketAddress(cb.getHost(), p), 2000);
            so.setSoTimeout(2000);
            OutputStream o = so.getOutputStream();
            o.write(("NOTIFY " + path + " HTTP/1.1\r\nHOST: " + cb.getHost() + ":" + p + "\r\nCONTENT-TYPE: text/xml; "
                    + "charset=\"utf-8\"\r\nNT: upnp:event\r\nNTS: upnp:propchange\r\nSID: " + sid + "\r\nSEQ: " + seq
                    + "\r\nCONTENT-LENGTH: " + b.length + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            o.write(b);
            o.flush();
            so.getInputStream().read(); // wait for the subscriber's answer before closing
        } catch (IOException e) {
            // a subscriber that is gone is ignored
        }
    }
}
