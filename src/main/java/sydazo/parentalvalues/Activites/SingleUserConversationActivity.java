/*
 * Shows one conversation from the child's device with a single phone number. onCreate reads the
 * number and the sender name from the launching intent, binds the views and builds a connectivity
 * receiver. onResume registers that receiver and, when the network is up, posts a request whose
 * reply fills the message list. The shouldExecuteOnResume flag is shared by onResume and
 * ConnectionStatus, so only the first of them to see a connection starts the load. While offline,
 * an internet notice replaces the list, and the receiver registered in onResume must stay paired
 * with its unregistration in onPause.
 */
package sydazo.parentalvalues.Activites;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.SingleUsersMessagesAdapter;
import sydazo.parentalvalues.Models.MessagesModel;
import sydazo.parentalvalues.ServicesRecievers.ConnectionReceiver;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

import static android.net.ConnectivityManager.CONNECTIVITY_ACTION;

public class SingleUserConversationActivity extends AppCompatActivity
        implements ConnectionReceiver.ConnectionListner {

    /**
     * Becomes true once onResume or ConnectionStatus starts a fetch. While it is false, both of
     * them try to load.
     */
    boolean shouldExecuteOnResume;
    DataManager dataManager;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    private List<MessagesModel> messagesModelsArrayList;
    /**
     * number is sent to the server as message_phone_number and sender is shown as the title; both
     * come from the intent extras "Number" and "sender".
     */
    private String number, sender;
    /**
     * Created once in onCreate; each fetch hands it a new list and attaches it to the RecyclerView
     * again.
     */
    private SingleUsersMessagesAdapter messagesAdapter;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    /**
     * Offline notice, made visible in place of recyclerView whenever no connection is detected.
     */
    @BindView(R.id.internet_cl)
    ConstraintLayout internet_cl;

    MyUtils myUtils;
    IntentFilter intentFilter;
    ConnectionReceiver receiver;
    ProgressDialog progressDialog;


    /**
     * Marked as needing API 21 because Window.setStatusBarColor, used below, exists only from
     * Lollipop on.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_singleuser_messages);
        // getExtras returns null for an intent without extras, so this activity has to be started
        // with extras set; a missing key leaves number or sender null.
        Bundle extras = getIntent().getExtras();
        number = extras.getString("Number");
        sender = extras.getString("sender");
        dataManager=new DataManager(this);
        myUtils=new MyUtils(this);
        // ButterKnife.bind has to run after setContentView, because it looks the bound views up in
        // the inflated layout; the recyclerView, title and back_iv calls below rely on it.
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        messagesAdapter = new SingleUsersMessagesAdapter(this);

        title.setText(sender);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finish();
            }
        });

        // Starts false so that the first onResume after creation may load the conversation.
        shouldExecuteOnResume=false;

        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));

        // The filter and receiver are only built here; registration happens in onResume, so the
        // receiver listens only while the activity is in the foreground.
        intentFilter=new IntentFilter();
        intentFilter.addAction(CONNECTIVITY_ACTION);
        receiver =new ConnectionReceiver();
    }


    /**
     * Posts the stored parent id, the child device id and the phone number as a JSON body. A reply
     * with status "200" and message "Success" turns each entry of message_conversation into a
     * MessagesModel. The list is replaced at the start of every call, and the adapter is set even
     * when the reply is not a success, which leaves an empty list on screen.
     */
    private void fetchMessageDetails() {
        messagesModelsArrayList=new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("message_phone_number", number);
        } catch (Exception e) {
            e.getMessage();
        }
        AndroidNetworking.post("https://admin.familyguard.example/services/Parent_child_message/message_conversation")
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
                                JSONArray messagesJsonArray = response.getJSONArray("message_conversation");
                                for (int i = 0; i < messagesJsonArray.length(); i++) {
                                    JSONObject jsonObject = messagesJsonArray.getJSONObject(i);
                                    MessagesModel messagesModel = new MessagesModel();
                                    messagesModel.setMessage_body(jsonObject.getString("message_body"));
                                    messagesModel.setMessage_date_time(jsonObject.getString("message_date_time"));
                                    messagesModel.setMessage_sender_name(jsonObject.getString("message_sender_name"));
                                    messagesModel.setMessage_type(jsonObject.getString("message_type"));
                                    messagesModelsArrayList.add(messagesModel);
                                }
                            }

                            // Attaching the adapter after the list is filled makes the
                            // RecyclerView bind its rows from the new data.
                            messagesAdapter.setMessages(messagesModelsArrayList);
                            recyclerView.setAdapter(messagesAdapter);

                        } catch (Exception e) {
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        // Shows the server's error body as a toast; the request is not repeated,
                        // and the flag stays true, so the list stays empty.
                        myUtils.showToast(error.getErrorBody());
                    }
                });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public void onResume(){
        super.onResume();
        // Registered on each resume and unregistered in onPause, so every registration is matched
        // by one removal.
        registerReceiver(receiver, intentFilter);
        // Once a fetch has started, later resumes load nothing again; the messages stay as first
        // loaded.
        if (!shouldExecuteOnResume) {
            if(myUtils.isNetworkAvailable()){
                shouldExecuteOnResume=true;
                internet_cl.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                fetchMessageDetails();
            }else {

                internet_cl.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(receiver);
    }

    @Override
    public void ConnectionStatus(boolean status) {
        // The same guard as in onResume: the first "connected" report loads, later ones don't.
        if (!shouldExecuteOnResume) {
       // While offline the flag is still false, so a later "connected" report starts the load here
       // instead of in onResume.
       if(status){
          shouldExecuteOnResume=true;

          internet_cl.setVisibility(View.GONE);
           recyclerView.setVisibility(View.VISIBLE);
          fetchMessageDetails();

       }else {

           internet_cl.setVisibility(View.VISIBLE);
           recyclerView.setVisibility(View.GONE);
           shouldExecuteOnResume=false;
       }
        }

    }
}
