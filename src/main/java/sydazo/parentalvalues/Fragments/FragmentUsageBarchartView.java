/*
 * Fetches the child device's daily total usage from the server and draws it as a column chart with
 * one bar per returned day. onCreateView creates the helpers and finds the chart view, and setUI
 * then posts the stored parent and child-device IDs. All remaining work happens in the response
 * callback. It parses the entries into AppUsageGraphModel objects, turns each "HH:mm:ss" total
 * into fractional hours and each "yyyy-MM-dd" date into a "MM-dd" label, and then configures and
 * attaches the chart. A failed request leaves the chart view without a chart.
 */
package sydazo.parentalvalues.Fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.anychart.anychart.AnyChart;
import com.anychart.anychart.AnyChartView;
import com.anychart.anychart.Cartesian;
import com.anychart.anychart.CartesianSeriesColumn;
import com.anychart.anychart.DataEntry;
import com.anychart.anychart.EnumsAnchor;
import com.anychart.anychart.HoverMode;
import com.anychart.anychart.Position;
import com.anychart.anychart.TooltipPositionMode;
import com.anychart.anychart.ValueDataEntry;
import com.zalrelio.parentalvaluesparent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sydazo.parentalvalues.Models.AppUsageGraphModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

/**
 * Shows the usage in bar chart view
 */
public class FragmentUsageBarchartView extends Fragment {

    AnyChartView anyChartView;
    DataManager dataManager;
    MyUtils myUtils;
    /**
     * Recreated at the start of each setUI call, so a repeated load does not append to an earlier
     * result.
     */
    ArrayList<AppUsageGraphModel> appUsageGraphModelArrayList;
    ArrayList<String> labels;
    private Typeface mTf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_usage_barchartview, container, false);
        dataManager = new DataManager(getActivity());
        myUtils = new MyUtils(getActivity());
        anyChartView = view.findViewById(R.id.any_chart_view);

        // setUI only starts the asynchronous request; the chart appears later, when the response
        // arrives.
        setUI();

        return view;
    }

    private void setUI() {
        appUsageGraphModelArrayList = new ArrayList<>();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());

        } catch (Exception e) {

        }

        AndroidNetworking.post("https://admin.familyguard.example/services/Parent_child_appusage_graph/appusage_graph")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {

                        try {
                            // A missing array, or a missing key in one entry, stops parsing at
                            // that point; entries already added are still charted below.
                            JSONArray appusageGraphJsonArray = response.getJSONArray("appusage_graph");
                            for (int i = 0; i < appusageGraphJsonArray.length(); i++) {
                                JSONObject jsonObject = appusageGraphJsonArray.getJSONObject(i);

                                AppUsageGraphModel appUsageGraphModel = new AppUsageGraphModel();
                                appUsageGraphModel.setTotal_appusage_time(jsonObject.getString("total_appusage_time"));
                                appUsageGraphModel.setUsage_date_time(jsonObject.getString("usage_date_time"));

                                appUsageGraphModelArrayList.add(appUsageGraphModel);
                            }
                        } catch (Exception e) {
                            Log.v("Exception", e.getMessage());
                        }

                        // creating labels for bar graph
                        labels = new ArrayList<>();
                        List<DataEntry> data = new ArrayList<>();

                        for (int i = 0; i < appUsageGraphModelArrayList.size(); i++) {
                            labels.add(appUsageGraphModelArrayList.get(i).getUsage_date_time());

                            // The total is parsed with a time-of-day pattern so that its hour,
                            // minute and second fields can be read back through a Calendar.
                            String inputPattern = "HH:mm:ss";
                            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
                            Date date = null;
                            try {
                                date = inputFormat.parse(appUsageGraphModelArrayList.get(i).getTotal_appusage_time());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            Calendar cal = Calendar.getInstance();
                            cal.setTime(date);
                            int hours = cal.get(Calendar.HOUR_OF_DAY);
                            int minutes = cal.get(Calendar.MINUTE);
                            int secs = cal.get(Calendar.SECOND);

                            // total usage expressed in hours
                            float min = (float) minutes / 60;
                            // Seconds are scaled by roughly 1/3600 to become hours; for "01:30:36"
                            // this gives 1 + 30/60 + 36 × 0.000277778 ≈ 1.51 hours.
                            float sec = (float) secs * 0.000277778f;

                            float totalHours = (float) hours + min + sec;


                            // The date is parsed only to be reformatted: the bar's x value is the
                            // month and day joined by a dash, so the year does not appear on the
                            // axis.
                            String dateFormat = "yyyy-MM-dd";

                            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                            Date dt1 = null;
                            try {
                                dt1 = sdf.parse(appUsageGraphModelArrayList.get(i).getUsage_date_time());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            String day = (String) DateFormat.format("dd", dt1);
                            String monthNumber = (String) DateFormat.format("MM", dt1);

                            data.add(new ValueDataEntry(monthNumber + "-" + day, totalHours));
                        }

                        // A single column series holds every entry, and bars appear in the order
                        // the server returned them.
                        Cartesian cartesian = AnyChart.column();
                        CartesianSeriesColumn column = cartesian.column(data);

                        // The tooltip title shows the x label, and its body shows the hour value
                        // followed by H, with no thousands separator.
                        column.getTooltip()
                                .setTitleFormat("{%X}")
                                .setPosition(Position.RIGHT_TOP)
                                .setAnchor(EnumsAnchor.RIGHT_BOTTOM)
                                .setOffsetX(0.0)
                                .setOffsetY(5.0)
                                .setFormat("{%Value}{groupsSeparator: }H");

                        cartesian.setAnimation(true);
                        // The y axis minimum is fixed at 1 hour instead of being derived from the
                        // data.
                        cartesian.getYScale().setMinimum(1.0d);

                        cartesian.getYAxis().getLabels().setFormat("{%Value}{groupsSeparator: } H");

                        cartesian.getTooltip().setPositionMode(TooltipPositionMode.POINT);

                        // Hovering highlights by x position; with a single series, that is the one
                        // bar under the pointer.
                        cartesian.getInteractivity().setHoverMode(HoverMode.BY_X);

                        cartesian.getXAxis().setTitle("Dates");
                        cartesian.getYAxis().setTitle("Hours");

                        anyChartView.setLicenceKey("1234567890");
                        cartesian.getCredits().setText("Weekly Report");

                        // The legend and credits are hidden before the chart is attached.
                        cartesian.getLegend().setEnabled(false);

                        cartesian.getCredits().setEnabled(false);
                        anyChartView.setLicenceKey("");
                        // Attaching comes after all configuration, so the view renders the fully
                        // configured chart.
                        anyChartView.setChart(cartesian);


                    }

                    @Override
                    public void onError(ANError anError) {

                    }
                });

    }

}
