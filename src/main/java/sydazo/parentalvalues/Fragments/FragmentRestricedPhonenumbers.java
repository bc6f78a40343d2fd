/*
 * Lets a parent manage which phone numbers a child's device blocks for calls, and whether unknown
 * callers are blocked at all. onCreateView binds the views, links the country code picker to the
 * number field, and loads the current block list once if the network is up. The block button sends
 * a validated full number to the server, and a successful reply reloads the list through
 * fetchRestrictedNumbers. The switch posts an on/off flag for unknown calls. All three requests
 * carry the parent and child device IDs from DataManager and count a reply as a success only when
 * status is 200 and message is Success.
 */
package sydazo.parentalvalues.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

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

import sydazo.parentalvalues.Adapters.RestrictedNumbersCallFragmentAdapter;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class FragmentRestricedPhonenumbers extends Fragment {
    /**
     * Looked up with findViewById rather than bound by annotation, so the binding's unbind does
     * not clear it.
     */
    Button block_btn;

    @BindView(R.id.ccp)
    CountryCodePicker ccp;

    @BindView(R.id.editText_carrierNumber)
    EditText editTextCarrierNumber;

    @BindView(R.id.blocked_numbers_rv)
    RecyclerView blocked_numbers_rv;
    @BindView(R.id.mSwitch)
    SwitchCompat mSwitch;

    DataManager dataManager;
    MyUtils myUtils;

    /**
     * Rebuilt as a new list at the start of each fetch, so a reload replaces the shown numbers
     * instead of appending to them.
     */
    List<String> blockedNumbersList;
    RestrictedNumbersCallFragmentAdapter restrictedNumbersCallFragmentAdapter;

    /**
     * Holds the picker's latest validity verdict for the current text. It starts false, so the
     * button rejects input until the picker reports a valid number.
     */
    boolean isNumberValid = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_restriced_phonenumbers, container, false);
        // Fills the four @BindView fields from the inflated layout; they must be set before the
        // RecyclerView and picker are used below.
        ButterKnife.bind(this, view);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        blocked_numbers_rv.setLayoutManager(layoutManager);

        block_btn = (Button) view.findViewById(R.id.block_btn);
        dataManager = new DataManager(getContext());
        myUtils = new MyUtils(getContext());

        // One adapter instance is reused across reloads; fetchRestrictedNumbers hands it each new
        // list.
        restrictedNumbersCallFragmentAdapter = new RestrictedNumbersCallFragmentAdapter(getContext());

        // Links the picker to the field so the picker can format the typed digits and judge their
        // validity against the chosen country.
        ccp.registerCarrierNumberEditText(editTextCarrierNumber);
        ccp.setNumberAutoFormattingEnabled(true);
        ccp.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                isNumberValid = isValidNumber;
            }
        });

        // The list is loaded only once here; after that, reloads come only from a successful
        // block.
        if (myUtils.isNetworkAvailable()) {
            fetchRestrictedNumbers();
        } else {
            myUtils.showToast(getString(R.string.no_internet_toast));
        }

        block_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (myUtils.isNetworkAvailable()) {

                    // Checks run in order: network, then empty text, then validity. Only a
                    // non-empty, valid number reaches blockNumber.
                    if (editTextCarrierNumber.getText().toString().equals("")) {
                        editTextCarrierNumber.setError(getString(R.string.no_filed_empty));
                    } else {
                        if (isNumberValid) {
                            // Yields a plus sign, the selected country code and the carrier
                            // digits. For example, country code 1 with typed digits gives a string
                            // starting with +1.
                            String phoneNumber = ccp.getFullNumberWithPlus();
                            blockNumber(phoneNumber);
                        } else {
                            myUtils.showToast("Enter a valid Number");
                        }
                    }
                } else {
                    myUtils.showToast(getString(R.string.no_internet_toast));
                }

            }
        });


        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
                // Checked sends 1 to block unknown incoming calls and unchecked sends 0 to allow
                // them; the same value later picks the success toast.
                if (ischecked)
                    postAllCallsStatus("1");
                else
                    postAllCallsStatus("0");

            }
        });

        return view;
    }


    /**
     * Posts the unknown-call flag for the current parent and child device. The toast choice tests
     * only for 1, so any other value gets the allowed message, and a non-success reply shows
     * nothing.
     */
    private void postAllCallsStatus(final String blockType) {
        JSONObject jsonObject = new JSONObject();
        // A failing put is swallowed, and the request still goes out with whatever fields were
        // added before it.
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("block_unknow_calls", blockType);


        } catch (Exception e) {
            e.getMessage();
        }

        AndroidNetworking.post("https://admin.family-guard.example/services/Parent_child_calls/blocked_all_unknown_calls")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Logs the raw reply before parsing, whatever its status.
                        Log.v("str", response.toString());
                        try {
                            // getString coerces a numeric status to text, so a numeric 200 still
                            // compares equal; a missing key throws and lands in the catch below.
                            String status = response.getString("status");
                            String message = response.getString("message");
                            if (status.equals("200") && message.equals("Success")) {

                                if (blockType.equals("1")) {
                                    myUtils.showToast("Unknown Incoming Calls Blocked");

                                } else {
                                    myUtils.showToast("Unknown numbers allowed.");

                                }

                            }

                        } catch (Exception e) {
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Shows the server's error body as the toast text.
                        myUtils.showToast(error.getErrorBody());
                    }
                });
    }

    /**
     * Adds one number to the child's call block list, tagged with blocked_type CALL. On success it
     * reloads the list from the server rather than adding the number locally, then clears the
     * field for the next entry.
     */
    private void blockNumber(String phoneNumber) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("blocked_type", "CALL");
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
                            String status = response.getString("status");
                            String message = response.getString("message");
                            if (status.equals("200") && message.equals("Success")) {

                                myUtils.showToast("Number Blocked Successfully");
                                fetchRestrictedNumbers();
                                editTextCarrierNumber.setText("");
                            }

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


    /**
     * Loads the child's CALL block list and hands it to the adapter. Each phone_number entry of
     * the Blocked_number array becomes one row, in the array's order.
     */
    private void fetchRestrictedNumbers() {
        blockedNumbersList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("blocked_type", "CALL");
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

                                // A missing Blocked_number key throws here, which skips the
                                // adapter update, so the rows from the last load stay shown.
                                JSONArray restrictedNumbersJsonArray = response.getJSONArray("Blocked_number");

                                for (int i = 0; i < restrictedNumbersJsonArray.length(); i++) {
                                    JSONObject restrictJsonObject = restrictedNumbersJsonArray.getJSONObject(i);
                                    blockedNumbersList.add(restrictJsonObject.getString("phone_number"));
                                }
                            }

                            // Runs even when status or message do not match, so an unsuccessful
                            // reply shows an empty list. Setting the adapter on each load also
                            // attaches it the first time.
                            restrictedNumbersCallFragmentAdapter.setBlockNumbers(blockedNumbersList);
                            blocked_numbers_rv.setAdapter(restrictedNumbersCallFragmentAdapter);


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
