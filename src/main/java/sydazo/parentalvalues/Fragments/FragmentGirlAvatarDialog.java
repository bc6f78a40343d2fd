/*
 * Lets the user pick one of six girl avatars and apply it to EditChildInfoActivity. Tapping an
 * avatar highlights its frame in green, resets the other five frames to a white border and records
 * the choice in ImageType. Done copies the chosen drawable into EditChildInfoActivity's static
 * bitmapImage and avatar_iv. It then dismisses the fragment found under the tag "AvatarDialog".
 */
package sydazo.parentalvalues.Fragments;

import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrelio.parentalvaluesparent.R;

import sydazo.parentalvalues.EditChildInfoActivity;

/**
 * All seven clickable views share one onClick, which switches on the view id.
 */
public class FragmentGirlAvatarDialog extends Fragment implements View.OnClickListener {

    @BindView(R.id.girl_ll) LinearLayout girl_ll;
    @BindView(R.id.done_btn) Button done_btn;
    @BindView(R.id.gavatar1_iv) ImageView gavatar1_iv;
    @BindView(R.id.gavatar1_rl) RelativeLayout gavatar1_rl;
    @BindView(R.id.gavatar2_iv) ImageView gavatar2_iv;
    @BindView(R.id.gavatar2_rl) RelativeLayout gavatar2_rl;
    @BindView(R.id.gavatar3_iv) ImageView gavatar3_iv;
    @BindView(R.id.gavatar3_rl) RelativeLayout gavatar3_rl;
    @BindView(R.id.gavatar4_iv) ImageView gavatar4_iv;
    @BindView(R.id.gavatar4_rl) RelativeLayout gavatar4_rl;
    @BindView(R.id.gavatar5_iv) ImageView gavatar5_iv;
    @BindView(R.id.gavatar5_rl) RelativeLayout gavatar5_rl;
    @BindView(R.id.gavatar6_iv) ImageView gavatar6_iv;
    @BindView(R.id.gavatar6_rl) RelativeLayout gavatar6_rl;

    /**
     * 0 means no avatar has been picked yet; 1 to 6 match gavatar1 to gavatar6 and avatargirl_1 to
     * avatargirl_6.
     */
    private int ImageType = 0;
    private String mText = "";
    /**
     * Static, so it is shared by all instances: each createInstance call overwrites the value
     * every instance sees.
     */
    static String childType = "";

    public FragmentGirlAvatarDialog() {}

    /**
     * @return A new instance of this fragment for the given child type.
     */
    public static FragmentGirlAvatarDialog createInstance(String txt) {
        FragmentGirlAvatarDialog fragment = new FragmentGirlAvatarDialog();
        fragment.mText = txt;
        childType = txt;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate view.
        View v = inflater.inflate(R.layout.fragment_girl_avatar_dialog, container, false);
        // Binding must come before the listeners below, since the view fields are null until then.
        ButterKnife.bind(this, v);

        gavatar1_iv.setOnClickListener(this);
        gavatar2_iv.setOnClickListener(this);
        gavatar3_iv.setOnClickListener(this);
        gavatar4_iv.setOnClickListener(this);
        gavatar5_iv.setOnClickListener(this);
        gavatar6_iv.setOnClickListener(this);
        done_btn.setOnClickListener(this);

        return v;
    }

    /**
     * Context.getDrawable(int), used below, needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
        // Each avatar case does the same three steps for its own index: green frame on the tapped
        // avatar, white border on the other five, index into ImageType.
        switch (view.getId()) {
            // For example, tapping gavatar3_iv after gavatar1_iv turns frame 3 green and frame 1
            // back to white, and ImageType goes from 1 to 3.
            case R.id.gavatar1_iv:
                gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
                gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                ImageType = 1;
                break;
            case R.id.gavatar2_iv:
                gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
                gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                ImageType = 2;
                break;
            case R.id.gavatar3_iv:
                gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
                gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                ImageType = 3;
                break;
            case R.id.gavatar4_iv:
                gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
                gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                ImageType = 4;
                break;
            case R.id.gavatar5_iv:
                gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
                gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                ImageType = 5;
                break;
            case R.id.gavatar6_iv:
                gavatar6_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
                gavatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                gavatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                ImageType = 6;
                break;
            // If ImageType is still 0, nothing is applied and the dialog just closes.
            case R.id.done_btn:

                if (ImageType == 1) {
                    // Both targets are set: bitmapImage holds the decoded pixels for
                    // EditChildInfoActivity, and avatar_iv shows the same image.
                    EditChildInfoActivity.bitmapImage = BitmapFactory.decodeResource(getResources(),
                            R.drawable.avatargirl_1);
                    EditChildInfoActivity.avatar_iv.setImageDrawable(getResources().getDrawable(R.drawable.avatargirl_1));
                } else if (ImageType == 2) {
                    EditChildInfoActivity.bitmapImage = BitmapFactory.decodeResource(getResources(),
                            R.drawable.avatargirl_2);
                    EditChildInfoActivity.avatar_iv.setImageDrawable(getResources().getDrawable(R.drawable.avatargirl_2));
                } else if (ImageType == 3) {
                    EditChildInfoActivity.bitmapImage = BitmapFactory.decodeResource(getResources(),
                            R.drawable.avatargirl_3);
                    EditChildInfoActivity.avatar_iv.setImageDrawable(getResources().getDrawable(R.drawable.avatargirl_3));
                } else if (ImageType == 4) {
                    EditChildInfoActivity.bitmapImage = BitmapFactory.decodeResource(getResources(),
                            R.drawable.avatargirl_4);
                    EditChildInfoActivity.avatar_iv.setImageDrawable(getResources().getDrawable(R.drawable.avatargirl_4));
                } else if (ImageType == 5) {
                    EditChildInfoActivity.bitmapImage = BitmapFactory.decodeResource(getResources(),
                            R.drawable.avatargirl_5);
                    EditChildInfoActivity.avatar_iv.setImageDrawable(getResources().getDrawable(R.drawable.avatargirl_5));
                } else if (ImageType == 6) {
                    EditChildInfoActivity.bitmapImage = BitmapFactory.decodeResource(getResources(),
                            R.drawable.avatargirl_6);
                    EditChildInfoActivity.avatar_iv.setImageDrawable(getResources().getDrawable(R.drawable.avatargirl_6));
                }
                // The fragment tagged "AvatarDialog" in the activity's manager must be a
                // DialogFragment for this cast; if no fragment has that tag, nothing is dismissed.
                Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("AvatarDialog");
                if (prev != null) {
                    DialogFragment df = (DialogFragment) prev;
                    df.dismiss();
                }
                break;
        }
    }
}
