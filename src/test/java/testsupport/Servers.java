package testsupport;

import android.os.Looper;

import org.robolectric.Shadows;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import server.StandInServer;
import server.Store;

/** The stand-in server that the app's addresses point at, and waiting for the app's background work. */
public final class Servers {

    private Servers() {
    }

    /** The running server's store, emptied for the calling test. */
    public static Store freshStore() throws Exception {
        Store store = StandInServer.startShared(new Store()).store();
        store.clear();
        return store;
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** A message-centre packet's headers, in the order given: name, value, name, value, ... */
    public static Map<String, String> headers(String... namesAndValues) {
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            headers.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return headers;
    }
}
