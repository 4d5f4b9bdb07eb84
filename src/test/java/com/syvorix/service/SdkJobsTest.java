/*
 * Robolectric tests that drive the shared MediaManager through its callback API against a renderer
 * run in this process on loopback, with discovery aimed straight at it. Every request goes through
 * ask, which waits for its one callback and flattens it into "ok code message" text, so assertions
 * compare strings. Events from addEventListener collect in events as "TYPE message". tearDown
 * stops discovery through SdkTestSupport first and then runs cleanup, stopping renderers and test
 * servers.
 */
package com.syvorix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;
import com.syvorix.upnp.MediaControlPoint;
import com.torvizo.dlnaclient.util.TimeUtils;

import dlna.StandInRenderer;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The DLNA SDK's jobs (13-16) and the rules they rest on, against the renderer stand-in on loopback. */
@RunWith(RobolectricTestRunner.class)
public class SdkJobsTest {
    private static final String TV = "Living Room TV";
    private static final String VIDEO = "http://127.0.0.1:9/video.mp4";

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same shared instance that SdkTestSupport casts to DlnaServiceImpl, so tests can read and
     * set the service's fields directly.
     */
    private final MediaManager manager = MediaManagerProvider.getManager(context);
    /**
     * Copy-on-write because listener callbacks add entries from other threads while the test
     * thread reads them.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    /**
     * These actions run after the service has stopped, in the order they were added.
     */
    private final List<Runnable> cleanup = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.stop(context);
        cleanup.forEach(Runnable::run);
    }

    @Test
    public void sessionKeepsTheLicenceCheck() {
        // Passing credentials to browse does not unlock startServer: it still answers with code
        // -4, and active stays false.
        manager.browse("key", "secret");
        assertEquals("false -4 Permission denied", ask(manager::startServer));
        assertFalse(((DlnaServiceImpl) manager).active);
    }

    @Test
    public void discoveryListsTheRendererByName() throws Exception {
        StandInRenderer tv = renderer(TV);
        discover(tv);
        // getDevices maps each UDN to its friendly name and returns null, not an empty map, when
        // nothing matches.
        assertEquals(Map.of(tv.getUdn(), TV), manager.getDevices(DeviceType.MEDIA_RENDERER));
        // The filtered renderer type selects by friendly name, and "Living Room TV" does not
        // qualify.
        assertNull("no renderer named BaiduTV", manager.getDevices(DeviceType.MEDIA_RENDER_BAIDU_TV));
        assertNull("no server", manager.getDevices(DeviceType.MEDIA_SERVER));
    }

    @Test
    public void getDevicesFiltersServersByModelAndRenderersByName() throws Exception {
        StandInRenderer tv = renderer("BaiduTV Bedroom");
        // The test servers' UDP port becomes the search address, and they answer for the renderer
        // as well, so one M-SEARCH finds all three devices.
        DlnaServiceImpl service = SdkTestSupport.start(context, fakeServers(tv.getPort()), null);
        // All three must be known before getDevices is read, because each description is fetched
        // only after its search reply arrives.
        SdkTestSupport.await("two servers and the renderer", () -> service.controlPoint.findServer("uuid:router") != null
                && service.controlPoint.findServer("uuid:nas") != null && service.controlPoint.findRenderer(tv.getUdn()) != null, 5000);
        assertEquals(Map.of("uuid:router", "Router", "uuid:nas", "NAS"), manager.getDevices(DeviceType.MEDIA_SERVER));
        // The filtered server type keeps only the device whose modelName marks it as the router;
        // the NAS is left out.
        assertEquals(Map.of("uuid:router", "Router"), manager.getDevices(DeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER));
        // This renderer's friendly name puts it in both renderer types.
        assertEquals(Map.of(tv.getUdn(), "BaiduTV Bedroom"), manager.getDevices(DeviceType.MEDIA_RENDERER));
        assertEquals(Map.of(tv.getUdn(), "BaiduTV Bedroom"), manager.getDevices(DeviceType.MEDIA_RENDER_BAIDU_TV));
    }

    @Test
    public void rendererThatStopsAnsweringIsDroppedAfterThePollLimit() throws Exception {
        StandInRenderer tv = renderer(TV);
        DlnaServiceImpl service = discover(tv);
        listen();
        // Selecting the renderer makes it the target of the polls that notice it has stopped.
        assertEquals("true 0", ask(r -> manager.selectRenderer(TV, r)));
        tv.stop();
        // skip most of the 60 one-second polls: each failed poll adds one from 58 on
        SdkTestSupport.await("RENDER_TIMEOUT", () -> {
            if (has("RENDER_TIMEOUT")) {
                return true;
            }
            // Raising the counter whenever it is below 58 leaves two failed polls to the limit of
            // 60, well within the 8-second wait.
            if (service.renderTimeouts < 58) {
                service.renderTimeouts = 58;
            }
            return false;
        }, 8000);
        // The event may arrive before the service clears its renderer, so the clearing is awaited
        // on its own.
        SdkTestSupport.await("renderer dropped", () -> service.renderer == null, 2000);
        // With the only renderer gone, getDevices for renderers is null.
        assertNull(manager.getDevices(DeviceType.MEDIA_RENDERER));
    }

    @Test
    public void rendererControlReachesTheRenderer() throws Exception {
        StandInRenderer tv = renderer(TV);
        discover(tv);
        // Selection is by friendly name; an unknown one is refused with -2.
        assertEquals("false -2 invalid render name", ask(r -> manager.selectRenderer("unknown", r)));
        assertEquals("true 0", ask(r -> manager.selectRenderer(TV, r)));
        // the renderer's own fault: Play with no URI
        assertEquals("false 701 Transition not available", ask(manager::pauseRenderer));
        assertEquals("true 0", ask(r -> manager.setMediaUri(VIDEO, r)));
        assertEquals(VIDEO, tv.getUri());
        // The renderer's states show the mapping: pauseRenderer starts playback, stopRenderer
        // pauses, and connect stops.
        assertEquals("true 0", ask(manager::pauseRenderer));
        assertEquals("PLAYING", tv.getTransportState());
        // getName follows the polled state, which lags the command, so it is awaited rather than
        // asserted at once.
        SdkTestSupport.await("getName PLAYING", () -> "PLAYING".equals(manager.getName()), 5000);
        assertEquals("true 0", ask(manager::stopRenderer));
        assertEquals("PAUSED_PLAYBACK", tv.getTransportState());
        assertEquals("true 0", ask(r -> manager.seek("00:10:00", r)));
        assertEquals("00:10:00", tv.getRelTime());
        assertEquals("true 0", ask(r -> manager.setVolume(70, r)));
        assertEquals(70, tv.getVolume());
        // getDuration's callback carries the renderer's volume, 70 here, which ask appends.
        assertEquals("true 0 70", ask(manager::getDuration));
        assertEquals("true 0", ask(manager::connect));
        assertEquals("STOPPED", tv.getTransportState());
        SdkTestSupport.await("getName STOPPED", () -> "STOPPED".equals(manager.getName()), 5000);
    }

    @Test
    public void eventsComeFromThePollsAndFromTheRenderersNotify() throws Exception {
        StandInRenderer tv = renderer(TV);
        DlnaServiceImpl service = discover(tv);
        listen();
        service.handler.sendEmptyMessage(118); // NOTIFYs held back: only the polls report
        play(VIDEO);
        // The position is matched by prefix because its last seconds digit depends on when the
        // poll ran.
        SdkTestSupport.await("events from the polls", () -> events.contains("RENDER_STATE_UPDATE PLAYING")
                && events.contains("DURATION_UPDATE 01:30:00") && has("POSITION_UPDATE 00:00:0"), 5000);
        // now only the renderer's NOTIFY: each timer cancels itself from its own thread, so no poll is left running
        CountDownLatch stopped = new CountDownLatch(2);
        // The latch counts one task per timer and opens only after both have run their cancel.
        for (Timer timer : new Timer[] {service.stateTimer, service.positionTimer}) {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    stopped.countDown();
                }
            }, 0);
        }
        assertTrue(stopped.await(5, TimeUnit.SECONDS));
        service.handler.sendEmptyMessage(119);
        assertEquals("true 0", ask(manager::stopRenderer));
        // With both polls gone, this state can only arrive through the renderer's NOTIFY.
        SdkTestSupport.await("NOTIFY of the pause", () -> events.contains("RENDER_STATE_UPDATE PAUSED_PLAYBACK"), 5000);
    }

    /** Issue 5: the play time of the source set is reported; SOURCE_CHANGE only for another source. */
    @Test
    public void playTimeOfTheSourceSetAndSourceChange() throws Exception {
        StandInRenderer tv = renderer(TV);
        DlnaServiceImpl service = discover(tv);
        listen();
        play("http://127.0.0.1:9/first.mp4");
        SdkTestSupport.await("playing, seen by the position poll", () -> events.contains("RENDER_STATE_UPDATE PLAYING")
                && has("POSITION_UPDATE"), 5000);
        Thread.sleep(1100); // play time is reported in whole seconds: at least one
        // connect stops the renderer, ending the play of the source that was set, which is what
        // the report covers.
        assertEquals("true 0", ask(manager::connect));
        // The report is read from the log tag StatsReporter and matched by its code and the file
        // name of the URI.
        SdkTestSupport.await("play time report", () -> ShadowLog.getLogsForTag("StatsReporter").stream()
                .anyMatch(l -> l.msg.contains("020101") && l.msg.contains("first.mp4")), 5000);
        assertFalse("no SOURCE_CHANGE while the source set plays", has("SOURCE_CHANGE"));
        MediaControlPoint other = new MediaControlPoint(); // another controller, behind the service's back
        // Both calls must succeed, so a later SOURCE_CHANGE can only come from the service
        // noticing the new URI.
        assertTrue(other.setMediaUri(service.renderer, "http://127.0.0.1:9/second.mp4") && other.play(service.renderer));
        SdkTestSupport.await("SOURCE_CHANGE", () -> has("SOURCE_CHANGE"), 5000);
    }

    /** CommandHandler 110: later than the position RIGHT, earlier LEFT, a failed seek NONE; the poll clears it. */
    @Test
    public void seekDirection() throws Exception {
        DlnaServiceImpl service = discover(renderer(TV));
        assertEquals("true 0", ask(r -> manager.selectRenderer(TV, r)));
        assertEquals("true 0", ask(r -> manager.setMediaUri(VIDEO, r)));
        // From position 0, 00:10:00 is later, hence RIGHT.
        assertEquals("true 0", ask(r -> manager.seek("00:10:00", r)));
        assertEquals("RIGHT", service.seekDirection);
        // 00:05:00 is earlier than the 00:10:00 just reached, hence LEFT.
        assertEquals("true 0", ask(r -> manager.seek("00:05:00", r)));
        assertEquals("LEFT", service.seekDirection);
        // The renderer rejects a target past the media's 01:30:00 duration with 711, and the
        // direction resets to NONE.
        assertEquals("false 711 Illegal seek target", ask(r -> manager.seek("99:00:00", r)));
        assertEquals("NONE", service.seekDirection);
        // a step back of one second while playing clears at the first poll, which finds the seek point
        assertEquals("true 0", ask(manager::pauseRenderer));
        // Waits until a poll has seen playback and a position just after the 00:05:00 seek point.
        SdkTestSupport.await("a polled position", () -> "PLAYING".equals(service.renderState)
                && service.position.startsWith("00:05:"), 5000);
        // One second before the polled position: "00:05:03", for example, becomes "00:05:02".
        String back = TimeUtils.formatDuration(TimeUtils.parseDuration(service.position) - 1);
        assertEquals("true 0", ask(r -> manager.seek(back, r)));
        assertEquals("LEFT", service.seekDirection);
        // Runs one position poll on the test thread, so its effect is checked without waiting for
        // the timer.
        new PositionPollTask(service).run();
        assertEquals("NONE", service.seekDirection);
        assertEquals(back, service.position);
    }

    private StandInRenderer renderer(String name) throws Exception {
        // Port 0 lets the system pick a free port, read back through getPort.
        StandInRenderer tv = new StandInRenderer(0, name);
        tv.start();
        // Registered for tearDown, so the renderer stops even when the test fails.
        cleanup.add(tv::stop);
        return tv;
    }

    private DlnaServiceImpl discover(StandInRenderer tv) throws Exception {
        // Aims the M-SEARCH at the renderer's own port and waits up to five seconds for the
        // control point to list it.
        DlnaServiceImpl service = SdkTestSupport.start(context, tv.getPort(), null);
        SdkTestSupport.await("discovery", () -> service.controlPoint.findRenderer(tv.getUdn()) != null, 5000);
        return service;
    }

    private void listen() {
        // Each event is stored as "TYPE message", the form that has and the assertions match.
        manager.addEventListener((type, message) -> events.add(type + " " + message));
    }

    private boolean has(String prefix) {
        return events.stream().anyMatch(e -> e.startsWith(prefix));
    }

    private void play(String uri) {
        assertEquals("true 0", ask(r -> manager.selectRenderer(TV, r)));
        assertEquals("true 0", ask(r -> manager.setMediaUri(uri, r)));
        // pauseRenderer is the call that starts playback, as rendererControlReachesTheRenderer
        // shows.
        assertEquals("true 0", ask(manager::pauseRenderer));
    }

    /**
     * A fake media server: answers any M-SEARCH with the locations of two server descriptions it
     * serves (models "Baidu MiniRouter" and "NAS") and of the renderer stand-in. Returns its UDP port.
     */
    private int fakeServers(int rendererPort) throws Exception {
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        HttpServer http = HttpServer.create(new InetSocketAddress(lo, 0), 0);
        http.createContext("/", ex -> {
            // Any path other than /router.xml is served the NAS description.
            boolean router = ex.getRequestURI().getPath().equals("/router.xml");
            byte[] b = ("<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\"><device><deviceType>"
                    + "urn:schemas-upnp-org:device:MediaServer:1</deviceType><friendlyName>" + (router ? "Router" : "NAS")
                    + "</friendlyName><modelName>" + (router ? "Baidu MiniRouter" : "NAS") + "</modelName><UDN>uuid:"
                    + (router ? "router" : "nas") + "</UDN></device></root>").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        http.start();
        // Loopback UDP socket on a free port; its port, returned below, becomes the search
        // address.
        DatagramSocket udp = new DatagramSocket(0, lo);
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        String[] locations = {base + "/router.xml", base + "/nas.xml", "http://127.0.0.1:" + rendererPort + "/description.xml"};
        Thread answers = new Thread(() -> {
            byte[] buf = new byte[2048];
            try {
                while (true) {
                    DatagramPacket search = new DatagramPacket(buf, buf.length);
                    udp.receive(search);
                    for (String location : locations) {
                        // Each search gets three replies, one per LOCATION, sent back to the
                        // address it came from.
                        byte[] a = ("HTTP/1.1 200 OK\r\nLOCATION: " + location + "\r\nST: ssdp:all\r\n\r\n").getBytes(StandardCharsets.UTF_8);
                        udp.send(new DatagramPacket(a, a.length, search.getSocketAddress()));
                    }
                }
            } catch (Exception closed) {
                // the test is over
            }
        });
        // A daemon thread does not keep the JVM alive if the socket is never closed.
        answers.setDaemon(true);
        answers.start();
        cleanup.add(udp::close);
        cleanup.add(() -> http.stop(0));
        return udp.getLocalPort();
    }

    /** Runs the request with a callback and returns "ok code message" (plus the volume for getDuration). */
    private static String ask(Consumer<Reply> request) {
        Reply reply = new Reply();
        request.accept(reply);
        try {
            // Fails the test after ten seconds without a callback; an interrupt becomes an
            // AssertionError.
            assertTrue("no answer", reply.done.await(10, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return reply.text;
    }

    /**
     * One class implements every callback type the tests use, so any request can go through ask.
     */
    private static final class Reply implements StartCallback, RendererSelectCallback, BrowseCallback, PauseCallback,
            RendererCallback, SeekCallback2, VolumeCallback, UpdateCallback, DurationCallback {
        final CountDownLatch done = new CountDownLatch(1);
        volatile String text;

        private void set(boolean ok, int code, String message) {
            // trim drops the trailing space of an empty message: true, 0 and "" give "true 0".
            text = (ok + " " + code + " " + message).trim();
            done.countDown();
        }

        @Override public void onStarted(boolean ok, int code, String message) { set(ok, code, message); }
        @Override public void onRendererSelected(boolean ok, int code, String message) { set(ok, code, message); }
        @Override public void onBrowseResult(boolean ok, int code, String message) { set(ok, code, message); }
        @Override public void onPaused(boolean ok, int code, String message) { set(ok, code, message); }
        @Override public void onRendererResult(boolean ok, int code, String message) { set(ok, code, message); }
        @Override public void onSeeked(boolean ok, int code, String message) { set(ok, code, message); }
        @Override public void onVolumeResult(boolean ok, int code, String message) { set(ok, code, message); }
        @Override public void onUpdateResult(boolean ok, int code, String message) { set(ok, code, message); }
        /**
         * On success the volume takes the message's place, giving "true 0 70".
         */
        @Override public void onDuration(boolean ok, int volume, int code, String message) { set(ok, code, ok ? "" + volume : message); }
    }
}
