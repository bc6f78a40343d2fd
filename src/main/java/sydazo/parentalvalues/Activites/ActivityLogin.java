/*
 * Signs a parent in. onCreate binds the layout, colours the status bar, asks for the phone-state
 * permission and wires the three click handlers. The login button checks the network and that both
 * fields are filled before calling login. login picks a device identifier, reads the Firebase
 * token and posts the credentials as JSON. A success reply stores the parent's id, name and email
 * through DataManager and opens ActivitySelectDevice. Any other reply or a network error shows an
 * error toast, and Back asks before sending the app to the background.
 */
package sydazo.parentalvalues.Activites;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zalrelio.parentalvaluesparent.R;

import es.dmoral.toasty.Toasty;

import org.json.JSONObject;

import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class ActivityLogin extends AppCompatActivity {
    @BindView(R.id.user_email_et)
    EditText user_email_et;

    @BindView(R.id.user_pass_et)
    EditText user_pass_et;

    @BindView(R.id.loginBtn)
    RelativeLayout loginBtn;

    @BindView(R.id.signup_tv)
    TextView signup_tv;

    @BindView(R.id.forget_tv)
    TextView forget_tv;

    /**
     * login takes the email and password as parameters of the same names, which shadow
     * parent_email and parent_password inside that method.
     */
    MyUtils myUtils;
    String parent_email;
    String parent_password;
    ProgressDialog loading;
    /**
     * Request code sent with the phone-state permission request so that a result for this request
     * can be told apart from others.
     */
    private static final int PERMISSIONS_REQUEST_READ_PHONE_STATE = 999;
    DataManager dataManager;

    private String user_id = "";
    /**
     * device_id and firebaseToken are filled by login just before the request body is built, so
     * they hold the values of the latest attempt.
     */
    String device_id;
    String firebaseToken;

    /**
     * setStatusBarColor needs API 21, which is why the method is marked as requiring LOLLIPOP.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // ButterKnife looks the annotated views up in the inflated layout, so this must follow
        // setContentView or the fields stay unbound.
        ButterKnife.bind(this);
        dataManager = new DataManager(this);
        myUtils = new MyUtils(this);
        Window window = this.getWindow();
        // The status bar colour set two lines below only shows when translucency is cleared and
        // the window draws the system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        getSupportActionBar().hide();
        // ADJUST_PAN moves the window so the focused field stays in view when the keyboard opens,
        // instead of resizing the layout.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        int permissonCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE);
        // Both branches request READ_PHONE_STATE. When the permission is already granted the
        // request shows no dialog, but the "Allow Permission" toast is still shown.
        if (permissonCheck != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    PERMISSIONS_REQUEST_READ_PHONE_STATE);


        } else {

            myUtils.showToast("Allow Permission");
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    PERMISSIONS_REQUEST_READ_PHONE_STATE);

        }

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The network check comes first, so an offline tap neither validates the fields
                // nor builds a request.
                if (myUtils.isNetworkAvailable()) {

                    // Only an exactly empty field is rejected, so spaces alone pass. Both fields
                    // are marked with the error even when only one is empty.
                    if (user_email_et.getText().toString().equals("") || user_pass_et.getText().toString().equals("")) {
                        user_email_et.setError(getString(R.string.no_filed_empty));
                        user_pass_et.setError(getString(R.string.no_filed_empty));

                    } else {
                        // The raw text is passed on untrimmed, so leading or trailing spaces reach
                        // the server as typed.
                        login(user_email_et.getText().toString(), user_pass_et.getText().toString());


                    }
                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
            }
        });

        signup_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityLogin.this, ActivitySignup.class);
                startActivity(intent);
            }
        });

        forget_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityLogin.this, ForgetPasswordActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * Sends the login request. The progress dialog is made non-cancelable here and is cancelled
     * again by both request callbacks.
     */
    private void login(String parent_email, String parent_password) {
        loading = new ProgressDialog(this);
        loading.setCancelable(false);
        loading.setMessage("Checking...");

        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The request is built only when there is no TelephonyManager or the permission is
        // granted. Otherwise the method returns without sending anything or showing feedback.
        if (tm == null || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            String deviceid = tm != null ? tm.getDeviceId() : null;
            // Fall back to the Android ID when no device ID is available
            if (deviceid == null || deviceid.length() == 0) {
                deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            device_id = deviceid;
            // The identifier is saved before the request, so it stays stored even when the login
            // itself fails.
            dataManager.saveDeviceID(deviceid);
            firebaseToken = FirebaseInstanceId.getInstance().getToken();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("parent_email", parent_email);
                jsonObject.put("parent_password", parent_password);
                jsonObject.put("parent_device_id", device_id);
                // With org.json, putting a null value removes the key, so firebase_token is left
                // out of the body whenever getToken returns null.
                jsonObject.put("firebase_token", firebaseToken);

            } catch (Exception e) {
                myUtils.showToast(e.getMessage());
            }
            // The request runs asynchronously, and login returns before either callback runs.
            AndroidNetworking.post("https://admin.backend-service.example/auth/login")
                    .addJSONObjectBody(jsonObject)
                    .setPriority(Priority.MEDIUM)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Cancelling first clears the dialog on every response path, including
                            // the catch below.
                            loading.cancel();
                            try {
                                // getString coerces values, so a numeric 200 matches as well as
                                // the string "200". A missing key throws and shows the login
                                // error; the dialog is already cancelled by then.
                                String status = response.getString("status");
                                String message = response.getString("message");
                                // Both values must match exactly. For example, status "200" with
                                // message "success" in lower case takes the error branch.
                                if (status.equals("200") && message.equals("Success")) {
                                    // The tutorial flag and the success toast come before the
                                    // three reads below. If one of those keys is missing, the
                                    // catch shows the error toast as well, with this flag already
                                    // saved but none of the signed-in data.
                                    dataManager.saveUserSignedITutorialStatus(true);
                                    Toasty.success(ActivityLogin.this, getString(R.string.successful_login), Toast.LENGTH_SHORT, true).show();
                                    String parent_id = response.getString("Parent_id");
                                    String parent_name = response.getString("Parent_name");
                                    String email = response.getString("email");
                                    // These saves run only after all three fields were read, so
                                    // the stored id, name and email always come from one complete
                                    // reply.
                                    dataManager.saveUserSignedIn(true);
                                    dataManager.saveUserId(parent_id);
                                    dataManager.saveUserName(parent_name);
                                    dataManager.saveUserEmail(email);
                                    Intent i = new Intent(ActivityLogin.this, ActivitySelectDevice.class);
                                    startActivity(i);
                                    // Sets the slide-in animation for the activity just started.
                                    // This activity is not finished.
                                    overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

                                } else {
                                    Toasty.error(ActivityLogin.this, getString(R.string.login_fail_error), Toast.LENGTH_SHORT, true).show();
                                }
                            } catch (Exception e) {
                                Log.v("Exception", e.getMessage());
                                // The same error toast as a rejected login, so a malformed reply
                                // and a wrong password look alike to the user.
                                Toasty.error(ActivityLogin.this, getString(R.string.login_fail_error), Toast.LENGTH_SHORT, true).show();
                            }
                        }

                        @Override
                        public void onError(ANError error) {
                            // handle error
                            Toasty.error(ActivityLogin.this, getString(R.string.login_fail_error), Toast.LENGTH_SHORT, true).show();
                            // A transport or HTTP failure shows the error toast and then clears
                            // the dialog.
                            loading.cancel();
                        }

                    });
        }
    }

    /**
     * Overrides the default back handling with a non-cancelable confirmation, so only the two
     * buttons close the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(ActivityLogin.this, R.style.AlertDialogStyle);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // moveTaskToBack sends the whole task to the background, and finish then
                        // destroys this activity.
                        moveTaskToBack(true);
                        finish();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User cancelled the dialog
                        dialog.cancel();
                    }
                });
        // Create the AlertDialog object and show it
        AlertDialog alert = builder.create();
        alert.show();
    }

}
