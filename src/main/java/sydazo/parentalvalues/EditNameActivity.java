/*
 * Lets the parent change the account's display name. The field is prefilled from DataManager, and
 * Save rejects an empty field and checks the network before updateName posts the parent id and the
 * name as JSON. A reply with status "200" and message "Success" saves the name, updates the
 * settings screen's static label and finishes. Any other reply toasts the server's message and
 * keeps the screen.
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
 * Edits the parent's name, opened from the settings screen. A saved name is stored through
 * DataManager and shown in FragmentSetting.name_tv.
 */
public class EditNameActivity extends AppCompatActivity {
    EditText name_et;
    Button save_btn;
    ImageView back_iv;
    DataManager dataManager;
    MyUtils myUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_name);
        // DataManager provides the current name shown in the field and the parent id that
        // updateName sends.
        dataManager = new DataManager(this);
        myUtils = new MyUtils(this);
        name_et = findViewById(R.id.name_et);
        save_btn = findViewById(R.id.save_btn);
        back_iv = findViewById(R.id.back_iv);
        name_et.setText(dataManager.getUserName());

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = name_et.getText().toString();
                // The check is for an exactly empty string only; a name of spaces is sent like any
                // other.
                if (name.equals("")) {
                    name_et.setError(getString(R.string.no_filed_empty));
                } else if (myUtils.isNetworkAvailable()) {
                    updateName(name);
                } else {
                    Toasty.error(EditNameActivity.this, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT, true).show();
                }
            }
        });
    }

    /**
     * Local storage and the settings label are touched only after the server confirms, so a
     * rejected request keeps the old name everywhere.
     */
    private void updateName(final String name) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("parent_name", name);
        } catch (Exception e1) {
            // If a put fails, the error is logged and the request still goes out with the keys
            // added so far.
            Log.v("Exception", e1.getMessage());
        }

        AndroidNetworking.post("https://api.host.example/services/Parent_profile/update_profile_name")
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
                            // E.g. {"status":"200","message":"Success"} saves;
                            // {"status":"200","message":"Failed"} toasts "Failed" and stays open.
                            if (status.equals("200") && message.equals("Success")) {
                                dataManager.saveUserName(name);
                                // Setting the static label here makes the settings screen show the
                                // new name as soon as this activity closes.
                                FragmentSetting.name_tv.setText(name);
                                Toasty.success(EditNameActivity.this, getString(R.string.success), Toast.LENGTH_SHORT, true).show();
                                finish();
                            } else {
                                Toasty.error(EditNameActivity.this, message, Toast.LENGTH_SHORT, true).show();
                            }
                        } catch (Exception e) {
                            // Reached when the reply lacks status or message; it is only logged,
                            // with no toast and no finish.
                            Log.v("ExceptionUpdateName", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Network and HTTP failures show the raw error body as a toast.
                        myUtils.showToast(error.getErrorBody());
                    }
                });
    }
}
