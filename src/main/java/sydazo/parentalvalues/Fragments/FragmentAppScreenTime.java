/*
 * Shows the app screen time page by inflating fragment_app_screen_time with nothing else attached:
 * no listeners, bound fields or data loading.
 */
package sydazo.parentalvalues.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrelio.parentalvaluesparent.R;

public class FragmentAppScreenTime extends Fragment {


    public FragmentAppScreenTime() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_app_screen_time, container, false);
    }


}
