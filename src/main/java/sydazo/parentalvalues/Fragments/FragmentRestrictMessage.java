/*
 * Lets a parent block phone numbers for text messages on a child's device and shows the current
 * MESSAGE block list. onCreateView looks the views up by ID, links the country code picker to the
 * number field and loads the list once when the network is up. The block button sends any
 * non-empty entry as a full international number, and a successful reply reloads the list. Both
 * requests send the parent and child device IDs from DataManager and accept a reply only when
 * status is 200 and message is Success.
 */
package sydazo.parentalvalues.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.hbb20.CountryCodePicker;
import com.zalrelio.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.RestrictNumbersMessagesFragmentAdapter;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class FragmentRestrictMessage extends Fragment {
    CountryCodePicker ccp;
    EditText editTextCarrierNumber;
    Button block_btn;
    RecyclerView blocked_numbers_rv;

    DataManager dataManager;
    MyUtils myUtils;

    /**
     * Replaced by a new list at the start of each fetch, so a reload does not keep old rows.
     */
    List<String> blockedNumbersList;
    RestrictNumbersMessagesFragmentAdapter restrictNumbersMessagesFragmentAdapter;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are found with findViewById and cast, so each view in the layout must match its
        // field's type or the cast fails.
        View view = inflater.inflate(R.layout.fragment_restrict, container, false);

        //init views
        blocked_numbers_rv = (RecyclerView) view.findViewById(R.id.blocked_numbers_rv);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());

        blocked_numbers_rv.setLayoutManager(layoutManager);

        block_btn = (Button) view.findViewById(R.id.block_btn);
        dataManager = new DataManager(getContext());
        myUtils = new MyUtils(getContext());

        restrictNumbersMessagesFragmentAdapter = new RestrictNumbersMessagesFragmentAdapter(getContext());


        //init Country Code Picker
        ccp = (CountryCodePicker) view.findViewById(R.id.ccp);
        editTextCarrierNumber = (EditText) view.findViewById(R.id.editText_carrierNumber);
        ccp.registerCarrierNumberEditText(editTextCarrierNumber);
        ccp.setNumberAutoFormattingEnabled(true);
        // The validity listener is empty, so unlike the call screen, no validity check gates the
        // block button.
        ccp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
            }
        });


        // Loads the list once; later reloads come only from a successful block.
        if (myUtils.isNetworkAvailable()) {
            fetchRestrictedNumbers();
        } else {
            myUtils.showToast(getString(R.string.no_internet_toast));
        }

        block_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myUtils.isNetworkAvailable()) {

                    // Only empty text is rejected; any other entry is sent.
                    if (editTextCarrierNumber.getText().toString().equals("")) {
                        editTextCarrierNumber.setError(getString(R.string.no_filed_empty));
                    } else {
                            // Sends the picker's country code together with the typed digits,
                            // as the call screen does.
                            String phoneNumber = ccp.getFullNumberWithPlus();
                            blockNumber(phoneNumber);
                    }

                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }

            }
        });

        return view;
    }

    /**
     * Posts one number with blocked_type MESSAGE to the same block service the call screen uses.
     * On success it reloads the list, while the field keeps its text.
     */
    private void blockNumber(String phoneNumber) {
        JSONObject jsonObject = new JSONObject();
        // Exceptions from put are dropped, and the request is still sent with the fields added so
        // far.
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("blocked_type", "MESSAGE");
            jsonObject.put("phone_number", phoneNumber);

        } catch (Exception e) {
            e.getMessage();
        }

        AndroidNetworking.post("https://admin.family-guard.example/services/Parent_child_calls/Child_Contact_blocked")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("str", response.toString());
                        try {
                            // getString coerces a numeric status to text. A missing status or
                            // message throws into the catch, and no toast appears.
                            String status = response.getString("status");
                            String message = response.getString("message");
                            if (status.equals("200") && message.equals("Success")) {

                                myUtils.showToast("Number Blocked Successfully");
                                fetchRestrictedNumbers();

                            }

                        } catch (Exception e) {
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Shows the error body the networking library got from the server.
                        myUtils.showToast(error.getErrorBody());
                    }
                });
    }


    /**
     * Requests only MESSAGE entries, so numbers blocked for calls do not show here. Each
     * phone_number in the Blocked_number array becomes one row, in array order.
     */
    private void fetchRestrictedNumbers() {
        blockedNumbersList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("blocked_type", "MESSAGE");
        } catch (Exception e) {
            e.getMessage();
        }

        AndroidNetworking.post("https://admin.family-guard.example/services/Parent_child_calls/Blocked_contacts")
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

                                // A missing Blocked_number key throws, which skips the adapter
                                // update, so the previous list stays shown.
                                JSONArray restrictedNumbersJsonArray = response.getJSONArray("Blocked_number");

                                for (int i = 0; i < restrictedNumbersJsonArray.length(); i++) {
                                    JSONObject restrictJsonObject = restrictedNumbersJsonArray.getJSONObject(i);
                                    blockedNumbersList.add(restrictJsonObject.getString("phone_number"));
                                }
                            }

                            // Runs after any parsed reply, so a non-success status leaves the
                            // adapter with an empty list.
                            restrictNumbersMessagesFragmentAdapter.setBlockNumbers(blockedNumbersList);
                            blocked_numbers_rv.setAdapter(restrictNumbersMessagesFragmentAdapter);

                        } catch (Exception e) {
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        myUtils.showToast(error.getErrorBody());
                    }
                });
    }

}
