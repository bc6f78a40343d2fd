/*
 * Shows one child device: its name from the launching intent as the title, plus the stored child
 * name, formatted date of birth and profile image. The edit icon opens EditChildInfoActivity and
 * the back icon finishes. The stored fields are read in onResume, so values changed in the edit
 * screen appear on return.
 */
package sydazo.parentalvalues;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.zalrelio.parentalvaluesparent.R;

import de.hdodenhof.circleimageview.CircleImageView;

import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class EditChildDeviceActivity extends AppCompatActivity implements View.OnClickListener {
    @BindView(R.id.edit_iv)
    ImageView edit_iv;
    @BindView(R.id.child_icon_iv)
    CircleImageView child_icon_iv;
    @BindView(R.id.child_name_tv)
    TextView child_name_tv;
    @BindView(R.id.last_activity_tv)
    TextView last_activity_tv;
    @BindView(R.id.title)
    TextView title;
    DataManager dataManager;
    MyUtils myUtils;
    @BindView(R.id.back_iv)
    ImageView back_iv;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ediit_child_device);
        dataManager = new DataManager(this);
        myUtils=new MyUtils(this);
        // Must run before the listeners and title below are set, since those fields are null until
        // bound.
        ButterKnife.bind(this);
        back_iv.setOnClickListener(this);
        edit_iv.setOnClickListener(this);
        // Requires launch extras: getExtras() returns null without them and this line throws.
        String deviceName = getIntent().getExtras().getString("deviceName");
        title.setText(deviceName);

        Window window = EditChildDeviceActivity.this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(EditChildDeviceActivity.this,R.color.colorPrimary));

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.edit_iv:

                Intent intent=new Intent(this,EditChildInfoActivity.class);
                // No extras are passed; the edit screen is not told which device was chosen.
                startActivity(intent);
                break;
            case R.id.back_iv:
                finish();
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        child_name_tv.setText(dataManager.getChildName());
        // This field shows the child's converted date of birth, not an activity time.
        String date=myUtils.convertToDateShow(dataManager.getChildDOB());
        last_activity_tv.setText(date);
        // Without a stored image the view keeps whatever it shows from the layout.
        if(dataManager.getChildProfileImage()!=null) {
            Picasso.with(this).load(dataManager.getChildProfileImage()).into(child_icon_iv);
        }

    }
}
