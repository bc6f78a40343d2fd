/*
 * Lists the devices for the signed-in user, fetched with one Retrofit call when the view is
 * created. A user value from SessionManager is wrapped in a SelectDeviceModel and sent as the
 * request body. The reply list goes to SelectDeviceAdapter, which is attached to the RecyclerView
 * only after it arrives. A progress dialog stays up until the call succeeds or fails.
 */
package sydazo.parentalvalues.Fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zalrelio.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sydazo.parentalvalues.Adapters.SelectDeviceAdapter;
import sydazo.parentalvalues.Classes.SessionManager;
import sydazo.parentalvalues.Constants.API;
import sydazo.parentalvalues.MainActivity;
import sydazo.parentalvalues.Models.SelectDeviceModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class FragmentSelectDevice extends Fragment {

    private List<SelectDeviceModel> selectDeviceModels = new ArrayList<>();
    private RecyclerView recyclerView;
    private SelectDeviceAdapter selectDeviceAdapter;
    SessionManager session;
    String user_id,device_id;
 ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_device, container, false);
        getActivity().setTitle("");
        // Writes to a static view held by MainActivity, so that field must already be set when
        // this fragment is created.
        MainActivity.title.setText("Welcome to Parental Values");

        session = new SessionManager(getActivity());
        HashMap<String, String> user = session.getUserDetails();
        // The id sent to the server is the session entry stored under the "password" key.
        user_id =user.get("password");
        SelectDeviceModel selectDeviceModel = new SelectDeviceModel(user_id);

        // Retrofit delivers the callback on the main thread, so it cannot run before this method
        // returns. By then the RecyclerView, the adapter and the dialog set below all exist.
        sendRequest(selectDeviceModel);

        recyclerView = (RecyclerView) view.findViewById(R.id.selectdevicerecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        selectDeviceAdapter = new SelectDeviceAdapter(getActivity());
         progressDialog=ProgressDialog.show(getActivity(),"","Loading. Please wait...",true);

        return view;
    }

    private void sendRequest(SelectDeviceModel selectDeviceModel) {


        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(API.base("https://db.devicehub.example/"))
                .addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = builder.build();
        API api = retrofit.create(API.class);
        Call<List<SelectDeviceModel>> call = api.selectDeviceModelCall(selectDeviceModel);

        call.enqueue(new Callback<List<SelectDeviceModel>>() {
            @Override
            public void onResponse(Call<List<SelectDeviceModel>> call, Response<List<SelectDeviceModel>> response) {
                progressDialog.cancel();
                // Only 200 fills the list and only 404 shows a toast; any other code just closes
                // the dialog.
                if (response.code() == 200) {
                    List<SelectDeviceModel> selectDeviceModelList = response.body();
                    selectDeviceAdapter.setSelectDevice(selectDeviceModelList);
                    recyclerView.setAdapter(selectDeviceAdapter);
                    selectDeviceAdapter.notifyDataSetChanged();
                }
                if(response.code()==404){
                    Toast.makeText(getActivity(), "Data Not Found", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<List<SelectDeviceModel>> call, Throwable t) {
                // Runs when no HTTP reply was obtained or the body could not be converted to the
                // device list.
                progressDialog.cancel();

                Toast.makeText(getActivity(), "Check your Interner Connection F", Toast.LENGTH_SHORT).show();
            }
        });
    }




}
