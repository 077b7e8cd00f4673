package com.syvitix;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherStartsTheWelcomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SyviTixApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.syvitix");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(((TextView) main.findViewById(R.id.desc)).getText().length() > 0);
        assertEquals("Continue as guest", ((TextView) main.findViewById(R.id.cont_guest)).getText().toString());
        assertEquals("Continue with email", ((TextView) main.findViewById(R.id.cont_email)).getText().toString());
        assertEquals("Create account", ((TextView) main.findViewById(R.id.create_acc)).getText().toString());
    }
}
