package com.fenvifen.sanjaypatel;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.BindException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import stubs.server.ApiServer;

/** Test support: the stand-in web API (stubs/server) on the address the app's build points at. */
public final class StandInServer {
    private static boolean started;

    private StandInServer() {}

    /** Starts the server once; one already listening there (the README's server) is used as is. */
    public static synchronized void start() throws IOException {
        if (started) return;
        try {
            ApiServer.start(URI.create(BuildConfig.BASE_URL).getPort());
        } catch (BindException alreadyRunning) {
            // the stand-in started by hand, or by another Robolectric sandbox of this run
        }
        started = true;
    }

    /** Idles the main looper, where Retrofit posts its answers, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for the stand-in server's answer");
            shadowOf(getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(getMainLooper()).idle();
    }
}
