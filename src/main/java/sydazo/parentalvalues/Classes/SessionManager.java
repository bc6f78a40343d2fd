/*
 * Keeps login state in the private preferences file UserPref. createLoginSession sets a logged-in
 * flag, checkLogin sends the user to ActivityLogin when that flag is unset, and logoutUser wipes
 * every stored key before doing the same. One editor, made in the constructor, serves all writes,
 * and each write is followed by a synchronous commit.
 */
package sydazo.parentalvalues.Classes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashMap;

import sydazo.parentalvalues.Activites.ActivityLogin;

public class SessionManager {
    private SharedPreferences pref;

    /**
     * Public and shared, so edits another class puts here are saved with the next commit of any
     * method.
     */
    public SharedPreferences.Editor editor;


    private Context _context;

    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    private static final String PREF_NAME = "UserPref";

    private static final String IS_LOGIN = "IsLoggedIn";

    public static final String KEY_PASSWORD = "password";

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void createLoginSession(String password) {
        editor.putBoolean(IS_LOGIN, true);
        // The password is not kept (nothing reads it back); one an earlier version kept is dropped.
        editor.remove(KEY_PASSWORD);
        editor.commit();
    }


    public void checkLogin() {
        if (!this.isLoggedIn()) {
            Intent i = new Intent(_context, ActivityLogin.class);
            // NEW_TASK lets the start work from a context that is not an activity, and CLEAR_TOP
            // drops activities above an existing login screen.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
        }
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        // Yields null for the password after createLoginSession, which removes that key.
        user.put(KEY_PASSWORD, pref.getString(KEY_PASSWORD, null));
        return user;
    }

    public void logoutUser() {
        // Clears the user id and signup flag too, not only the login flag.
        editor.clear();
        editor.commit();

        Intent i = new Intent(_context, ActivityLogin.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }

    private boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }

    public void saveUserID(String value) {
        editor.putString("user_id", value);
        editor.commit();
    }


    public void setSignupStatus(Boolean bool) {
        editor.putBoolean("signup", bool);
        editor.commit();
    }

    public Boolean getSignupStatus() {
        return pref.getBoolean("signup", false);
    }


}
