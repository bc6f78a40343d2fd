/*
 * Shows the apps-blocking grid: onCreateView sets the shared MainActivity title, finds the seven
 * category tiles and registers the fragment as both click and long-click listener on each. A short
 * click maps the tile's id to a fixed category string and starts BlockedAppsActvityUpdated with
 * only that extra. A long click starts BlockedAppsActivity with the user id and child device id
 * read from DataManager, plus the tile's tag as category. applyFontToMenuItem is a separate helper
 * that restyles a menu item's title with an asset font.
 */
package sydazo.parentalvalues.Fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrelio.parentalvaluesparent.R;

import sydazo.parentalvalues.Activites.BlockedAppsActivity;
import sydazo.parentalvalues.Activites.BlockedAppsActvityUpdated;
import sydazo.parentalvalues.MainActivity;
import sydazo.parentalvalues.Utils.CustomTypefaceSpan;
import sydazo.parentalvalues.Utils.DataManager;

/**
 * Grid of app categories. Each tile opens BlockedAppsActvityUpdated with a "category" extra naming
 * the group to show; a long press opens BlockedAppsActivity, which blocks or allows all of them.
 */
public class FragmentAppsBlocking extends Fragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Assigned in onCreateView; each tile gets both listeners, so its layout id decides the short
     * click and its tag decides the long click.
     */
    LinearLayout mGames,mCommunication,mBrowsers,mSocialnetworks,mSports,mEducation,mOther;


    public FragmentAppsBlocking() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_appsblocking, container, false);
        // MainActivity.title is a static field, so MainActivity must already have set it before
        // this view is created, or this call throws.
        MainActivity.title.setText("APPS BLOCKING");
        mGames = view.findViewById(R.id.games);
        mCommunication = view.findViewById(R.id.communication);
        mBrowsers = view.findViewById(R.id.browsers);
        mSocialnetworks = view.findViewById(R.id.socialnetworks);
        mSports = view.findViewById(R.id.sports);
        mEducation = view.findViewById(R.id.education);
        mOther = view.findViewById(R.id.other);
        mGames.setOnClickListener(this);
        mCommunication.setOnClickListener(this);
        mBrowsers.setOnClickListener(this);
        mSocialnetworks.setOnClickListener(this);
        mSports.setOnClickListener(this);
        mEducation.setOnClickListener(this);
        mOther.setOnClickListener(this);
        mGames.setOnLongClickListener(this);
        mCommunication.setOnLongClickListener(this);
        mBrowsers.setOnLongClickListener(this);
        mSocialnetworks.setOnLongClickListener(this);
        mSports.setOnLongClickListener(this);
        mEducation.setOnLongClickListener(this);
        mOther.setOnLongClickListener(this);

        return view;
    }
    private void applyFontToMenuItem(MenuItem mi) {
        // Reads Dosis-Medium.ttf from the attached activity's assets on every call, so
        // getActivity() must be non-null.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "Dosis-Medium.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        // The span runs from 0 to the title's length with INCLUSIVE_INCLUSIVE, so text later
        // inserted at either end also takes the font.
        mNewTitle.setSpan(new CustomTypefaceSpan("", font), 0 , mNewTitle.length(),  Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }

    /**
     * Opens the block-all screen for the tile's category, which the layout gives as the tile's tag.
     */
    @Override
    public boolean onLongClick(View view) {
        DataManager dataManager = new DataManager(getContext());
        Intent intent = new Intent(getContext(), BlockedAppsActivity.class);
        intent.putExtra("UserID", dataManager.getUserID());
        intent.putExtra("DeviceID", dataManager.getChildDeviceID());
        // A tile without a tag sends a null category; a tag that is not a String throws
        // ClassCastException here.
        intent.putExtra("category", (String) view.getTag());
        getActivity().startActivity(intent);
        // Returning true consumes the press, so the short-click handler does not also fire for it.
        return true;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // These are independent id checks; a view has one id, so at most one branch runs, and an
        // id not listed starts nothing.
        if (view.getId() == R.id.games){
            Intent intent =new Intent(getContext(),BlockedAppsActvityUpdated.class);
            intent.putExtra("category","Games");
            getActivity().startActivity(intent);
        }

        if (view.getId() == R.id.communication){
            Intent intent =new Intent(getContext(),BlockedAppsActvityUpdated.class);
            intent.putExtra("category","Communication");
            getActivity().startActivity(intent);
        }

        if (view.getId() == R.id.browsers){
            Intent intent =new Intent(getContext(),BlockedAppsActvityUpdated.class);
            // The category value differs from the tile id here: the browsers tile sends
            // Entertainment, and the socialnetworks tile below sends Social.
            intent.putExtra("category","Entertainment");
            getActivity().startActivity(intent);
        }

        if (view.getId() == R.id.socialnetworks){
            Intent intent =new Intent(getContext(),BlockedAppsActvityUpdated.class);
            intent.putExtra("category","Social");
            getActivity().startActivity(intent);
        }
        if (view.getId() == R.id.sports){
            Intent intent =new Intent(getContext(),BlockedAppsActvityUpdated.class);
            intent.putExtra("category","Sports");
            getActivity().startActivity(intent);
        }
        if (view.getId() == R.id.education){
            Intent intent =new Intent(getContext(),BlockedAppsActvityUpdated.class);
            intent.putExtra("category","Education");
            getActivity().startActivity(intent);
        }
        if (view.getId() == R.id.other){
            Intent intent =new Intent(getContext(),BlockedAppsActvityUpdated.class);
            intent.putExtra("category","Other");
            getActivity().startActivity(intent);
        }
    }
}
