/*
 * Lets the parent pick a driving speed limit on a SwagPoints control and send it after confirming
 * in a dialog. Moving the control updates a km/h label, and releasing it opens an OK/Cancel
 * dialog. OK posts the value and stores it in currentPoint; Cancel moves the control back to
 * currentPoint. currentPoint therefore holds the starting position or the last confirmed speed.
 */
package sydazo.parentalvalues.Fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.dualcores.swagpoints.SwagPoints;
import com.zalrelio.parentalvaluesparent.R;

import org.json.JSONObject;

import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class FragmentSetSpeed extends Fragment {


    /**
     * Replaced in onCreateView by the control's starting position; it is the value Cancel
     * restores.
     */
    int currentPoint = 0;
    DataManager dataManager;
    MyUtils myUtils;
    @BindView(R.id.speed_km_tv)
    TextView speed_km_tv;
    @BindView(R.id.seekbar_point)
    SwagPoints swagPoints;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_set_speed, container, false);
        myUtils = new MyUtils(getContext());
        dataManager = new DataManager(getContext());
        // Must run before swagPoints is read on the next line, or that field is still null.
        ButterKnife.bind(this, view);
        // The layout's starting position becomes the first value Cancel returns to.
        currentPoint = swagPoints.getPoints();

        swagPoints.setOnSwagPointsChangeListener(
                new SwagPoints.OnSwagPointsChangeListener() {

                    @Override
                    public void onPointsChanged(SwagPoints swagPoints, int points, boolean fromUser) {
                        int speedMiles = swagPoints.getPoints();
                        // Points are treated as miles per hour and multiplied by 1.6: 50 gives
                        // 80.0, shown as "Speed : 80.0 KM/H".
                        float speedKM = (float) (speedMiles * 1.6);
                        speed_km_tv.setText("Speed : " + speedKM + " KM/H");

                    }

                    @Override
                    public void onStartTrackingTouch(SwagPoints swagPoints) {

                    }

                    @Override
                    public void onStopTrackingTouch(SwagPoints swagPoints) {

                        // Opens the confirmation dialog on every release, even when the value has
                        // not changed.
                        showDialog(swagPoints.getPoints());
                    }
                });
        return view;
    }

    /**
     * speed is final so that the OK listener can capture it.
     */
    private void showDialog(final int speed) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.set_speed_limit));
        builder.setMessage(getString(R.string.speed_set_dialog));
        String positiveText = getString(android.R.string.ok);
        builder.setPositiveButton(positiveText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // currentPoint is updated as soon as the request is sent, not when the
                        // server confirms it, so a failed post still moves the Cancel target.
                        postSpeedData(speed);
                        currentPoint = speed;
                        dialog.cancel();
                    }
                });

        String negativeText = getString(android.R.string.cancel);
        builder.setNegativeButton(negativeText,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // restore the last confirmed speed
                        swagPoints.setPoints(currentPoint);
                        dialog.cancel();
                    }
                });


        AlertDialog dialog = builder.create();
        // display dialog
        dialog.show();
    }

    private void postSpeedData(int speed) {
        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            // Sends the raw point value as a string, not the km/h figure shown in the label.
            jsonObject.put("allowed_limit", "" + speed);
        } catch (Exception e) {
            e.getMessage();

        }


        AndroidNetworking.post("https://admin.safefamily.example/services/Parent_child_safedrive/parent_create_safedrive")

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


                            // Any other status or message ends silently, with no toast.
                            if (status.equals("200") && message.equals("Success")) {


                                myUtils.showToast("Safe Drive Limit set");
                            }

                        } catch (Exception e) {
                            Log.v("ExceptionDeviceInfo", e.getMessage());

                        }

                    }

                    @Override
                    public void onError(ANError error) {
                        // On failure the user sees the error body text returned with the error.
                        myUtils.showToast(error.getErrorBody());
                    }
                });
    }

}
