/*
 * main hands this class to JUnitCore, and the @RunWith annotation makes that run go through
 * Robolectric. The single test starts BooksServer, opens the package's launcher activity, walks
 * its content view and prints each TextView's text. Failures are printed as stack traces and the
 * process exits 0 or 1.
 */
package com.syvitix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.BooksServer;

/**
 * Starts the app as it runs here: the books server stand-in, then the manifest's launcher under
 * Robolectric (the Android host on these machines), and prints what the welcome screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Running the class through JUnitCore is what makes the RunWith runner apply; calling
        // start directly would skip Robolectric.
        Result result = new JUnitCore().run(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        BooksServer server = BooksServer.start();
        // Prints the http.proxyPort system property as it stands after the server has started.
        System.out.println("Books server stand-in on port " + System.getProperty("http.proxyPort"));
        // The launcher is looked up from the manifest, so the class never names its first screen.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // launch is null when the manifest declares no launcher, and this line then throws
        // NullPointerException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through creation, start and resume, so the printed views are
        // the ones a visible screen would have.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println(activity.getClass().getSimpleName() + " shows:");
        print(activity.findViewById(android.R.id.content));
        server.stop();
    }

    /**
     * Walks the tree depth first and prints text in child order; any TextView subclass prints, and
     * non-text leaves print nothing.
     */
    private static void print(View view) {
        if (view instanceof TextView) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
