/*
 * Shows a parent the apps on one child device, each with a block switch, below a header row that
 * holds a bar chart of limit exceedances, a block-all switch and a rotary control. The host hands
 * in the app list, the block-all flag and the graph data through setBlockApps. Position 0 is the
 * header, and positions 1..n map to BlockApps indices 0..n-1. Flipping a switch updates the
 * in-memory model and posts the new state to the block_apps service: postAppStatus handles one app
 * and postAllAppsBlockStatus the whole device, and the block-all path also notifies the
 * AllAppsBlockedListner. Server replies only drive toasts and logs.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.anychart.anychart.AnyChart;
import com.anychart.anychart.AnyChartView;
import com.anychart.anychart.Cartesian;
import com.anychart.anychart.CartesianSeriesColumn;
import com.anychart.anychart.DataEntry;
import com.anychart.anychart.HoverMode;
import com.anychart.anychart.ValueDataEntry;
import com.sdsmdg.harjot.crollerTest.Croller;
import com.squareup.picasso.Picasso;
import com.zalrelio.parentalvaluesparent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

import sydazo.parentalvalues.Constants.ICheckChangeListener;
import sydazo.parentalvalues.Models.BlockAppsModel;
import sydazo.parentalvalues.Models.SafetyExceedLimitGraph;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class SafetyLimitsAppsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context ctx;
    /**
     * getItemCount and every bind read this list with no null check, so setBlockApps must run
     * before the adapter is attached to a RecyclerView.
     */
    List<BlockAppsModel> BlockApps;
    /**
     * Appname, Appicon and Appstatus are scratch copies of the row being bound and are overwritten
     * on every item bind.
     */
    private String Appname;
    private String Appicon;
    private String Appstatus;
    private String Apppackage;
    DataManager dataManager;
    /**
     * getItemViewType returns these ids and onCreateViewHolder checks them; any view type other
     * than TYPE_ITEM inflates the header layout.
     */
    private static final int TYPE_HEADER = 0, TYPE_ITEM = 1;
    MyUtils myUtils;
    /**
     * A value of "0" turns the block-all switch on and shows the item rows. Any other value turns
     * the switch off and hides each row's content.
     */
    String All_block_apps;
    List<SafetyExceedLimitGraph> safetyExceedLimitGraphList;
    /**
     * When true, a header rebind skips rebuilding the chart and leaves the chart already set on
     * the view.
     */
    boolean isGraphShown = false;
    /**
     * This may be null, and both block-all branches check it before calling.
     */
    AllAppsBlockedListner onAllAppsBlockedListner;

    public SafetyLimitsAppsAdapter(Context ctx, AllAppsBlockedListner onAllAppsBlockedListner) {
        this.ctx = ctx;
        dataManager = new DataManager(ctx);
        myUtils = new MyUtils(ctx);
        this.onAllAppsBlockedListner = onAllAppsBlockedListner;
    }

    public void setBlockApps(List<BlockAppsModel> blockApps, String all_block_apps, List<SafetyExceedLimitGraph> safetyExceedLimitGraphList) {
        this.BlockApps = blockApps;
        this.All_block_apps = all_block_apps;
        this.safetyExceedLimitGraphList = safetyExceedLimitGraphList;
        // the host sets the adapter again after this, which makes a new header: draw its chart
        isGraphShown = false;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mappname;
        private SwitchCompat mappstatus;
        private ImageView mappicon;
        private LinearLayout main_item_ll;


        public ViewHolder(final View itemView) {
            super(itemView);
            mappname = (TextView) itemView.findViewById(R.id.appname);
            mappicon = (ImageView) itemView.findViewById(R.id.appicon);
            mappstatus = (SwitchCompat) itemView.findViewById(R.id.app_switch);
            main_item_ll = itemView.findViewById(R.id.main_item_ll);
            itemView.setOnClickListener(this);
        }

        /**
         * Called with the list index, already reduced by one from the adapter position. Status "0"
         * turns the switch on and any other value turns it off.
         */
        public void bind(int position) {
            if (BlockApps.get(position).getApp_status().equals("0")) {
                mappstatus.setChecked(true);
            } else {
                mappstatus.setChecked(false);
            }
        }

        void setICheckChangeListener(ICheckChangeListener iCheckChangeListener) {

        }


        @Override
        public void onClick(View v) {
            int pos = getAdapterPosition();

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.safety_limits_apps_listitem, parent, false);
            vh = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_fragment_safet_limit, parent, false);
            vh = new VHHeader(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The old listener is removed before bind calls setChecked, so moving a recycled switch to
        // this row's state cannot fire the previous row's listener and post a status for the wrong
        // app.
        if (holder instanceof ViewHolder) {
            // position 0 is the header, so list items are offset by one
            ((ViewHolder) holder).mappstatus.setOnCheckedChangeListener(null);
            ((ViewHolder) holder).bind(position - 1);

            // When block-all is not "0", the row is made INVISIBLE rather than GONE, so it keeps
            // its height but no name, icon or switch listener is bound.
            if (All_block_apps.equals("0")) {
                ((ViewHolder) holder).main_item_ll.setVisibility(View.VISIBLE);
                Appname = BlockApps.get(position - 1).getApp_name();
                Appicon = BlockApps.get(position - 1).getApp_icon();
                Appstatus = BlockApps.get(position - 1).getApp_status();

                ((ViewHolder) holder).mappname.setText(Appname);
                // An empty icon string skips the Picasso load and clears the icon a recycled row
                // may still show.
                if (!Appicon.equals("")) {
                    Picasso.with(ctx).load(Appicon).into(((ViewHolder) holder).mappicon);
                } else {
                    Picasso.with(ctx).cancelRequest(((ViewHolder) holder).mappicon);
                    ((ViewHolder) holder).mappicon.setImageDrawable(null);
                }
                ((ViewHolder) holder).mappstatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The new state comes from the model's status, not from isChecked. "0"
                        // becomes "1" and the switch is forced off, while anything else becomes
                        // "0" and the switch is forced on. Because that matches the state the user
                        // just set, setChecked changes nothing and fires no second callback.
                        if (BlockApps.get(position - 1).getApp_status().equals("0")) {
                            ((ViewHolder) holder).mappstatus.setChecked(false);
                            BlockApps.get(position - 1).setApp_status("1");
                            String app_name = BlockApps.get(position - 1).getApp_name();
                            String package_name = BlockApps.get(position - 1).getPackage_name();
                            String status = "1";
                            // The request is sent at once and the model is already updated; a
                            // failed post does not roll back either the model or the switch.
                            postAppStatus(app_name, package_name, status);
                        } else {
                            String app_name = BlockApps.get(position - 1).getApp_name();
                            String package_name = BlockApps.get(position - 1).getPackage_name();
                            String status = "0";
                            ((ViewHolder) holder).mappstatus.setChecked(true);
                            BlockApps.get(position - 1).setApp_status("0");
                            postAppStatus(app_name, package_name, status);
                        }
                    }
                });
            } else {
                ((ViewHolder) holder).main_item_ll.setVisibility(View.INVISIBLE);

            }
        } else if (holder instanceof VHHeader) {
            // An empty graph list shows the dummy_rl placeholder and clears the flag, so the chart
            // is built the next time data arrives and the header is bound.
            if (safetyExceedLimitGraphList.size() > 0) {
                if (!isGraphShown) {
                    ((VHHeader) holder).dummy_rl.setVisibility(View.GONE);
                    ((VHHeader) holder).any_chart_view.setVisibility(View.VISIBLE);
                    List<DataEntry> data = new ArrayList<>();

                    for (int i = 0; i < safetyExceedLimitGraphList.size(); i++) {

                        // Each entry's date is parsed as yyyy-MM-dd and reformatted as MM-dd for
                        // the column label. Its exceed_limit string goes through Integer.valueOf,
                        // so a non-numeric value throws NumberFormatException.
                        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = null;
                        try {
                            date = inputFormat.parse(safetyExceedLimitGraphList.get(i).getDate());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String day = (String) DateFormat.format("dd", date);
                        String monthNumber = (String) DateFormat.format("MM", date);


                        data.add(new ValueDataEntry(monthNumber + "-" + day, Integer.valueOf(safetyExceedLimitGraphList.get(i).getExceed_limit())));
                    }

                    Cartesian cartesian = AnyChart.column();
                    CartesianSeriesColumn column = cartesian.column(data);
                    cartesian.setAnimation(true);
                    // With the Y minimum at 1 and the Y axis hidden, column heights are read from
                    // the value labels set below.
                    cartesian.getYScale().setMinimum(1d);
                    cartesian.getYAxis().setEnabled(false);

                    column.getLabels().setEnabled(true);
                    column.getTooltip().setEnabled(false);
                    // A column value of 3 is labelled "3 Times", with an empty groups separator
                    // placed in the number.
                    column.getLabels().setFormat("{%Value}{groupsSeparator: } Times");

                    // BY_X hover highlights every point that shares the hovered date column.
                    cartesian.getInteractivity().setHoverMode(HoverMode.BY_X);
                    cartesian.getXAxis().setTitle("Activity Dates");
                    cartesian.getYAxis().setTitle("Times");


                    ((VHHeader) holder).any_chart_view.setLicenceKey("1234567890");
                    cartesian.getCredits().setText("Weekly Report");

                    cartesian.getLegend().setEnabled(false);
                    cartesian.getCredits().setEnabled(false);


                    ((VHHeader) holder).any_chart_view.setChart(cartesian);
                    // The flag is set only after setChart, so a header bound again reuses this
                    // chart instead of stacking another.
                    isGraphShown = true;
                }
            } else {
                isGraphShown = false;
                ((VHHeader) holder).dummy_rl.setVisibility(View.VISIBLE);
                ((VHHeader) holder).any_chart_view.setVisibility(View.GONE);
            }
            ((VHHeader) holder).block_all_apps_switch.setOnCheckedChangeListener(null);
            ((VHHeader) holder).bind(position);
            ((VHHeader) holder).block_all_apps_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The outgoing flag is the opposite of All_block_apps, and isChecked is
                    // ignored. All_block_apps itself is not changed here, and the listener is told
                    // as soon as the request is queued, before any reply.
                    if (All_block_apps.equals("0")) {
                        ((VHHeader) holder).block_all_apps_switch.setChecked(false);
                        String All_appblock_apps = "1";
                        postAllAppsBlockStatus(All_appblock_apps);
                        if (onAllAppsBlockedListner != null) {
                            onAllAppsBlockedListner.onAllAppsBlocked();
                        }
                    } else {
                        ((VHHeader) holder).block_all_apps_switch.setChecked(true);
                        String All_appblock_apps = "0";
                        postAllAppsBlockStatus(All_appblock_apps);
                        if (onAllAppsBlockedListner != null) {
                            onAllAppsBlockedListner.onAllAppsBlocked();
                        }
                    }
                }
            });

            ((VHHeader) holder).croller.setOnProgressChangedListener(new Croller.onProgressChangedListener() {

                // The rotary control's label tracks its progress; a progress of 40 shows "Speed 40
                // mph".
                @Override
                public void onProgressChanged(int progress) {
                    ((VHHeader) holder).croller.setLabel("Speed " + progress + " mph");
                }
            });
        }
    }


    /**
     * Builds a body with the parent and child device ids from DataManager, fixed app_name,
     * package_name and app_block_status fields, and the given flag as all_appblock_apps. A failing
     * put is caught and dropped, so the request is still sent with whatever fields were set before
     * it.
     */
    private void postAllAppsBlockStatus(String AllAppsBlockStatus) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("app_name", "abc");
            jsonObject.put("package_name", "package_name");
            jsonObject.put("app_block_status", "0");
            jsonObject.put("all_appblock_apps", AllAppsBlockStatus);
        } catch (Exception e) {
            e.getMessage();
        }
        // The post runs asynchronously, so this method returns before either callback runs.
        AndroidNetworking.post("https://admin.backend.example/services/Parent_child_safedrive/block_apps")
                .addJSONObjectBody(jsonObject) // posting json
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("str", response.toString());
                        try {
                            String status = response.getString("status");
                            String message = response.getString("message");

                            if (status.equals("200")) {
                                // A status of "200" with a message that contains "Success"
                                // anywhere shows the toast. This check is looser than the exact
                                // match used in postAppStatus.
                                if (message.contains("Success")) {
                                    myUtils.showToast("App Status Updated");
                                }
                            }
                        } catch (Exception ex) {
                            Log.v("ExceptionDeviceInfo", ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        // The raw error body from the server is shown to the user as the toast
                        // text.
                        myUtils.showToast(error.getErrorBody());
                    }
                });
    }


    @Override
    public int getItemCount() {
        // One extra row for the header, so 5 apps give 6 rows and adapter position 3 maps to
        // BlockApps index 2.
        return BlockApps.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * Posts one app's status to the same endpoint as postAllAppsBlockStatus, always with
     * all_appblock_apps set to "0".
     */
    private void postAppStatus(String app_name, String package_name, final String status) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("parent_id", dataManager.getUserID());
            jsonObject.put("child_device_id", dataManager.getChildDeviceID());
            jsonObject.put("app_name", app_name);
            jsonObject.put("package_name", package_name);
            jsonObject.put("app_block_status", status);
            jsonObject.put("all_appblock_apps", "0");
        } catch (Exception e) {
            e.getMessage();
        }
        AndroidNetworking.post("https://admin.backend.example/services/Parent_child_safedrive/block_apps")
                .addJSONObjectBody(jsonObject) // posting json
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.v("str", response.toString());
                        try {

                            String status = response.getString("status");
                            String message = response.getString("message");

                            if (status.equals("200")) {
                                // A toast appears only when the message equals "Success." exactly,
                                // including the final period.
                                if (message.equals("Success.")) {
                                    myUtils.showToast("App Status Updated");
                                }
                            }
                        } catch (Exception ex) {
                            Log.v("ExceptionDeviceInfo", ex.getMessage());
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        myUtils.showToast(error.getErrorBody());
                    }
                });
    }


    /**
     * Holds the header's views. The chart view and dummy_rl are toggled so that exactly one of
     * them is visible, depending on whether graph data exists.
     */
    class VHHeader extends RecyclerView.ViewHolder {

        SwitchCompat block_all_apps_switch;
        RelativeLayout dummy_rl;
        Croller croller;
        AnyChartView any_chart_view;
        Button button;

        public VHHeader(View itemView) {

            super(itemView);
            croller = (Croller) itemView.findViewById(R.id.croller);
            any_chart_view = (AnyChartView) itemView.findViewById(R.id.any_chart_view);
            block_all_apps_switch = itemView.findViewById(R.id.block_all_apps_switch);
            dummy_rl = itemView.findViewById(R.id.dummy_rl);

        }

        /**
         * Position is ignored; the block-all switch state depends only on All_block_apps.
         */
        public void bind(int position) {
            if (All_block_apps.equals("0")) {
                block_all_apps_switch.setChecked(true);
            } else {
                block_all_apps_switch.setChecked(false);
            }
        }

    }

    /**
     * Fired after a block-all request is queued, whatever the server later answers.
     */
    public interface AllAppsBlockedListner {
        void onAllAppsBlocked();
    }
}
