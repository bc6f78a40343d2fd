/*
 * Shows the selected child device's messages in a list. When the view is created it checks the
 * network once. If a network is available, fetchMessages posts the parent id and child device id,
 * turns each element of the reply's message_info array into a MessagesModel and hands the list to
 * MessagesAdapter, which is set on the RecyclerView only after parsing. Offline, only a toast
 * appears.
 */
package sydazo.parentalvalues.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.MessagesAdapter;
import sydazo.parentalvalues.Models.MessagesModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

/**
 * Lists the child's text messages, one row per correspondent with the newest message. A row opens
 * that correspondent's conversation.
 */
public class FragmentMessageDetails extends Fragment {

    /**
     * DataManager supplies both ids sent with the request; MyUtils does the network check and the
     * toasts.
     */
    DataManager dataManager;
    MyUtils myUtils;
    RecyclerView recyclerView;
    /**
     * Rebuilt on each fetchMessages call and filled only from a successful reply.
     */
    private List<MessagesModel> messagesModelsArrayList;
    private MessagesAdapter messagesAdapter;

    public FragmentMessageDetails() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_details, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.messagesrecycler);
        // The adapter is created here but given to the recycler only after a reply is handled.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        messagesAdapter = new MessagesAdapter(getActivity());

        dataManager = new DataManager(getContext());
        myUtils = new MyUtils(getContext());

        // Checked only at view creation; offline, nothing is requested and the recycler gets no
        // adapter.
        if (myUtils.isNetworkAvailable()) {
            fetchMessages();
        } else {
            myUtils.showToast(getString(R.string.no_internet_toast));
        }
        return view;
    }

    private void fetchMessages() {
        messagesModelsArrayList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
        } catch (Exception e) {
            e.getMessage();
        }
        AndroidNetworking.post("https://api.service-host.example/services/Parent_child_message/child_messages")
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
                            // Any other status or message skips parsing, yet the empty list is
                            // still set, so the screen shows no rows and no error.
                            if (status.equals("200") && message.equals("Success")) {
                                JSONArray messagesJsonArray = response.getJSONArray("message_info");
                                // Each element must carry all six string keys. A missing key
                                // throws and jumps to the catch, so the adapter is never set: e.g.
                                // with three elements and the second lacking message_body, only
                                // the first is added and nothing is shown.
                                for (int i = 0; i < messagesJsonArray.length(); i++) {
                                    JSONObject messageJsonObject = messagesJsonArray.getJSONObject(i);
                                    MessagesModel messagesModel = new MessagesModel();
                                    messagesModel.setMessage_sender_name(messageJsonObject.getString("message_sender_name"));
                                    messagesModel.setMessage_phone_number(messageJsonObject.getString("message_phone_number"));
                                    messagesModel.setMessage_body(messageJsonObject.getString("message_body"));
                                    messagesModel.setMessage_type(messageJsonObject.getString("message_type"));
                                    messagesModel.setMessage_date_time(messageJsonObject.getString("message_date_time"));
                                    messagesModel.setMessage_read_status(messageJsonObject.getString("message_read_status"));
                                    messagesModelsArrayList.add(messagesModel);
                                }
                            }
                            // Set after the loop, so the recycler only ever receives a fully
                            // parsed list.
                            messagesAdapter.setMessages(messagesModelsArrayList);
                            recyclerView.setAdapter(messagesAdapter);
                        } catch (Exception e) {
                            // Also reached when status, message or message_info is missing; the
                            // error is logged and the list stays blank.
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // Request failures toast the raw error body, and the recycler keeps no
                        // adapter.
                        myUtils.showToast(error.getErrorBody());
                    }
                });
    }
}
