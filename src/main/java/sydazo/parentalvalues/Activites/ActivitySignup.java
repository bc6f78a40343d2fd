/*
 * Creates a parent account. onCreate binds the fields, masks both password inputs, fills the
 * country spinner from the locales the device knows and inserts dashes into the phone number as it
 * is typed. The sign-up button first compares the two passwords. signup then checks the email, the
 * password length and the phone length in that order and marks the first field that fails.
 * postSignupData posts the values as JSON, and a success reply closes this activity. A touch
 * outside the focused text field hides the keyboard.
 */
package sydazo.parentalvalues.Activites;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;

import sydazo.parentalvalues.Utils.MyUtils;

public class ActivitySignup extends AppCompatActivity {
    @BindView(R.id.user_email)
    EditText tUseremail;
    @BindView(R.id.user_name)
    EditText tUsername;
    @BindView(R.id.user_number)
    EditText tUsernumber;
    @BindView(R.id.password)
    EditText tUserpassword;
    @BindView(R.id.confirmpass)
    EditText tConfirmpass;
    @BindView(R.id.selectcounty)
    Spinner CountrySelection;
    @BindView(R.id.terms_tv)
    TextView terms_tv;
    @BindView(R.id.login_tv)
    TextView login_tv;
    @BindView(R.id.signup_rl)
    RelativeLayout signup_rl;
    /**
     * Filled by signup from the inputs just before validation, so they hold the values of the
     * latest attempt.
     */
    String user_email, user_password, user_name, user_number, user_country;
    MyUtils myUtils;
    ProgressDialog progressDialog;

    /**
     * Scratch value for the locale loop in onCreate.
     */
    String country;
    // Country Array

    Locale[] locale = Locale.getAvailableLocales();
    /**
     * Built once in onCreate. It holds unique, non-empty country display names in case-insensitive
     * order.
     */
    ArrayList<String> countries = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);

        ButterKnife.bind(this);
        myUtils = new MyUtils(this);
        // The password class flags mark both fields as passwords. The confirm field also gets the
        // dot masking set explicitly.
        tConfirmpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        tConfirmpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
        tUserpassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The font tags colour the two policy phrases. The rest of the text keeps the view's own
        // colour.
        terms_tv.setText(Html.fromHtml("By Signing up , you agree to the <font color=\"#78CCEE\"> Terms of Services</font> and <font color=\"#78CCEE\"> Privacy Policy</font>"));

        login_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish returns to the screen that started this one instead of starting a new
                // login screen.
                finish();
            }
        });

        signup_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comparison is exact. Two empty fields pass here and are then rejected by the
                // length check in signup.
                if (tUserpassword.getText().toString().equals(tConfirmpass.getText().toString())) {
                    signup();
                } else {
                    Toasty.error(ActivitySignup.this, "Password doesn't match", Toast.LENGTH_SHORT, true).show();
                }
            }
        });

        for (Locale loc : locale) {
            country = loc.getDisplayCountry();
            // getDisplayCountry is empty for language-only locales such as plain English, so those
            // are skipped. The contains check keeps a single entry when several locales share one
            // country.
            if (country.length() > 0 && !countries.contains(country)) {
                countries.add(country);
            }
        }

        Collections.sort(countries, String.CASE_INSENSITIVE_ORDER);

        // The same platform layout serves both the closed spinner and its dropdown rows.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, countries);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        CountrySelection.setAdapter(adapter);

        tUsernumber.addTextChangedListener(new TextWatcher() {

            // Length of the text before the current edit, recorded by beforeTextChanged, so that
            // dashes are added only while the text grows. Deleting back to a dash position does
            // not add one again.
            int len = 0;

            @Override
            public void afterTextChanged(final Editable s) {
                String str = tUsernumber.getText().toString();
                // Example: typing the fourth digit turns "123" into "1234". len is 3 and the
                // length is 4, so a dash is appended and the text becomes "1234-". The append runs
                // the watcher again at length 5, where no check matches. The same happens at 9, 14
                // and 19 characters, giving groups of four digits.
                if (str.length() == 4 && len < str.length()) {
                    tUsernumber.append("-");

                }
                if (str.length() == 9 && len < str.length()) {
                    tUsernumber.append("-");

                }
                if (str.length() == 14 && len < str.length()) {
                    tUsernumber.append("-");

                }
                if (str.length() == 19 && len < str.length()) {
                    tUsernumber.append("-");

                }
            }

            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                                          final int after) {
                String str = tUsernumber.getText().toString();
                len = str.length();

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                                      final int count) {


            }

        });
    }


    /**
     * Validates the inputs in order and stops at the first failure. Only when all pass does it
     * show the dialog and send the request.
     */
    private void signup() {
        user_email = tUseremail.getText().toString();
        user_password = tUserpassword.getText().toString();
        user_name = tUsername.getText().toString();
        user_number = tUsernumber.getText().toString();
        user_country = CountrySelection.getSelectedItem().toString();

        // Patterns.EMAIL_ADDRESS requires a full address, so text without an @ and a domain is
        // rejected.
        if (user_email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(user_email).matches()) {
            tUseremail.setError("Enter a valid Email");

        } else {

            // Clearing the earlier error removes a stale mark once the email has been corrected.
            tUseremail.setError(null);

            // tUserpassword.length() is the field's text length, which equals
            // user_password.length(). So only one-character passwords fail here, empty ones having
            // failed just before.
            if (user_password.isEmpty() || tUserpassword.length() < 2) {
                tUserpassword.setError("Password can't be less than 2 characters ");

            } else {
                tUserpassword.setError(null);

                // The length counts the typed dashes. Ten digits give "1234-5678-90", which is 12
                // characters and passes. Fourteen digits give 17 characters and pass, and fifteen
                // give 18 and fail. The single | operators evaluate every part but yield the same
                // result as ||.
                if (user_number.isEmpty() | (user_number.length() < 12 | user_number.length() > 17)) {
                    tUsernumber.setError("Enter a valid number having 14 digits.");

                } else {
                    tUsernumber.setError(null);

                    // Both values were already checked above, so this test always holds when it is
                    // reached.
                    if (!user_email.isEmpty() && !user_password.isEmpty()) {

                        // The dialog is shown before the request, and both callbacks in
                        // postSignupData cancel it.
                        progressDialog = ProgressDialog.show(ActivitySignup.this, "Creating Account", "Loading. Please wait...", true);
                        postSignupData(user_email, user_password, user_name, user_country, tUsernumber.getText().toString());

                    }
                }
            }
        }
    }

    /**
     * Posts the account fields as JSON. The phone number keeps the dashes inserted while typing.
     */
    private void postSignupData(String user_email, String user_password, String user_name, String user_country, String phoneNumber) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_email", user_email);
            jsonObject.put("parent_password", user_password);
            jsonObject.put("country", user_country);
            jsonObject.put("parent_name", user_name);
            jsonObject.put("phone_number", phoneNumber);


        } catch (Exception e) {
            myUtils.showToast(e.getMessage());
        }
        AndroidNetworking.post("https://admin.backend-service.example/Auth/signup")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The dialog is cancelled before parsing, so it closes on every response.
                        progressDialog.cancel();
                        try {
                            String status = response.getString("status");
                            String message = response.getString("message");
                            // Both values must match exactly. On success a toast is shown and
                            // finish returns to the calling screen.
                            if (status.equals("200") && message.equals("Success")) {
                                Toasty.success(ActivitySignup.this, getString(R.string.signup_success), Toast.LENGTH_SHORT, true).show();
                                finish();
                            } else {
                                Toasty.error(ActivitySignup.this, getString(R.string.error_signup), Toast.LENGTH_SHORT, true).show();

                            }
                        } catch (Exception e) {
                            // A reply missing status or message is only logged. No toast tells the
                            // user.
                            Log.v("Exception", e.getMessage());
                        }
                    }

                    // A transport or HTTP failure shows the sign-up error toast and clears the
                    // dialog.
                    @Override
                    public void onError(ANError error) {
                        // handle error
                        Toasty.error(ActivitySignup.this, getString(R.string.error_signup), Toast.LENGTH_SHORT, true).show();
                        progressDialog.cancel();
                    }
                });
    }

    // Hide the keyboard when touching outside the focused text field
    public boolean dispatchTouchEvent(MotionEvent ev) {

        View v = getCurrentFocus();
        // Acts only on touch-up or move while an EditText that is not a webkit view has the focus.
        if (v != null &&
                (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_MOVE) &&
                v instanceof EditText &&
                !v.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            v.getLocationOnScreen(scrcoords);
            // x and y are the touch point in the parent's coordinates. Example: with the view's
            // left at 20 in its parent, its screen x at 100 and its right at 220, a touch at raw x
            // 350 gives 350 + 20 − 100 = 270. That is past 220, so the keyboard is hidden.
            float x = ev.getRawX() + v.getLeft() - scrcoords[0];
            float y = ev.getRawY() + v.getTop() - scrcoords[1];

            if (x < v.getLeft() || x > v.getRight() || y < v.getTop() || y > v.getBottom()) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getApplicationWindowToken(), 0);
            }
        }
        // The event is always passed on, so hiding the keyboard does not stop normal touch
        // handling.
        return super.dispatchTouchEvent(ev);
    }


}
