/*
 * Drives the two-step account creation screen, opened from the welcome screen's create button,
 * under Robolectric. The helpers find the shown step fragment's view, type into its fields, read
 * field errors, press its next button and read the pager's page, so each test works the form as a
 * user would. One test finishes both steps and lands signed in on the home screen. One checks the
 * first step's name rules and that a swipe cannot skip the step. One checks the second step's
 * email and password rules and a refusal for an email that is already registered.
 */
package com.syvitix;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.data.prefs.PreferenceManager;
import com.syvitix.fragments.CreateAccountOne;
import com.syvitix.fragments.CreateAccountTwo;
import com.syvitix.utils.CustomViewPager;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CreateAccountTest extends AppTest {

    /**
     * Starts every test the way a user does: the welcome screen opens and its create button is
     * pressed, and the CreateAccount screen that follows is returned.
     */
    private static CreateAccount createAccount() {
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.create_acc);
        return next(main, CreateAccount.class);
    }

    /**
     * Searches all fragments attached to the activity rather than the pager's current page, so a
     * step's view can be reached while the other step is shown. If no fragment matches, the test
     * fails with the step class in the message.
     */
    private static View step(CreateAccount activity, Class<? extends Fragment> step) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (step.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(step + " is not shown");
    }

    private static void fill(View step, int id, String text) {
        ((EditText) step.findViewById(id)).setText(text);
    }

    private static CharSequence error(View step, int id) {
        return ((EditText) step.findViewById(id)).getError();
    }

    /**
     * Idling the main looper after the click lets posted work, such as the page change or an error
     * shown on a field, run before the test asserts.
     */
    private static void pressNext(View step) {
        step.findViewById(R.id.nxt_but).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int page(CreateAccount activity) {
        return ((CustomViewPager) activity.findViewById(R.id.viewpager)).getCurrentItem();
    }

    @Test
    public void twoStepsCreateTheAccountAndSignIn() throws Exception {
        final CreateAccount activity = createAccount();
        View one = step(activity, CreateAccountOne.class);
        fill(one, R.id.first_name, "Asha");
        fill(one, R.id.last_name, "Rao");
        pressNext(one);
        // Page index 1 is the second step, so the names passed the first step's checks.
        assertEquals(1, page(activity));
        View two = step(activity, CreateAccountTwo.class);
        // On the second step the toolbar and the request-password link are hidden, and the title
        // reads the create account string.
        assertEquals(View.GONE, two.findViewById(R.id.toolbar).getVisibility());
        assertEquals(View.GONE, two.findViewById(R.id.request_password).getVisibility());
        assertEquals(activity.getString(R.string.create_acc), ((TextView) two.findViewById(R.id.title)).getText().toString());
        fill(two, R.id.email_add, "asha@example.com");
        fill(two, R.id.password, "lotus");
        pressNext(two);
        // The sign-up answer arrives off the main thread, so the test waits until the screen
        // finishes instead of asserting at once.
        waitFor(activity::isFinishing);
        HomeActivity home = next(activity, HomeActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.logout).getVisibility());
        // The stored user JSON must carry the server's success flag, and the USER_ID entry must
        // hold a UserUID field.
        assertTrue(PreferenceManager.getStringValue(PreferenceManager.USER).contains("\"Success\":true"));
        assertTrue(PreferenceManager.getStringValue(PreferenceManager.USER_ID).contains("UserUID"));
    }

    @Test
    public void stepOneChecksTheNamesAndCannotBeSwipedPast() {
        CreateAccount activity = createAccount();
        View one = step(activity, CreateAccountOne.class);
        // With both names empty only the first name's error is expected, so the checks stop at the
        // first failing field, in field order.
        pressNext(one);
        assertEquals(activity.getString(R.string.error_first_name), error(one, R.id.first_name));
        fill(one, R.id.first_name, "Asha");
        pressNext(one);
        assertEquals(activity.getString(R.string.error_last_name), error(one, R.id.last_name));
        // A failed check keeps the pager on the first step.
        assertEquals(0, page(activity));

        CustomViewPager pager = activity.findViewById(R.id.viewpager);
        long now = SystemClock.uptimeMillis();
        // Fakes a leftward drag of 800 pixels at a fixed height, a swipe toward the next page, to
        // show the custom pager ignores it.
        for (float[] touch : new float[][]{{MotionEvent.ACTION_DOWN, 900}, {MotionEvent.ACTION_MOVE, 500},
                {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now, (int) touch[0], touch[1], 300, 0));
        }
        assertEquals(0, page(activity));
    }

    @Test
    public void stepTwoChecksAndATakenEmail() throws Exception {
        // Registering the email first makes the final submit meet an account that already exists.
        register("asha@example.com", "lotus");
        CreateAccount activity = createAccount();
        View one = step(activity, CreateAccountOne.class);
        fill(one, R.id.first_name, "Asha");
        fill(one, R.id.last_name, "Rao");
        pressNext(one);
        View two = step(activity, CreateAccountTwo.class);
        // An empty email gives the required error, and "asha" with no domain then fails the format
        // check.
        pressNext(two);
        assertEquals(activity.getString(R.string.error_email_id), error(two, R.id.email_add));
        fill(two, R.id.email_add, "asha");
        pressNext(two);
        assertEquals(activity.getString(R.string.error_valid_email_id), error(two, R.id.email_add));
        fill(two, R.id.email_add, "asha@example.com");
        pressNext(two);
        assertEquals(activity.getString(R.string.error_pwd), error(two, R.id.password));
        // The three-letter "lot" fails the password rule, while the five-letter "lotus" passes
        // later.
        fill(two, R.id.password, "lot");
        pressNext(two);
        assertEquals(activity.getString(R.string.error_valid_pwd), error(two, R.id.password));

        // Pressing show drops the password's transformation method, so the typed text is no longer
        // masked.
        two.findViewById(R.id.show).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(((EditText) two.findViewById(R.id.password)).getTransformationMethod());

        fill(two, R.id.password, "lotus");
        pressNext(two);
        // The server's refusal appears as a toast with its message, and the screen stays open.
        waitFor(() -> "An account with the email asha@example.com already exists".equals(toast()));
        assertFalse(activity.isFinishing());
    }
}
