package testsupport;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric runner whose sandboxes share the stand-in servers (packages server and msgcenter, and the
 * gson they hand rows in):
 * those are loaded once by the test JVM, not once per sandbox. Each test's Application starts with a
 * new default event bus, as a new process would: subscribers of an earlier test's Application are
 * not called. After each test the app's short background tasks are let end before Robolectric resets its state.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Classes in these packages come from the test JVM's loader. Every sandbox sees one copy,
        // so server state and gson rows cross between sandboxes.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("server.")
                .doNotAcquirePackage("msgcenter.")
                .doNotAcquirePackage("com.google.gson.")
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The bus is cleared before super.beforeTest, because the Application created there would
        // otherwise get the earlier test's bus.
        Class<?> events = sandbox.bootstrappedClass(Class.forName("com.jh.eventControler.EventControler"));
        Field instance = events.getDeclaredField("defaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // as on a device, the app has a native library folder (Fresco's SoLoader lists it at start)
        Class<?> environment = sandbox.bootstrappedClass(Class.forName("org.robolectric.RuntimeEnvironment"));
        // This must come after super.beforeTest: the Application exists only from then on.
        Object application = environment.getMethod("getApplication").invoke(null);
        Object info = application.getClass().getMethod("getApplicationInfo").invoke(application);
        info.getClass().getField("nativeLibraryDir").set(info, System.getProperty("java.library.path"));
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // Servers is loaded through the sandbox's loader, so it reaches the sandbox's copies
            // of the app's pools rather than the test JVM's.
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass("testsupport.Servers").getMethod("settle").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Settling comes first, because the reset inside super.afterTest drops queued preference
        // writes.
        super.afterTest(method, bootstrappedMethod);
    }
}
