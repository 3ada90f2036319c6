package testsupport;

import android.os.Looper;

import com.jh.app.taskcontrol.JHTaskExecutor;
import com.jh.app.util.RunnableExecutor;

import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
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
        // The server is shared across tests, so its store is emptied here instead of being
        // replaced.
        Store store = StandInServer.startShared(new Store()).store();
        store.clear();
        return store;
    }

    /** Runs the main looper until the condition holds (background tasks post their results there). */
    public static boolean waitFor(BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // Advancing the looper clock by 10 ms runs the messages that have become due.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            // The sleep gives background threads time to post.
            Thread.sleep(20);
        }
        // One last check after the deadline.
        return condition.getAsBoolean();
    }

    /**
     * Waits (at most 20 s) until the app's short-task pools run and hold no task, and tells whether they did: Robolectric's
     * reset after a test drops the SharedPreferences writes still queued, and a task left waiting for one would keep
     * its locks for good.
     */
    public static boolean settle() throws Exception {
        // The pools are read through private fields by name. A renamed field throws
        // NoSuchFieldException.
        ThreadPoolExecutor[] pools = {
                (ThreadPoolExecutor) field(JHTaskExecutor.getInstance(), "pool"),
                (ThreadPoolExecutor) field(RunnableExecutor.getInstance(), "executor")};
        return waitFor(() -> Arrays.stream(pools).allMatch(pool -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty()), 20000);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A message-centre packet's headers, in the order given: name, value, name, value, ... */
    public static Map<String, String> headers(String... namesAndValues) {
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            // An odd count of arguments throws ArrayIndexOutOfBoundsException. A repeated name
            // keeps its first position with the last value.
            headers.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return headers;
    }
}
