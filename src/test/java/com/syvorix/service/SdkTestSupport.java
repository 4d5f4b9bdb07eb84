/*
 * Drives the shared DlnaServiceImpl by posting messages straight to its handler and blocking on
 * latches until the callbacks answer. start posts a stop before the start, so every test begins
 * from a stopped control point. stop tears the service down by hand when the handler's looper
 * thread has ended. await polls a condition every 50 ms while idling the main looper.
 */
package com.syvorix.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.syvorix.upnp.NetworkConfig;

import java.lang.reflect.Field;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Test support: starts and stops discovery as messages 101 and 102 do, behind the licence check
 * (startServer stays refused), with the M-SEARCH pointed at the renderer stand-in on this machine.
 */
public final class SdkTestSupport {
    private SdkTestSupport() {
    }

    public static DlnaServiceImpl start(Context context, int rendererPort, StartCallback callback) throws InterruptedException {
        // Set before message 101 is posted, so the first M-SEARCH already goes to the given port.
        NetworkConfig.setSearchAddress("127.0.0.1:" + rendererPort);
        DlnaServiceImpl service = (DlnaServiceImpl) MediaManagerProvider.getManager(context);
        send(service, 102, null);
        CountDownLatch started = new CountDownLatch(1);
        // The cast picks the StartCallback lambda type; the wrapper passes the result on and
        // always opens the latch.
        send(service, 101, (StartCallback) (ok, code, message) -> {
            if (callback != null) {
                callback.onStarted(ok, code, message);
            }
            started.countDown();
        });
        assertTrue("control point started", started.await(10, TimeUnit.SECONDS));
        return service;
    }

    public static void stop(Context context) throws Exception {
        DlnaServiceImpl service = (DlnaServiceImpl) MediaManagerProvider.getManager(context);
        // A dead looper thread would never handle a stop message, so timers and the control point
        // are stopped directly.
        if (!service.handler.getLooper().getThread().isAlive()) {
            // the back key's exit ended its looper thread: stop its timers and drop it
            for (Timer timer : new Timer[] {service.stateTimer, service.positionTimer, service.heartbeatTimer}) {
                if (timer != null) {
                    timer.cancel();
                }
            }
            service.controlPoint.stop();
            Field instance = DlnaServiceImpl.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            return;
        }
        service.addEventListener(null);
        CountDownLatch stopped = new CountDownLatch(1);
        send(service, 102, (StopCallback) (ok, code, message) -> stopped.countDown());
        // The wait is capped at ten seconds and its result is ignored, so a stop that never
        // answers does not fail tearDown.
        stopped.await(10, TimeUnit.SECONDS);
    }

    private static void send(DlnaServiceImpl service, int what, Object callback) {
        // The callback rides as the message's obj, for the handler's thread to answer.
        service.handler.obtainMessage(what, callback).sendToTarget();
    }

    /** Waits up to the given time for the condition, running the main looper meanwhile. */
    public static void await(String what, BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Runs the tasks queued on the main looper, so callbacks posted there have happened
            // before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked at least once, even with a zero wait; after the deadline
            // the assertion fails, naming what was awaited.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }
}
