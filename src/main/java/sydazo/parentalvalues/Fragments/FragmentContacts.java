/*
 * Lists the contacts stored for the child device and filters them as the user types in a search
 * box. onCreateView wires the search box to this fragment and, when online, calls
 * fetchContactsData. That method posts the parent and child device ids and fills a fresh list of
 * ContactsModel rows. The adapter is attached to the list only after that reply, and
 * onQueryTextChange filters only once it is attached. The search box sits in a public static field
 * shared by all instances.
 */
package sydazo.parentalvalues.Fragments;

import android.app.ProgressDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.zalrelio.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Adapters.ContactsAdapter;
import sydazo.parentalvalues.Models.ContactsModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class FragmentContacts extends Fragment implements SearchView.OnQueryTextListener {

    /**
     * Replaced in each onCreateView, so it points to the search box of the most recently created
     * view.
     */
    public static SearchView editsearch;
    DataManager dataManager;
    MyUtils myUtils;
    String user_id, device_id;
    RecyclerView recyclerView;
    private List<ContactsModel> contactsModelsArrayList;
    private ContactsAdapter contactsAdapter;
    private ProgressDialog progressDialog;


    public FragmentContacts() {
        // Required empty public constructor


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);


        recyclerView = (RecyclerView) view.findViewById(R.id.contactsrecycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        contactsAdapter = new ContactsAdapter(getActivity());
        editsearch = (SearchView) view.findViewById(R.id.search);
        // Registered before the data arrives; early typing is skipped by the adapter check in
        // onQueryTextChange.
        editsearch.setOnQueryTextListener(this);

        dataManager = new DataManager(getContext());
        myUtils = new MyUtils(getContext());

        if (myUtils.isNetworkAvailable()) {
            fetchContactsData();
        } else {
            myUtils.showToast(getString(R.string.no_internet_toast));
        }

        editsearch.setOnSuggestionListener(new SearchView.OnSuggestionListener() {

            @Override
            public boolean onSuggestionSelect(int position) {
                // Returning true reports the selection as handled.
                return true;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Moves the suggestions cursor to the tapped row and submits the string in its
                // column 2 as the query. Passing true makes SearchView also call onQueryTextSubmit
                // after the text changes.
                Cursor cursor = editsearch.getSuggestionsAdapter().getCursor();
                cursor.moveToPosition(position);
                String suggestion = cursor.getString(2);
                editsearch.setQuery(suggestion, true);
                return true;
            }
        });
        return view;
    }

    private void fetchContactsData() {
        // A new list on each call, so rows from an earlier fetch are not kept.
        contactsModelsArrayList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
        } catch (Exception e) {
            e.getMessage();
        }
        AndroidNetworking.post("https://api.service-host.example/services/Parent_child_contact/child_contacts")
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
                            // Any other status or message falls through with an empty list. That
                            // list is still set on the adapter, so no rows are shown.
                            if (status.equals("200") && message.equals("Success")) {
                                JSONArray contactsJsonArray = response.getJSONArray("contact_info");
                                for (int i = 0; i < contactsJsonArray.length(); i++) {
                                    JSONObject contactsJsonObject = contactsJsonArray.getJSONObject(i);
                                    ContactsModel contactsModel = new ContactsModel();
                                    contactsModel.setContacts_name(contactsJsonObject.getString("contacts_name"));
                                    contactsModel.setContacts_number(contactsJsonObject.getString("contacts_number"));
                                    contactsModel.setDate_time(contactsJsonObject.getString("date_time"));
                                    contactsModelsArrayList.add(contactsModel);
                                }
                            }

                            contactsAdapter.setContacts(contactsModelsArrayList);
                            // From here on, onQueryTextChange passes the typed text to the
                            // adapter.
                            recyclerView.setAdapter(contactsAdapter);

                        } catch (Exception e) {
                            // A missing key in any entry lands here, after earlier rows were added
                            // but before the adapter is attached, so search stays inactive.
                            Log.v("ExceptionDeviceInfo", e.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        myUtils.showToast(error.getErrorBody());
                    }
                });
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submits to SearchView's default handling; filtering happens on
        // each change instead.
        return false;
    }

    @Override

    public boolean onQueryTextChange(String newText) {

        // Until the contacts arrive the adapter has no list to filter. Clearing the field to empty
        // restores the full list.
        if (recyclerView.getAdapter() != null)

        {

            Log.e("search", "newText ->" + newText);
            contactsAdapter.filter(newText);
            contactsAdapter.notifyDataSetChanged();
        }
        // Returning false lets SearchView show suggestions if it has any.
        return false;
    }


}
