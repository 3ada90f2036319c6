/*
 * App-init hook that starts the Fresco image pipeline with the given Application.
 */
package com.jh.facebookinit;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jh.component.AppInit;

public class FaceBookInitApp implements AppInit{

    @Override
    public void initApp(Application application, String s) {
        Fresco.initialize(application);
    }
}
