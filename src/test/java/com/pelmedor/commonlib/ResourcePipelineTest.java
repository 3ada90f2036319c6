package com.pelmedor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(org.robolectric.RobolectricTestRunner.class)
public class ResourcePipelineTest {

    @Test
    public void layoutFromTheAppResourcesInflatesWithItsViews() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.file_category, null);
        Button confirm = (Button) root.findViewById(R.id.file_category_confirm);
        assertNotNull(confirm);
        assertEquals("file category confirm", confirm.getText().toString());
    }
}
