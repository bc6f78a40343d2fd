/*
 * Placeholder screen shown while offline. It sets the shared toolbar title to "HOME", and its
 * refresh button checks connectivity. When the network is back, the button swaps the main
 * container to FragmentHomeWithTabs; otherwise it shows an error toast and leaves this screen in
 * place.
 */
package sydazo.parentalvalues.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrelio.parentalvaluesparent.R;

import es.dmoral.toasty.Toasty;

import sydazo.parentalvalues.MainActivity;
import sydazo.parentalvalues.Utils.MyUtils;

public class FragmentNoInternet extends Fragment {

    @BindView(R.id.refresh_btn)
    Button refresh_btn;
    /**
     * Created in onCreateView and used only by the refresh click to test connectivity.
     */
    MyUtils myUtils;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_no_internet, container, false);

        ButterKnife.bind(this, view);
        myUtils = new MyUtils(getContext());
        // Relies on MainActivity's static title view having been set before this view is created;
        // otherwise this line throws.
        MainActivity.title.setText("HOME");

        refresh_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checked at click time, not when the view is built, so each press re-tests the
                // connection.
                if (myUtils.isNetworkAvailable()) {

                    FragmentHomeWithTabs fragmentHome = new FragmentHomeWithTabs();
                    Bundle bundle = new Bundle();
                    // The home fragment gets an empty argument bundle.
                    fragmentHome.setArguments(bundle);

                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    // Replacing the container removes this fragment, so the refresh button
                    // disappears once the transaction runs.
                    ft.replace(R.id.container, fragmentHome);
                    ft.commit();


                } else {
                    Toasty.error(getContext(), getString(R.string.no_internet_toast), Toast.LENGTH_SHORT, true).show();
                }

            }
        });

        return view;
    }

}
