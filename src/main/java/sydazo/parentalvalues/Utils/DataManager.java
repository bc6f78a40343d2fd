package sydazo.parentalvalues.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the signed-in parent and the selected child device in SharedPreferences, so every screen
 * can put the same parent_id and child_device_id into its requests. Each save/get pair shares one
 * key; a value that was never saved reads as null.
 */
public class DataManager {
    private SharedPreferences pref;

    private SharedPreferences.Editor editor;

    private Context _context;

    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "ParentalValuesPref";

    // Parent (the signed-in user)
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    private static final String KEY_USER_EMAIL = "user_email";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_SIGNED_IN = "signed_in";
    private static final String KEY_TUTORIAL_STATUS = "tutorial_status";

    // Child device picked on the device list
    private static final String KEY_CHILD_DEVICE_ID = "child_device_id";
    private static final String KEY_CHILD_PROFILE_IMAGE = "child_profile_image";
    private static final String KEY_CHILD_NAME = "child_name";
    private static final String KEY_CHILD_DOB = "child_dob";

    public DataManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Stored under the same key that getUserID reads.
     */
    public void saveUserId(String value) {
        editor.putString(KEY_USER_ID, value);
        editor.commit();
    }

    public String getUserID() {
        return pref.getString(KEY_USER_ID, null);
    }

    public void saveUserName(String value) {
        editor.putString(KEY_USER_NAME, value);
        editor.commit();
    }

    public String getUserName() {
        return pref.getString(KEY_USER_NAME, null);
    }

    public void saveUserEmail(String value) {
        editor.putString(KEY_USER_EMAIL, value);
        editor.commit();
    }

    public String getUserEmail() {
        return pref.getString(KEY_USER_EMAIL, null);
    }

    /**
     * The parent's own phone id (telephony device id or ANDROID_ID), not the child's device.
     */
    public void saveDeviceID(String value) {
        editor.putString(KEY_DEVICE_ID, value);
        editor.commit();
    }

    public void saveUserSignedIn(boolean value) {
        editor.putBoolean(KEY_SIGNED_IN, value);
        editor.commit();
    }

    public void saveUserSignedITutorialStatus(boolean value) {
        editor.putBoolean(KEY_TUTORIAL_STATUS, value);
        editor.commit();
    }

    public void saveChildDeviceID(String value) {
        editor.putString(KEY_CHILD_DEVICE_ID, value);
        editor.commit();
    }

    public String getChildDeviceID() {
        return pref.getString(KEY_CHILD_DEVICE_ID, null);
    }

    public void saveChildProfileImage(String value) {
        editor.putString(KEY_CHILD_PROFILE_IMAGE, value);
        editor.commit();
    }

    /**
     * Null until an image has been saved; callers check for null before loading it.
     */
    public String getChildProfileImage() {
        return pref.getString(KEY_CHILD_PROFILE_IMAGE, null);
    }

    public void saveChildName(String value) {
        editor.putString(KEY_CHILD_NAME, value);
        editor.commit();
    }

    public String getChildName() {
        return pref.getString(KEY_CHILD_NAME, null);
    }

    public void saveChildDOB(String value) {
        editor.putString(KEY_CHILD_DOB, value);
        editor.commit();
    }

    public String getChildDOB() {
        return pref.getString(KEY_CHILD_DOB, null);
    }
}
