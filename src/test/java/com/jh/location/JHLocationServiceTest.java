package com.jh.location;

import android.content.Intent;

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
     * startLocationService starts the service with the save callback; without a map location component
     * here the service still starts, and each distance fix it hears is handed to the callback to save.
     */
    @Test
    public void fixesAreSavedThroughTheCallback() throws Exception {
        CoreStart.started();
        List<LocationInfo> saved = new ArrayList<>();
        JHLocationService.startLocationService(RuntimeEnvironment.getApplication(),
                (location, uploadImmediately) -> saved.add(location));
        Intent start;
        do {
            start = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!JHLocationService.class.getName().equals(start.getComponent().getClassName()));
        JHLocationService service = Robolectric.buildService(JHLocationService.class, start).create().startCommand(0, 1).get();

        LocationInfo fix = new LocationInfo();
        fix.setLatitude(56.95);
        fix.setLongitude(24.1);
        service.onLocationChanged(fix, true);
        assertEquals(1, saved.size());
        assertEquals(56.95, saved.get(0).getLatitude(), 0);
    }
}
