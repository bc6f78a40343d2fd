/*
 * Robolectric tests for the Settings screen and its edit screens: parent name, e-mail and
 * password, the child device profile, and editing a child's name and avatar. Before each test the
 * DataManager is given user "1" and device "dev-101", and MainActivity is built with matching
 * extras. Tests open Settings from the drawer and wait until the profile name and device list are
 * shown. They then follow each started activity and check the result in three places: the static
 * views of FragmentSetting, the parent or device record in the backend store, and the DataManager.
 */
package sydazo.parentalvalues;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalrelio.parentalvaluesparent.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import sydazo.parentalvalues.Activites.ActivityLogin;
import sydazo.parentalvalues.Activites.ActivitySelectDevice;
import sydazo.parentalvalues.Fragments.FragmentGirlAvatarDialog;
import sydazo.parentalvalues.Fragments.FragmentSetting;
import sydazo.parentalvalues.Utils.DataManager;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    /**
     * Built again before each test, so every test starts from a new dashboard.
     */
    private MainActivity main;

    @Before
    public void logIn() {
        DataManager dm = new DataManager(RuntimeEnvironment.getApplication());
        dm.saveUserId("1");
        dm.saveChildDeviceID("dev-101");
        // started as the device list starts it: the home's usage tab reads these extras
        main = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("UserID", "1").putExtra("DeviceID", "dev-101")).setup().get();
    }

    /** Opens Settings from the drawer and waits for the profile and the device list. */
    private RecyclerView openSettings(final String name) throws Exception {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // Runs the posted fragment change so the settings views exist before they are looked up.
        shadowOf(getMainLooper()).idle();
        final RecyclerView list = main.findViewById(R.id.child_device_rv);
        // Waits until the parent name is shown in the static name view and the device list has its
        // adapter.
        waitFor(() -> name.equals(FragmentSetting.name_tv.getText().toString()) && list.getAdapter() != null);
        // Measuring and laying out the list makes its rows exist, so getChildAt can be used.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Takes the next started intent, checks its target class, and builds that activity from it;
     * unlike the other test class, it does not idle afterwards.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads parent "1" from the store while holding the store's lock.
     */
    private JSONObject parent() {
        synchronized (backend.store()) {
            return backend.store().parent("1");
        }
    }

    @Test
    public void settingsShowsTheParentAndTheChildDevicesAndSwitchDeviceOpensTheList() throws Exception {
        // Two devices are listed: row 0 is the child "Ali", and row 1 shows its device model.
        RecyclerView list = openSettings("Sara Khan");
        assertEquals("SETTING", MainActivity.title.getText().toString());
        assertEquals("parent@example.com", FragmentSetting.email_tv.getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Ali", text(list.getChildAt(0), R.id.child_name_tv));
        assertEquals("Nokia 5.3", text(list.getChildAt(1), R.id.device_name_tv));

        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_switch_device, 0);
        // Switch device opens the device list and finishes the dashboard.
        assertEquals(ActivitySelectDevice.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void changeNameSavesItAndShowsItInSettings() throws Exception {
        openSettings("Sara Khan");
        main.findViewById(R.id.profile_ll).performClick();
        final EditNameActivity edit = next(main, EditNameActivity.class);
        EditText name = edit.findViewById(R.id.name_et);
        assertEquals("Sara Khan", name.getText().toString());
        // An empty name sets the empty-field error on the field and leaves the screen open.
        name.setText("");
        edit.findViewById(R.id.save_btn).performClick();
        assertEquals(edit.getString(R.string.no_filed_empty), name.getError().toString());

        name.setText("Sara Ahmed");
        edit.findViewById(R.id.save_btn).performClick();
        // Once the screen finishes, the new name is in the parent record, in the settings view and
        // in the DataManager.
        waitFor(edit::isFinishing);
        assertEquals("Sara Ahmed", parent().getString("parent_name"));
        assertEquals("Sara Ahmed", FragmentSetting.name_tv.getText().toString());
        assertEquals("Sara Ahmed", new DataManager(edit).getUserName());
    }

    @Test
    public void changeEmailSavesItAndShowsItInSettings() throws Exception {
        openSettings("Sara Khan");
        main.findViewById(R.id.email_ll).performClick();
        final EditEmailActivity edit = next(main, EditEmailActivity.class);
        EditText email = edit.findViewById(R.id.email_et);
        email.setText("");
        edit.findViewById(R.id.save_btn).performClick();
        // An empty e-mail gets the same empty-field error as the name.
        assertEquals(edit.getString(R.string.no_filed_empty), email.getError().toString());

        email.setText("sara@example.com");
        edit.findViewById(R.id.save_btn).performClick();
        waitFor(edit::isFinishing);
        assertEquals("sara@example.com", parent().getString("parent_email"));
        assertEquals("sara@example.com", FragmentSetting.email_tv.getText().toString());
        assertEquals("sara@example.com", new DataManager(edit).getUserEmail());
    }

    @Test
    public void emailOfAnotherParentIsRefusedAndNothingChanges() throws Exception {
        openSettings("Sara Khan");
        main.findViewById(R.id.email_ll).performClick();
        final EditEmailActivity edit = next(main, EditEmailActivity.class);
        ((EditText) edit.findViewById(R.id.email_et)).setText("omar@example.com");
        edit.findViewById(R.id.save_btn).performClick();
        // An e-mail that another parent already uses only shows the toast; the screen stays open
        // and the store and settings view keep the old e-mail.
        waitFor(() -> "This e-mail is already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());
        assertEquals("parent@example.com", parent().getString("parent_email"));
        assertEquals("parent@example.com", FragmentSetting.email_tv.getText().toString());
    }

    @Test
    public void changePasswordWorksForTheNextLogIn() throws Exception {
        openSettings("Sara Khan");
        main.findViewById(R.id.pass_ll).performClick();
        final EditParentPassActivity edit = next(main, EditParentPassActivity.class);
        EditText old = edit.findViewById(R.id.old_pass_et);
        EditText pass = edit.findViewById(R.id.new_pass_et);
        EditText confirm = edit.findViewById(R.id.confirm_new_pass_et);
        old.setText("secret12");
        pass.setText("newpass34");
        confirm.setText("newpass35");
        edit.findViewById(R.id.save_btn).performClick();
        // A confirmation that does not match shows its toast at once, with no wait.
        assertEquals(edit.getString(R.string.password_equal), ShadowToast.getTextOfLatestToast());

        old.setText("wrong");
        confirm.setText("newpass34");
        edit.findViewById(R.id.save_btn).performClick();
        // A wrong old password is refused, and the stored password stays "secret12".
        waitFor(() -> edit.getString(R.string.wrong_old_pass).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret12", parent().getString("parent_password"));

        old.setText("secret12");
        edit.findViewById(R.id.save_btn).performClick();
        waitFor(() -> edit.getString(R.string.success).equals(ShadowToast.getTextOfLatestToast()));
        // On success the old-password field is cleared.
        assertEquals("", old.getText().toString());

        // The granted phone-state permission lets the login screen go on to sign in with the new
        // password, which leads to the device list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        final ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        shadowOf(login).getNextStartedActivity(); // the permission request
        ((EditText) login.findViewById(R.id.user_email_et)).setText("parent@example.com");
        ((EditText) login.findViewById(R.id.user_pass_et)).setText("newpass34");
        login.findViewById(R.id.loginBtn).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(ActivitySelectDevice.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void childDeviceProfileShowsNameBirthDateAndPicture() throws Exception {
        RecyclerView list = openSettings("Sara Khan");
        list.getChildAt(0).findViewById(R.id.main_ll).performClick();
        final EditChildDeviceActivity child = next(main, EditChildDeviceActivity.class);
        // The first device's profile shows its model as title, the child's name and the birth
        // date, and then loads the picture.
        assertEquals("Samsung Galaxy A52", text(child.getWindow().getDecorView(), R.id.title));
        assertEquals("Ali", text(child.getWindow().getDecorView(), R.id.child_name_tv));
        assertEquals("14 May 2012", text(child.getWindow().getDecorView(), R.id.last_activity_tv));
        waitFor(() -> ((android.widget.ImageView) child.findViewById(R.id.child_icon_iv)).getDrawable() != null);
    }

    @Test
    public void editChildInfoSavesTheTappedDeviceAndTheListShowsIt() throws Exception {
        RecyclerView list = openSettings("Sara Khan");
        list.getChildAt(1).findViewById(R.id.main_ll).performClick();
        // The controller is kept so the device screen can be resumed after the edit.
        ActivityController<EditChildDeviceActivity> device = Robolectric.buildActivity(EditChildDeviceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        device.get().findViewById(R.id.edit_iv).performClick();
        final EditChildInfoActivity edit = next(device.get(), EditChildInfoActivity.class);
        assertEquals("Zara", ((EditText) edit.findViewById(R.id.child_name_et)).getText().toString());

        edit.findViewById(R.id.avatar_iv).performClick();
        shadowOf(getMainLooper()).idle();
        // The avatar dialog is found by its tag; its pages are child fragments, and the girl
        // avatar page is picked from them.
        DialogFragment dialog = (DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("AvatarDialog");
        assertNotNull(dialog);
        Fragment girls = null;
        for (Fragment page : dialog.getChildFragmentManager().getFragments()) {
            if (page instanceof FragmentGirlAvatarDialog) {
                girls = page;
            }
        }
        // Choosing avatar 4 and pressing done closes the dialog and sets the static bitmap that
        // saving uses.
        girls.getView().findViewById(R.id.gavatar4_iv).performClick();
        girls.getView().findViewById(R.id.done_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertNull(edit.getSupportFragmentManager().findFragmentByTag("AvatarDialog"));
        assertNotNull(EditChildInfoActivity.bitmapImage);

        ((EditText) edit.findViewById(R.id.child_name_et)).setText("Zainab");
        edit.findViewById(R.id.save_btn).performClick();
        waitFor(edit::isFinishing);
        JSONObject zara;
        // Only the tapped device "dev-102" changes, and "dev-101" keeps "Ali".
        synchronized (backend.store()) {
            zara = backend.store().device("dev-102");
            assertEquals("Ali", backend.store().device("dev-101").getString("child_name"));
        }
        assertEquals("Zainab", zara.getString("child_name"));
        assertTrue(new File(zara.getString("child_image").substring("file://".length())).length() > 0);

        // Resuming the device screen and reopening Settings both show the new name.
        device.pause().resume();
        assertEquals("Zainab", text(device.get().getWindow().getDecorView(), R.id.child_name_tv));
        list = openSettings("Sara Khan");
        assertEquals("Zainab", text(list.getChildAt(1), R.id.child_name_tv));
    }

    @Test
    public void emptyChildNameSetsTheErrorAndSendsNothing() throws Exception {
        RecyclerView list = openSettings("Sara Khan");
        list.getChildAt(0).findViewById(R.id.main_ll).performClick();
        EditChildDeviceActivity device = next(main, EditChildDeviceActivity.class);
        device.findViewById(R.id.edit_iv).performClick();
        EditChildInfoActivity edit = next(device, EditChildInfoActivity.class);
        EditText name = edit.findViewById(R.id.child_name_et);
        name.setText("");
        edit.findViewById(R.id.save_btn).performClick();
        // Idling runs any posted work, so the check shows that nothing was sent: the screen stays
        // open and the store keeps "Ali".
        shadowOf(getMainLooper()).idle();
        assertEquals(edit.getString(R.string.no_filed_empty), name.getError().toString());
        assertFalse(edit.isFinishing());
        synchronized (backend.store()) {
            assertEquals("Ali", backend.store().device("dev-101").getString("child_name"));
        }
    }
}
