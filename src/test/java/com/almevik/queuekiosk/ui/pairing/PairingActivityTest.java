package com.almevik.queuekiosk.ui.pairing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.almevik.queuekiosk.QueueKiosk;
import com.almevik.queuekiosk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PairingActivityTest {

    @Test
    public void appStartsOnThePairingScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof QueueKiosk);
        assertNotNull(((QueueKiosk) app).getComponent());
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(PairingActivity.class.getName(), launch.getComponent().getClassName());

        PairingActivity activity = Robolectric.buildActivity(PairingActivity.class, launch).setup().get();
        assertNotNull(activity.findViewById(R.id.imageView));
        assertNotNull(activity.findViewById(R.id.iv_qr));
    }
}
