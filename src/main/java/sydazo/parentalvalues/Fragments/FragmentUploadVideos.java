/*
 * Lets a parent submit a video entry (title, URL, description and category) for the child's
 * device. onCreateView binds the views, creates the DataManager and MyUtils helpers that the click
 * handler and saveVideoData share, and fills the category spinner from a string-array resource. On
 * Save, the handler checks connectivity first and then checks that no field is empty before
 * calling saveVideoData. saveVideoData posts the entered values together with the stored parent
 * and child-device IDs and reports the outcome by toast.
 */
package sydazo.parentalvalues.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import org.json.JSONObject;

import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class FragmentUploadVideos extends Fragment {

    @BindView(R.id.category_spinner)
    Spinner category_spinner;
    MyUtils myUtils;
    DataManager dataManager;
    @BindView(R.id.video_descp_et)
    EditText video_descp_et;
    @BindView(R.id.video_url_et)
    EditText video_url_et;
    @BindView(R.id.video_title_et)
    EditText video_title_et;
    @BindView(R.id.save_btn)
    Button save_btn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_upload_videos, container, false);
        // Binding must run before any @BindView field is used; the spinner and button used below
        // stay null until this call fills them.
        ButterKnife.bind(this, v);
        dataManager = new DataManager(getContext());
        myUtils = new MyUtils(getContext());
        // Spinner entries come from the video_categoryArray resource, so the item read in onClick
        // is always one of those strings.
        ArrayAdapter<CharSequence> spinnerAdapter = ArrayAdapter.createFromResource(getContext(),
                R.array.video_categoryArray, android.R.layout.simple_spinner_item);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        category_spinner.setAdapter(spinnerAdapter);

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Connectivity is checked first; without a network nothing is validated or sent,
                // and only a toast is shown.
                if (myUtils.isNetworkAvailable()) {
                    // The comparison is exact against the empty string, so whitespace-only input
                    // passes the check and is sent as typed.
                    if (!video_title_et.getText().toString().equals("")
                            && !video_descp_et.getText().toString().equals("")
                            && !video_url_et.getText().toString().equals("")) {
                        String category = category_spinner.getSelectedItem().toString();
                        String videoName = video_title_et.getText().toString();
                        String videoUrl = video_url_et.getText().toString();
                        String videoDescp = video_descp_et.getText().toString();
                        saveVideoData(category, videoName, videoUrl, videoDescp);
                    } else {
                        // When any field is empty, all three fields get the error marker,
                        // including ones that were filled in.
                        video_url_et.setError(getString(R.string.no_filed_empty));
                        video_descp_et.setError(getString(R.string.no_filed_empty));
                        video_title_et.setError(getString(R.string.no_filed_empty));
                    }

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }
            }
        });

        return v;
    }

    /**
     * Sends one upload request with the form values passed through unchanged; the parent and
     * child-device IDs come from DataManager, not from the form.
     */
    private void saveVideoData(String category, String videoName, String videoUrl, String videoDescp) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("user_type", "Parent");
            jsonObject.put("video_url", videoUrl);
            jsonObject.put("video_name", videoName);
            jsonObject.put("video_description", videoDescp);
            jsonObject.put("video_categories", category);
        } catch (Exception e) {
            myUtils.showToast(e.getMessage());
        }

        AndroidNetworking.post("https://admin.familyguard.example/services/Uploadlearningvideo/parent_create_video")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // Only a status of exactly "200" produces the success toast; any other
                            // status gives no feedback, and a missing status key lands in the
                            // catch and is only logged.
                            if (response.getString("status").equals("200")) {
                                myUtils.showToast(getString(R.string.video_uploaded_success));
                            }
                        } catch (Exception e) {
                            Log.v("Exception", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError anError) {

                        // Network or HTTP failures show the server's error body as the toast text.
                        myUtils.showToast(anError.getErrorBody());
                    }
                });

    }
}
