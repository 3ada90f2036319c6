package com.jh.location;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.jh.app.CoreStart;
import com.jh.locationcomponentinterface.dto.LocationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import testsupport.AppTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(AppTestRunner.class)
public class JHLocationServiceTest {

    /**
     * startLocationService starts the service with the save callback; the device's GPS fix reaches it through
     * the location component, and the service hands it to the callback to save.
     */
    @Test
    public void deviceFixesAreSavedThroughTheCallback() throws Exception {
        CoreStart.started();
        List<LocationInfo> saved = new ArrayList<>();
        JHLocationService.startLocationService(RuntimeEnvironment.getApplication(),
                (location, uploadImmediately) -> saved.add(location));
        // Skips other services started at app start. If this service never starts,
        // getNextStartedService runs out and start is null, so the test fails.
        Intent start;
        do {
            start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!JHLocationService.class.getName().equals(start.getComponent().getClassName()));
        // create and startCommand drive the service as the system would.
        JHLocationService service = Robolectric.buildService(JHLocationService.class, start).create().startCommand(0, 1).get();

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(56.95);
        fix.setLongitude(24.1);
        fix.setTime(System.currentTimeMillis());
        // The fix goes to the service's LocationManager; the idle delivers it on the main looper.
        Shadows.shadowOf((LocationManager) service.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Exactly one save per delivered fix.
        assertEquals(1, saved.size());
        assertEquals(56.95, saved.get(0).getLatitude(), 0);
        assertEquals(24.1, saved.get(0).getLongitude(), 0);
    }
}
