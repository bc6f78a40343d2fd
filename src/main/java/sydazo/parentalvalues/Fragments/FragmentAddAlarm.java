/*
 * Sets up the add-alarm screen: onCreateView inflates the layout, binds the views through
 * ButterKnife, writes the MyUtils current date followed by " Today " into date_tv, presets the
 * time picker from the MyUtils hour and minute values, and registers the fragment as click
 * listener for the seven weekday buttons.
 */
package sydazo.parentalvalues.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalrelio.parentalvaluesparent.R;

import sydazo.parentalvalues.Utils.MyUtils;

public class FragmentAddAlarm extends Fragment implements View.OnClickListener {
    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.time_picker)
    TimePicker time_picker;
    @BindView(R.id.monday_btn)
    Button monday_btn;
    @BindView(R.id.tue_btn)
    Button tue_btn;
    @BindView(R.id.wed_btn)
    Button wed_btn;
    @BindView(R.id.thu_btn)
    Button thu_btn;
    @BindView(R.id.fri_btn)
    Button fri_btn;
    @BindView(R.id.sat_btn)
    Button sat_btn;
    @BindView(R.id.sun_btn)
    Button sun_btn;
    @BindView(R.id.alarm_name_et)
    EditText alarm_name_et;

    @BindView(R.id.saveAlarm_btn)
    Button saveAlarm_btn;

    MyUtils myUtils;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public FragmentAddAlarm() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_alarm, container, false);
        // Binding has to come before the lines below; without it date_tv and the buttons are still
        // null and the first call on them throws.
        ButterKnife.bind(this, view);
        myUtils = new MyUtils(getContext());
        date_tv.setText(myUtils.getCurrentDate()+" Today ");
        time_picker.setCurrentHour(myUtils.getCurrentHour());
        time_picker.setCurrentMinute(myUtils.getCurrentMinutes());

        // All seven buttons share one listener, so onClick can tell them apart only by view id.
        monday_btn.setOnClickListener(this);
        tue_btn.setOnClickListener(this);
        wed_btn.setOnClickListener(this);
        thu_btn.setOnClickListener(this);
        fri_btn.setOnClickListener(this);
        sat_btn.setOnClickListener(this);
        sun_btn.setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
