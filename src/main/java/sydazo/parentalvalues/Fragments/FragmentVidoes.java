/*
 * Lists learning videos for the selected child device. onCreateView binds the recycler, builds the
 * helpers and calls fetchVideosData once, but only when a network is reported; this screen has no
 * refresh. fetchVideosData posts the parent ID, the child device ID and the user type "Parent". It
 * then parses the Learning_video array into LearningVideosModel objects and attaches a newly built
 * adapter holding that list.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.FragmentVideosListAdapter;
import sydazo.parentalvalues.Models.LearningVideosModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class FragmentVidoes extends Fragment {
    @BindView(R.id.videos_rv)
    RecyclerView videos_rv;

    FragmentVideosListAdapter adapter;
    /**
     * Replaced at the start of each fetch and filled by the response callback before it goes to
     * the adapter.
     */
    ArrayList<LearningVideosModel> learningVideosModelArrayList;
    DataManager dataManager;
    MyUtils myUtils;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FragmentVidoes() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v=inflater.inflate(R.layout.fragment_vidoes, container, false);
        // Binds videos_rv, which is used two lines below; it must precede any access to that
        // field.
        ButterKnife.bind(this,v);
        dataManager=new DataManager(getContext());
        myUtils=new MyUtils(getContext());
        videos_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Without a network no request is made and no adapter is ever attached, so the list stays
        // blank.
        if(myUtils.isNetworkAvailable()) {
            fetchVideosData();
        }else{
            myUtils.showToast(getString(R.string.no_internet_toast));
        }
        return v;
    }

    /**
     * Sends the request and, in onResponse, builds the model list and a new adapter for it.
     */
    private void fetchVideosData(){
        learningVideosModelArrayList=new ArrayList<>();
        JSONObject jsonObject=new JSONObject();

        // If a put throws, the toast shows its message and the post below still goes out with the
        // fields added so far.
        try {

            jsonObject.put("parent_id",dataManager.getUserID());
            jsonObject.put("child_device_id",dataManager.getChildDeviceID());
            jsonObject.put("user_type","Parent");
        }catch (Exception e){
            myUtils.showToast(e.getMessage());
        }

        AndroidNetworking.post("https://admin.parentalvalues.com/services/Parent_child_uploadlearningvideo/child_uploadvideos").addJSONObjectBody(jsonObject).setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonVideosArray=response.getJSONArray("Learning_video");

                    if(jsonVideosArray.length()>0) {
                        for (int i = 0; i < jsonVideosArray.length(); i++) {
                                JSONObject jsonObject = jsonVideosArray.getJSONObject(i);
                                LearningVideosModel learningVideosModel = new LearningVideosModel();
                                learningVideosModel.setAdded_date(jsonObject.getString("added_date"));
                            // Only the string "1" counts as watched; any other value, such as "0"
                            // or "", sets false.
                            if(jsonObject.getString("is_watched").equals("1")){
                                learningVideosModel.setIs_watched(true);
                            }else {
                                learningVideosModel.setIs_watched(false);
                            }
                                learningVideosModel.setVideo_categories(jsonObject.getString("video_categories"));
                                learningVideosModel.setVideo_description(jsonObject.getString("video_description"));
                                learningVideosModel.setVideo_id(jsonObject.getString("video_id"));
                                learningVideosModel.setVideo_rating(jsonObject.getString("video_rating"));
                                learningVideosModel.setVideo_url(jsonObject.getString("video_url"));
                                learningVideosModel.setVideo_thumbnail(jsonObject.getString("video_thumbnail"));
                                learningVideosModel.setVideo_name(jsonObject.getString("video_name"));

                                learningVideosModelArrayList.add(learningVideosModel);

                        }

                    }

                }catch (Exception e){
                    // Parsing stops at the first row that fails; rows already added stay in the
                    // list.
                    Log.v("Exception",e.getLocalizedMessage());
                }
                            // Placed after the try/catch, so an adapter is attached even when the
                            // array was empty or parsing failed partway.
                            adapter = new FragmentVideosListAdapter(getContext());
                            adapter.setChildVideoData(learningVideosModelArrayList);

                            videos_rv.setAdapter(adapter);

            }

            @Override
            public void onError(ANError error) {
                // The server's error body is shown to the user as a toast.
                myUtils.showToast(error.getErrorBody());
            }
        });

    }

}
