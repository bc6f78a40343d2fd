/*
 * Loads the keyword-blocking list for the current child device: onCreateView prepares a vertical
 * RecyclerView and an adapter, then fetchWebKeyWords posts the parent id and child device id from
 * DataManager as JSON. When the reply carries status "200" and message "Success", each entry of
 * web_all_keyword becomes a BlockedKeyWords with keyword, icon image and status. A non-empty list
 * is then handed to the adapter, which is only attached at that point. A network error cancels the
 * progress dialog and shows the error body as a toast.
 */
package sydazo.parentalvalues.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import sydazo.parentalvalues.Adapters.BlockWebKeyWordsListAdapter;
import sydazo.parentalvalues.Models.BlockedKeyWords;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class FragmentBlockWebByKeyWords extends Fragment {
DataManager dataManager;
RecyclerView recyclerView;
private List<BlockedKeyWords> webKeyWordsArrayList;
private ProgressDialog progressDialog;
/**
 * Not attached to the RecyclerView until a response yields at least one keyword, so an empty or
 * failed load leaves the list without an adapter.
 */
BlockWebKeyWordsListAdapter adapter;
MyUtils myUtils;
    public FragmentBlockWebByKeyWords() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_block_webby_keywords, container, false);
        dataManager = new DataManager(getContext());
        myUtils= new MyUtils(getContext());
        recyclerView =view.findViewById(R.id.keywords_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        adapter = new BlockWebKeyWordsListAdapter(getActivity());
        // The request is asynchronous; the view is returned before any result arrives.
        fetchWebKeyWords();
            return view;
    }

    private void fetchWebKeyWords() {
        // A fresh list on each fetch keeps repeated loads from accumulating old entries.
        webKeyWordsArrayList=new ArrayList<>();
        progressDialog=new ProgressDialog(getContext());
        JSONObject jsonObject =new JSONObject();
        // If building the body fails, the exception is swallowed and the request still goes out
        // with whichever fields were set.
        try {
            jsonObject.put("parent_id",dataManager.getUserID());
            jsonObject.put("child_device_id",dataManager.getChildDeviceID());

        }
        catch (Exception e){
            e.getMessage();
        }

        AndroidNetworking.post("https://admin.childguard.example/services/Parent_child_internethistory/webcontrol_all_keyword")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.v("str",response.toString());
                        progressDialog.cancel();
                        try {
                            String status= response.getString("status");
                            String message= response.getString("message");
                            // Both values are compared as exact strings; any other pair, or a
                            // missing status or message key, leaves the list empty.
                            if(status.equals("200")&&message.equals("Success")){

                                    JSONArray webJsonArray = response.getJSONArray("web_all_keyword");

                                    for (int i=0;i<webJsonArray.length();i++){

                                        BlockedKeyWords blockedKeyWords =new BlockedKeyWords();
                                        JSONObject jsonObject =webJsonArray.getJSONObject(i);
                                        blockedKeyWords.setKeyword(jsonObject.getString("key_word"));
                                        blockedKeyWords.setIcon_image(jsonObject.getString("icon_images"));
                                        // All three keys are required; a missing one throws into
                                        // the catch below, and entries parsed before it are still
                                        // shown.
                                        blockedKeyWords.setKeyWordStatus(jsonObject.getString("web_keyword"));

                                        webKeyWordsArrayList.add(blockedKeyWords);
                                    }



                            }


                        } catch (Exception e) {
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                        }

                        // For example, a reply with three entries fills the list to size 3 and the
                        // adapter is set; zero entries leave the screen unchanged.
                        if (webKeyWordsArrayList.size() > 0) {
                            adapter.setBlockApps(webKeyWordsArrayList);
                            recyclerView.setAdapter(adapter);
                        }
                    }
                    @Override
                    public void onError(ANError error) {
                        progressDialog.cancel();
                        myUtils.showToast(error.getErrorBody());
                    }
                });

    }
}
