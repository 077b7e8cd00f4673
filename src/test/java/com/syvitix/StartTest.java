/*
 * Checks that the app runs under SyviTixApplication, that the package's launcher intent opens
 * MainActivity, and that the welcome screen shows a scrollable, non-empty description in the
 * bundled font plus three labelled entry buttons.
 */
package com.syvitix;

import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void launcherStartsTheWelcomeScreen() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SyviTixApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.syvitix");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity main = open(MainActivity.class, launch);
        TextView desc = main.findViewById(R.id.desc);
        assertTrue(desc.getText().length() > 0);
        assertTrue(desc.getMovementMethod() instanceof ScrollingMovementMethod);
        // assertSame works because Calligraphy's TypefaceUtils caches each loaded typeface by
        // asset path, so the view must hold the font loaded from exactly this path.
        assertSame(TypefaceUtils.load(main.getAssets(), "font/HelveticaNueue.ttf"), desc.getTypeface());
        assertEquals("Continue as guest", ((TextView) main.findViewById(R.id.cont_guest)).getText().toString());
        assertEquals("Continue with email", ((TextView) main.findViewById(R.id.cont_email)).getText().toString());
        assertEquals("Create account", ((TextView) main.findViewById(R.id.create_acc)).getText().toString());
    }
}
