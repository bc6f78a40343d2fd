/*
 * Boy avatar picker shown inside a dialog, with six avatar images each wrapped in a layout whose
 * background marks the selection. Tapping an image gives its wrapper the green rounded background,
 * resets the other five to white and stores its number, 1 to 6, in ImageType. The done button
 * turns that number into the matching avatarboy drawable, writes it into the static bitmapImage
 * and avatar_iv of EditChildInfoActivity, then dismisses the DialogFragment tagged "AvatarDialog"
 * in the activity's support fragment manager. createInstance stores its text both in the instance
 * and in the static childType.
 */
package sydazo.parentalvalues.Fragments;

import android.annotation.SuppressLint;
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
 * Not a dialog itself: it closes by finding its host through the fragment manager tag, so it
 * relies on the host having been shown with that tag.
 */
public class FragmentBoyAvatarDialog extends Fragment implements View.OnClickListener {
    /**
     * Wrappers only carry the highlight; onCreateView registers listeners on the inner images, not
     * on these.
     */
    @BindView(R.id.avatar1_rl)
    RelativeLayout avatar1_rl;
    @BindView(R.id.avatar2_rl)
    RelativeLayout avatar2_rl;
    @BindView(R.id.avatar3_rl)
    RelativeLayout avatar3_rl;
    @BindView(R.id.avatar4_rl)
    RelativeLayout avatar4_rl;
    @BindView(R.id.avatar5_rl)
    RelativeLayout avatar5_rl;
    @BindView(R.id.avatar6_rl)
    RelativeLayout avatar6_rl;

    @BindView(R.id.done_btn)
    Button done_btn;

    /**
     * Image views that receive the clicks; their ids select the case in onClick.
     */
    @BindView(R.id.avatar1_iv)
    ImageView avatar1_iv;
    @BindView(R.id.avatar2_iv)
    ImageView avatar2_iv;
    @BindView(R.id.avatar3_iv)
    ImageView avatar3_iv;
    @BindView(R.id.avatar4_iv)
    ImageView avatar4_iv;
    @BindView(R.id.avatar5_iv)
    ImageView avatar5_iv;
    @BindView(R.id.avatar6_iv)
    ImageView avatar6_iv;
    @BindView(R.id.boy_ll)
    LinearLayout boy_ll;

    /**
     * Set only through createInstance; an instance made any other way keeps the empty default.
     */
    private String mText = "";
    /**
     * 0 means nothing chosen yet; 1 to 6 match avatar1_iv to avatar6_iv and avatarboy_1 to
     * avatarboy_6.
     */
    private int ImageType = 0;
    /**
     * Because childType is static, every call overwrites the value seen by all instances, so it
     * reflects only the latest createInstance.
     */
    public static FragmentBoyAvatarDialog createInstance(String txt) {
        FragmentBoyAvatarDialog fragment = new FragmentBoyAvatarDialog();
        fragment.mText = txt;
        childType = txt;
        return fragment;
    }
    /**
     * Initialized to "" when the class loads, before any createInstance call.
     */
    static String childType="";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_boy_avatar_dialog, container, false);
        // Binding must precede the listener calls below, which would otherwise hit null fields.
        ButterKnife.bind(this,v);

        avatar1_iv.setOnClickListener(this);
        avatar2_iv.setOnClickListener(this);
        avatar3_iv.setOnClickListener(this);
        avatar4_iv.setOnClickListener(this);
        avatar5_iv.setOnClickListener(this);
        avatar6_iv.setOnClickListener(this);
        done_btn.setOnClickListener(this);
        return v;
    }

    /**
     * RequiresApi LOLLIPOP matches Context.getDrawable(int), which exists from API 21.
     */
    @SuppressLint("ResourceAsColor")
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View view) {
        // Each avatar case highlights its own wrapper and whitens the other five, so exactly one
        // wrapper is green; tapping avatar3_iv and then avatar5_iv ends with avatar5_rl green and
        // ImageType 5.
        switch (view.getId()){
            case R.id.avatar1_iv:
                // getActivity() must be non-null, so this only works while the fragment is
                // attached.
                avatar1_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
                avatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                // The number stored here is what done_btn reads later; selecting does not yet
                // touch EditChildInfoActivity.
                ImageType=1;
                break;
            case R.id.avatar2_iv:
                avatar2_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
                avatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                ImageType=2;
                break;
            case R.id.avatar3_iv:
                avatar3_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
                avatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                ImageType=3;
                break;
            case R.id.avatar4_iv:
                avatar4_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
                avatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                ImageType=4;
                break;
            case R.id.avatar5_iv:
                avatar5_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
                avatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar6_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                ImageType=5;
                break;
            case R.id.avatar6_iv:
                avatar6_rl.setBackground(getActivity().getDrawable(R.drawable.round_corner_green));
                avatar1_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar2_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar3_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar4_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                avatar5_rl.setBackground(getActivity().getDrawable(R.drawable.borderlayout_white));
                ImageType=6;
                break;
            case R.id.done_btn:
                // With ImageType still 0, no branch matches and EditChildInfoActivity is left
                // unchanged, but the dialog is still dismissed below.
                if (ImageType==1){
                    // The bitmap and the displayed drawable come from the same resource;
                    // EditChildInfoActivity.avatar_iv is a static view that must already be set,
                    // or this throws.
                    EditChildInfoActivity.bitmapImage= BitmapFactory.decodeResource(getResources(), R.drawable.avatarboy_1);
                    EditChildInfoActivity.avatar_iv.setImageDrawable(getResources().getDrawable(R.drawable.avatarboy_1));}
                else if (ImageType==2){
                    EditChildInfoActivity.bitmapImage= BitmapFactory.decodeResource(getResources(), R.drawable.avatarboy_2);
                    EditChildInfoActivity.avatar_iv.setImageDrawable(getResources().getDrawable(R.drawable.avatarboy_2));}
                else if (ImageType==3){
                    EditChildInfoActivity.bitmapImage= BitmapFactory.decodeResource(getResources(), R.drawable.avatarboy_3);
                    EditChildInfoActivity.avatar_iv.setImageDrawable(getResources().getDrawable(R.drawable.avatarboy_3));}
                else if (ImageType==4){
                    EditChildInfoActivity.bitmapImage= BitmapFactory.decodeResource(getResources(), R.drawable.avatarboy_4);
                    EditChildInfoActivity.avatar_iv.setImageDrawable(getResources().getDrawable(R.drawable.avatarboy_4));}
                else if (ImageType==5){
                    EditChildInfoActivity.bitmapImage= BitmapFactory.decodeResource(getResources(), R.drawable.avatarboy_5);
                    EditChildInfoActivity.avatar_iv.setImageDrawable(getResources().getDrawable(R.drawable.avatarboy_5));}
                else if (ImageType==6){
                    EditChildInfoActivity.bitmapImage= BitmapFactory.decodeResource(getResources(), R.drawable.avatarboy_6);
                    EditChildInfoActivity.avatar_iv.setImageDrawable(getResources().getDrawable(R.drawable.avatarboy_6));}

                // close the hosting avatar dialog
                Fragment prev = getActivity().getSupportFragmentManager().findFragmentByTag("AvatarDialog");
                // findFragmentByTag returns null when nothing was added under AvatarDialog, and
                // then nothing closes; a fragment with that tag that is not a DialogFragment would
                // throw ClassCastException on the cast.
                if (prev != null) {
                    DialogFragment df = (DialogFragment) prev;
                    // Dismissal happens after the avatar is written, so EditChildInfoActivity
                    // already shows the choice when the dialog closes.
                    df.dismiss();
                }

                break;
                // Ids not handled above fall through without effect.
                default:
        }
    }
}
