package com.valvivel.ltty;

import android.os.Looper;

import java.util.concurrent.Callable;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's server stand-in for the tests: started once, and the app's base URL pointed at it.
 */
public final class TestServer {
    private static StandInServer server;

    public static synchronized StandInServer get() {
        // synchronized together with this null check, so only one server starts for the whole test
        // run.
        if (server == null) {
            try {
                // Port 0 lets the system pick a free port; url() reports the one chosen.
                server = StandInServer.start(0);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // The app reads its base URL from this property, so it must be set before the app
            // sends its first request.
            System.setProperty("ltty.base.url", server.url());
        }
        return server;
    }

    /** Runs the main looper until the condition holds (answers arrive on background threads). */
    public static void await(Callable<Boolean> condition) {
        // The limit is 10 s of real time, polled every 20 ms, with the main looper drained on each
        // round.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // A timeout is rethrown unwrapped, so its message stays at the top of the failure.
            throw e;
        } catch (Exception e) {
            // Exceptions thrown by the condition are wrapped, because Callable can throw checked
            // ones.
            throw new RuntimeException(e);
        }
    }
}
