/*
 * Robolectric tests of the sign-in and password-request screens: each test drives Login or
 * RequestPassword through AppTest helpers and checks field errors, toasts and started activities.
 * Server answers arrive later, so those checks poll with waitFor. The validation tests show the
 * checks run in order and stop at the first failing field.
 */
package com.syvitix;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.data.prefs.PreferenceManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {

    @Test
    public void signInOpensTheSignedInSubjectList() throws Exception {
        String userUID = register("asha@example.com", "lotus");
        final Login login = login();
        submit(login, "asha@example.com", "lotus");
        // Sign-in finishes asynchronously, so the test polls until Login is finishing before
        // asking which activity it started.
        waitFor(login::isFinishing);
        final HomeActivity home = next(login, HomeActivity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.logout).getVisibility());
        // The subject list fills after HomeActivity opens, so the count is polled until the
        // adapter holds exactly two items.
        waitFor(() -> list(home).getAdapter().getItemCount() == 2);
        // contains rather than equals, so the check holds however the stored value wraps the UID
        // that register returned.
        assertTrue(PreferenceManager.getStringValue(PreferenceManager.USER).contains(userUID));
        assertTrue(PreferenceManager.getStringValue(PreferenceManager.USER_ID).contains(userUID));
    }

    @Test
    public void signInChecksStopAtTheFirstFailure() throws Exception {
        Login login = login();
        submit(login, "", "");
        assertEquals(login.getString(R.string.error_email_id), error(login, R.id.email_add));
        // Only the email error is set: with a blank email, checking stops before the password
        // field.
        assertNull(error(login, R.id.password));
        submit(login, "asha@", "");
        assertEquals(login.getString(R.string.error_valid_email_id), error(login, R.id.email_add));
        submit(login, "asha@example.com", "");
        assertEquals(login.getString(R.string.error_pwd), error(login, R.id.password));
        // Three characters are rejected here, while the four-character abcd below passes the local
        // checks and goes to the server.
        submit(login, "asha@example.com", "abc");
        assertEquals(login.getString(R.string.error_valid_pwd), error(login, R.id.password));
        assertNull(shadowOf(login).getNextStartedActivity());

        submit(login, "asha@example.com", "abcd");
        // No account was registered in this test, so the server refuses abcd and its message
        // becomes the toast; the earlier field errors are cleared once the local checks pass.
        waitFor(() -> "The email or password is wrong".equals(toast()));
        assertNull(error(login, R.id.email_add));
        assertNull(error(login, R.id.password));

        offline();
        submit(login, "asha@example.com", "abcd");
        // No waitFor here: the offline toast is already shown when submit returns.
        assertEquals(login.getString(R.string.error_internet), toast());
    }

    @Test
    public void showTogglesThePassword() {
        Login login = login();
        EditText password = login.findViewById(R.id.password);
        TextView show = login.findViewById(R.id.show);
        // The password starts masked; each click on show flips the mask and the label between hide
        // and show.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        click(login, R.id.show);
        assertEquals(login.getString(R.string.hide), show.getText().toString());
        assertNull(password.getTransformationMethod());
        click(login, R.id.show);
        assertEquals(login.getString(R.string.show), show.getText().toString());
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void requestedPasswordIsConfirmedOnLogin() throws Exception {
        register("asha@example.com", "lotus");
        Login login = login();
        click(login, R.id.request_password);
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        final RequestPassword requestPassword = open(RequestPassword.class, request.intent);
        type(requestPassword, R.id.email_add, "asha@example.com");
        click(requestPassword, R.id.request);
        waitFor(requestPassword::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(requestPassword).getResultCode());

        // Robolectric doesn't deliver the result to Login on its own, so it is passed by hand; the
        // toast wording differs from the server's message, so Login builds its own text.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(requestPassword).getResultIntent());
        assertEquals("Your password was sent to asha@example.com", toast());
    }

    @Test
    public void requestPasswordChecksAndRefusals() throws Exception {
        RequestPassword requestPassword = open(RequestPassword.class, new Intent());
        click(requestPassword, R.id.request);
        assertEquals(requestPassword.getString(R.string.error_email_id), error(requestPassword, R.id.email_add));
        type(requestPassword, R.id.email_add, "nobody");
        click(requestPassword, R.id.request);
        assertEquals(requestPassword.getString(R.string.error_valid_email_id), error(requestPassword, R.id.email_add));
        type(requestPassword, R.id.email_add, "nobody@example.com");
        click(requestPassword, R.id.request);
        waitFor(() -> "No account has the email nobody@example.com".equals(toast()));
        // An unknown address keeps the screen open, with the server's message as the toast.
        assertTrue(!requestPassword.isFinishing());

        click(requestPassword, R.id.back);
        assertTrue(requestPassword.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(requestPassword).getResultCode());
    }
}
