/*
 * Lets the parent change the account's e-mail address. The field starts with the stored address,
 * and Save checks that the text is not empty and that a network is available before updateEmail
 * posts the parent id and the new address as JSON. Only a reply with status "200" and message
 * "Success" stores the address locally, writes it into the settings screen's static label and
 * closes the screen. Any other reply toasts the server's message and leaves the screen open.
 */
package sydazo.parentalvalues;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import es.dmoral.toasty.Toasty;

import org.json.JSONObject;

import sydazo.parentalvalues.Fragments.FragmentSetting;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

/**
 * Edits the parent's e-mail, opened from the settings screen. A saved e-mail is stored through
 * DataManager and shown in FragmentSetting.email_tv.
 */
public class EditEmailActivity extends AppCompatActivity {
    EditText email_et;
    Button save_btn;
    ImageView back_iv;
    DataManager dataManager;
    MyUtils myUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_email);
        // DataManager supplies both the prefilled address and, in updateEmail, the parent id sent
        // with the request.
        dataManager = new DataManager(this);
        myUtils = new MyUtils(this);
        email_et = findViewById(R.id.email_et);
        save_btn = findViewById(R.id.save_btn);
        back_iv = findViewById(R.id.back_iv);
        email_et.setText(dataManager.getUserEmail());

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String email = email_et.getText().toString();
                // Only an exactly empty string is stopped here; text made of spaces goes on to the
                // network check and the request.
                if (email.equals("")) {
                    email_et.setError(getString(R.string.no_filed_empty));
                } else if (myUtils.isNetworkAvailable()) {
                    updateEmail(email);
                } else {
                    Toasty.error(EditEmailActivity.this, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT, true).show();
                }
            }
        });
    }

    /**
     * The local copy and the settings label change only in the success branch, so a refused or
     * failed request leaves the stored address as it was.
     */
    private void updateEmail(final String email) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("parent_email", email);
        } catch (Exception e1) {
            // A failed put is only logged, and the request below is still sent with whatever keys
            // were added before the failure.
            Log.v("Exception", e1.getMessage());
        }

        AndroidNetworking.post("https://api.host.example/services/Parent_profile/update_profile_email")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("str", response.toString());
                        try {
                            String status = response.getString("status");
                            String message = response.getString("message");
                            // Both values must match exactly, e.g.
                            // {"status":"200","message":"Success"}; status "200" with any other
                            // message takes the error branch and toasts that message.
                            if (status.equals("200") && message.equals("Success")) {
                                dataManager.saveUserEmail(email);
                                // Writing the static view directly means the settings screen
                                // already shows the new address when this activity finishes.
                                FragmentSetting.email_tv.setText(email);
                                Toasty.success(EditEmailActivity.this, getString(R.string.success), Toast.LENGTH_SHORT, true).show();
                                finish();
                            } else {
                                Toasty.error(EditEmailActivity.this, message, Toast.LENGTH_SHORT, true).show();
                            }
                        } catch (Exception e) {
                            // A reply without status or message ends here: it is logged, nothing
                            // is shown and the screen stays open.
                            Log.v("ExceptionUpdateEmail", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Connection and HTTP errors toast the raw error body returned with the
                        // failed request.
                        myUtils.showToast(error.getErrorBody());
                    }
                });
    }
}
