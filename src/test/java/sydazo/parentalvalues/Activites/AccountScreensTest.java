/*
 * Drives the login, signup and forgot-password screens under Robolectric against the fresh backend
 * that AppTest starts for each test. Each test builds a screen, types into its fields and clicks
 * its button. Then it either runs the main looper through waitFor until an activity starts or a
 * toast appears, or it checks field errors at once where the screen refuses to send anything.
 * Results come from the next started intent, DataManager, the latest toast and the backend's
 * store.
 */
package sydazo.parentalvalues.Activites;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.zalrelio.parentalvaluesparent.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowToast;

import sydazo.parentalvalues.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountScreensTest extends AppTest {

    /**
     * Runs before every test, so each screen finds the phone-state permission already held.
     */
    @Before
    public void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Returns straight after the click without waiting, so each caller chooses what to wait for.
     */
    private ActivityLogin logIn(String email, String password) {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        // Taking that intent off the queue means later next-started-activity checks see only what
        // the login click starts.
        shadowOf(login).getNextStartedActivity(); // the READ_PHONE_STATE request, already granted
        ((EditText) login.findViewById(R.id.user_email_et)).setText(email);
        ((EditText) login.findViewById(R.id.user_pass_et)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        return login;
    }

    @Test
    public void seededParentLogsInAndSeesTheDeviceList() throws Exception {
        // The last assertion expects DataManager to hold 1 after login, the id the backend has for
        // this parent.
        final ActivityLogin login = logIn("parent@example.com", "secret12");
        // Peeking leaves the intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivitySelectDevice.class.getName(), next.getComponent().getClassName());
        assertEquals("1", new sydazo.parentalvalues.Utils.DataManager(login).getUserID());
    }

    @Test
    public void aDeviceWithoutTelephonyLogsInToo() throws Exception {
        // Follows the same steps as logIn, but it drops the telephony service from the activity's
        // base context before the click. Login must still reach the device list with no telephony
        // at all.
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        shadowOf(login).getNextStartedActivity(); // the READ_PHONE_STATE request, already granted
        ((ShadowContextImpl) Shadow.extract(login.getBaseContext())).removeSystemService(Context.TELEPHONY_SERVICE);
        ((EditText) login.findViewById(R.id.user_email_et)).setText("parent@example.com");
        ((EditText) login.findViewById(R.id.user_pass_et)).setText("secret12");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(ActivitySelectDevice.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndStays() throws Exception {
        final ActivityLogin login = logIn("parent@example.com", "wrong");
        // Waits for the failure toast, then confirms that the screen started nothing.
        waitFor(() -> login.getString(R.string.login_fail_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldsSetErrorsAndSendNothing() throws Exception {
        // The errors are checked right after the click, with no waitFor, so the click must set
        // them itself.
        ActivityLogin login = logIn("parent@example.com", "");
        assertNotNull(((EditText) login.findViewById(R.id.user_email_et)).getError());
        assertNotNull(((EditText) login.findViewById(R.id.user_pass_et)).getError());
        // Gives a stray request time to land before the check below. That check takes a missing
        // parent_device_id on the parent record as the sign that no login reached the backend.
        Thread.sleep(300);
        assertTrue(!backend.store().parentByEmail("parent@example.com").has("parent_device_id"));
    }

    /**
     * Fills name, email, a 13-digit number, password and confirmation, then taps signup and
     * returns without waiting.
     */
    private ActivitySignup fillSignup(String email, String password, String confirm) {
        ActivitySignup signup = Robolectric.buildActivity(ActivitySignup.class).setup().get();
        ((EditText) signup.findViewById(R.id.user_name)).setText("Nadia Aslam");
        ((EditText) signup.findViewById(R.id.user_email)).setText(email);
        ((EditText) signup.findViewById(R.id.user_number)).setText("1234567890123");
        ((EditText) signup.findViewById(R.id.password)).setText(password);
        ((EditText) signup.findViewById(R.id.confirmpass)).setText(confirm);
        signup.findViewById(R.id.signup_rl).performClick();
        return signup;
    }

    @Test
    public void signUpCreatesAParentWhoCanLogIn() throws Exception {
        final ActivitySignup signup = fillSignup("nadia@example.com", "pass99", "pass99");
        // Finishing marks a completed signup; the store must then hold the new parent, and the
        // same credentials must log in.
        waitFor(signup::isFinishing);
        assertNotNull(backend.store().parentByEmail("nadia@example.com"));
        final ActivityLogin login = logIn("nadia@example.com", "pass99");
        // Only checks that some activity starts; its target is not asserted.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
    }

    @Test
    public void signUpChecksConfirmationAndEmail() {
        // A mismatched confirmation is reported by toast. A second, fresh screen with a malformed
        // email gets an error on its email field instead and does not finish.
        ActivitySignup signup = fillSignup("nadia@example.com", "pass99", "pass98");
        assertEquals("Password doesn't match", ShadowToast.getTextOfLatestToast());
        signup = fillSignup("not-an-email", "pass99", "pass99");
        assertEquals("Enter a valid Email", ((EditText) signup.findViewById(R.id.user_email)).getError().toString());
        assertTrue(!signup.isFinishing());
    }

    @Test
    public void forgotPasswordChecksTheField() {
        // With the field empty, the tap only sets an error on it. Once an email is typed, the same
        // tap shows a toast, matched by its exact text.
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        forget.findViewById(R.id.login_rl).performClick();
        assertNotNull(((EditText) forget.findViewById(R.id.user_email_et)).getError());
        ((EditText) forget.findViewById(R.id.user_email_et)).setText("parent@example.com");
        forget.findViewById(R.id.login_rl).performClick();
        assertEquals("Kaam jaari hy...", ShadowToast.getTextOfLatestToast());
    }
}
