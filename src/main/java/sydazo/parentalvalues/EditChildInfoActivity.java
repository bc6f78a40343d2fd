/*
 * Fills the form from the child data stored in DataManager, then handles every tap in one click
 * handler switched on the view id. The date is picked in a dialog that writes yyyy-MM-dd back into
 * dob_tv, and the picture is picked through the avatar dialog. Save checks the name and the
 * network before updateChildProfile posts the form. On success the returned profile replaces the
 * stored one and the screen closes; otherwise a toast shows the reason.
 */
package sydazo.parentalvalues;

import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.squareup.picasso.Picasso;
import com.zalrelio.parentalvaluesparent.R;

import es.dmoral.toasty.Toasty;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

import sydazo.parentalvalues.Dialogs.AvatarDialogFragment;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

/**
 * Edits the selected child's name, date of birth and picture, opened from EditChildDeviceActivity.
 * The picture is picked in the avatar dialog, whose pages set bitmapImage and avatar_iv. Saving
 * sends the picked picture as a Base64 PNG (or the stored picture when none was picked) and stores
 * the answer through DataManager, which EditChildDeviceActivity reads again on resume.
 */
public class EditChildInfoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * These are static so the avatar pages can write to them. onCreate resets bitmapImage to null,
     * so a picture picked on an earlier visit is not sent again.
     */
    public static Bitmap bitmapImage;
    public static ImageView avatar_iv;
    EditText child_name_et;
    TextView dob_tv;
    Button save_btn;
    ImageView back_iv;
    DataManager dataManager;
    MyUtils myUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_child_info);
        dataManager = new DataManager(this);
        myUtils = new MyUtils(this);
        bitmapImage = null;
        // avatar_iv is set to this screen's view on every creation, so the avatar pages draw into
        // the current layout.
        avatar_iv = findViewById(R.id.avatar_iv);
        child_name_et = findViewById(R.id.child_name_et);
        dob_tv = findViewById(R.id.dob_tv);
        save_btn = findViewById(R.id.save_btn);
        back_iv = findViewById(R.id.back_iv);
        avatar_iv.setOnClickListener(this);
        dob_tv.setOnClickListener(this);
        save_btn.setOnClickListener(this);
        back_iv.setOnClickListener(this);

        child_name_et.setText(dataManager.getChildName());
        dob_tv.setText(dataManager.getChildDOB());
        // Without a stored picture the layout's default drawable stays in place.
        if (dataManager.getChildProfileImage() != null) {
            Picasso.with(this).load(dataManager.getChildProfileImage()).into(avatar_iv);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_iv:
                new AvatarDialogFragment().show(getSupportFragmentManager(), "AvatarDialog");
                break;
            case R.id.dob_tv:
                pickDate();
                break;
            case R.id.save_btn:
                String name = child_name_et.getText().toString();
                // Only an exactly empty name is refused, because the text is not trimmed. The date
                // is sent as shown, without any check.
                if (name.equals("")) {
                    child_name_et.setError(getString(R.string.no_filed_empty));
                } else if (myUtils.isNetworkAvailable()) {
                    updateChildProfile(name, dob_tv.getText().toString());
                } else {
                    Toasty.error(this, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT, true).show();
                }
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }

    /** Opens a date picker on the shown date of birth (yyyy-MM-dd), or on today when there is none. */
    private void pickDate() {
        Calendar calendar = Calendar.getInstance();
        // A stored date such as "2012-07-09" opens the picker on 9 July 2012, with the month
        // lowered by one because Calendar months start at 0. Any other shape leaves the picker on
        // today.
        String[] parts = dob_tv.getText().toString().split("-");
        if (parts.length == 3) {
            calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The picker's month is 0-based, so month + 1 restores it: year 2012, month 6 and
                // day 9 give "2012-07-09".
                dob_tv.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void updateChildProfile(final String name, final String dob) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("child_name", name);
            jsonObject.put("date_of_birth", dob);
            if (bitmapImage != null) {
                // PNG is lossless, so the quality value of 100 is ignored. NO_WRAP keeps the
                // Base64 text on a single line.
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, bytes);
                jsonObject.put("child_image", Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } else {
                // When no new picture was picked, the stored picture value is sent back unchanged.
                jsonObject.put("child_image", dataManager.getChildProfileImage());
            }
        } catch (Exception e1) {
            Log.v("Exception", e1.getMessage());
        }

        AndroidNetworking.post("https://api.host.example/Child_profile_update/update_child_profile")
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
                            if (status.equals("200") && message.equals("Success")) {
                                // Only the first profile_info entry is read, and its three values
                                // overwrite what DataManager holds.
                                JSONObject child = response.getJSONArray("profile_info").getJSONObject(0);
                                dataManager.saveChildName(child.getString("child_name"));
                                dataManager.saveChildDOB(child.getString("date_of_birth"));
                                dataManager.saveChildProfileImage(child.getString("child_image"));
                                Toasty.success(EditChildInfoActivity.this, getString(R.string.success), Toast.LENGTH_SHORT, true).show();
                                finish();
                            } else {
                                // Any other status or message shows the server's message and keeps
                                // the form open for correction.
                                Toasty.error(EditChildInfoActivity.this, message, Toast.LENGTH_SHORT, true).show();
                            }
                        } catch (Exception e) {
                            Log.v("ExceptionChildProfile", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // A network or HTTP failure shows the error body, and nothing is stored.
                        myUtils.showToast(error.getErrorBody());
                    }
                });
    }
}
