/*
 * Builds the avatar dialog's view: a two-page ViewPager linked to a TabLayout. The pages belong to
 * the child fragment manager, so they are nested inside this dialog fragment. Position 0 is the
 * boy page and any other position the girl page, and the tab titles use the same two strings that
 * are passed to the pages.
 */
package sydazo.parentalvalues.Dialogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrelio.parentalvaluesparent.R;

import sydazo.parentalvalues.Fragments.FragmentBoyAvatarDialog;
import sydazo.parentalvalues.Fragments.FragmentGirlAvatarDialog;

/**
 * The avatar picker of EditChildInfoActivity, shown with the tag "AvatarDialog": a boy page and a
 * girl page in tabs. Each page's Done button dismisses this dialog.
 */
public class AvatarDialogFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_avatar, container, false);
        ViewPager avatar_pager = v.findViewById(R.id.avatar_pager);
        TabLayout avatar_tabs = v.findViewById(R.id.avatar_tabs);
        avatar_pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // getCount returns 2, so only positions 0 and 1 reach this method. The fragment
                // pager adapter keeps the pages it has made and calls getItem only for a page it
                // has not made yet.
                if (position == 0) {
                    return FragmentBoyAvatarDialog.createInstance(getString(R.string.avatar_boy));
                }
                return FragmentGirlAvatarDialog.createInstance(getString(R.string.avatar_girl));
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.avatar_boy : R.string.avatar_girl);
            }
        });
        // Once linked, the tabs take their labels from getPageTitle and follow swipes.
        avatar_tabs.setupWithViewPager(avatar_pager);
        return v;
    }
}
