/*
 * Shows app usage in sections by date. There is one section per entry in datesArray, with a header
 * showing that date string. A section's items are the UsageTimeline list stored in the map under
 * that date. getItemCountForSection also sorts that list in place, so rows bound afterwards, which
 * read the same list, appear with the most recently used app first. Each row gets a shortened app
 * name, the last-used time as HH:mm and the icon value. setAppUsage must be called before layout,
 * and every date in datesArray must be a key in the map.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.zalrelio.parentalvaluesparent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import sydazo.parentalvalues.Models.UsageTimeline;
import sydazo.parentalvalues.UsageTimeLine.UsageTimeLineFooterViewHolder;
import sydazo.parentalvalues.UsageTimeLine.UsageTimeLineHeaderViewHolder;
import sydazo.parentalvalues.UsageTimeLine.UsageTimeLineItemViewHolder;

public class UsageTimeLineListAdapter extends SectionedRecyclerViewAdapter<UsageTimeLineHeaderViewHolder, UsageTimeLineItemViewHolder, UsageTimeLineFooterViewHolder> {

    /**
     * AppName and AppIcon are overwritten on every item bind and only hold the row being bound.
     */
    private String AppName, AppIcon, AppTime;
    private float Sum = 0;

    /**
     * Keyed by the same date strings that datesArray lists, one key per section.
     */
    HashMap<String, ArrayList<UsageTimeline>> stringArrayListHashMap;
    ArrayList<UsageTimeline> usageTimelineArrayList = new ArrayList<>();
    /**
     * Starts empty, so the section count is zero before setAppUsage, and the map is not read until
     * then.
     */
    ArrayList<String> datesArray = new ArrayList<>();
    private Context ctx;

    public UsageTimeLineListAdapter(Context ctx) {
        this.ctx = ctx;
    }


    /**
     * Only the references are stored, and the RecyclerView is not notified.
     */
    public void setAppUsage(ArrayList<String> datesArray, HashMap<String, ArrayList<UsageTimeline>> stringArrayListHashMap) {
        this.datesArray = datesArray;
        this.stringArrayListHashMap = stringArrayListHashMap;
    }


    @Override
    public int getSectionCount() {
        return datesArray.size();
    }

    @Override
    public int getItemCountForSection(int section) {

        ArrayList<UsageTimeline> useageModelArrayList = new ArrayList<>();
        String date = datesArray.get(section);
        // The value in the map is the list itself, so the sort below reorders the caller's data.
        useageModelArrayList = stringArrayListHashMap.get(date);

        // Most recently used first
        Collections.sort(useageModelArrayList, new Comparator<UsageTimeline>() {
            @Override
            public int compare(UsageTimeline o1, UsageTimeline o2) {
                // Orders the times as plain strings, newest first. This matches time order only
                // for zero-padded values: "14:20" sorts before "09:05", but an unpadded "9:05"
                // would sort before "14:20".
                return o2.getApp_lasttime_used().compareTo(o1.getApp_lasttime_used());
            }
        });

        return useageModelArrayList.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // No section has a footer. To match, the footer factory and footer binder below return
        // null or do nothing.
        return false;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(ctx);
    }

    @Override
    protected UsageTimeLineHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.app_usage_history_item_header, parent, false);
        return new UsageTimeLineHeaderViewHolder(view);
    }

    @Override
    protected UsageTimeLineFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected UsageTimeLineItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.usage_timeline_listitem, parent, false);
        return new UsageTimeLineItemViewHolder(view, ctx);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(UsageTimeLineHeaderViewHolder holder, int section) {
        // The header shows the date key exactly as it is stored.
        holder.render(datesArray.get(section));
    }

    @Override
    protected void onBindSectionFooterViewHolder(UsageTimeLineFooterViewHolder holder, int section) {

    }

    @Override
    public void onBindItemViewHolder(UsageTimeLineItemViewHolder holder, int section, int position) {

        Object dateObj = datesArray.get(section);

        // Looks up the section's list with the same key the count used. Since the key is a String,
        // the Object-typed variable still matches it.
        usageTimelineArrayList = stringArrayListHashMap.get(dateObj);

        AppName = usageTimelineArrayList.get(position).getApp_name();
        AppIcon = usageTimelineArrayList.get(position).getApp_icon();

        String appname = "";
        // Keeps the text after the last dot, then at most its first two words. For example,
        // "org.sample.Photo Editor Pro" becomes "Photo Editor". A name with no dot is used whole,
        // because lastIndexOf gives -1 and the substring starts at 0.
        String[] arr = AppName.substring(AppName.lastIndexOf('.') + 1).split("\\s+");
        if (arr.length > 1) {
            String firstString = arr[0];
            String secondString = arr[1];
            appname = firstString + " " + secondString;
        } else {
            String firstString = arr[0];
            appname = firstString;
        }

        // Stays null when the time cannot be parsed, and render then receives null.
        String dateTime = null;
        // Parsing and formatting with the same pattern normalizes the value. For example,
        // "14:20:33" gives "14:20", because parse stops after the minutes, and "9:05" gives
        // "09:05".
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
        try {
            Date date = inputFormat.parse(usageTimelineArrayList.get(position).getApp_lasttime_used());
            dateTime = inputFormat.format(date);
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        holder.render(appname, dateTime, AppIcon);
    }

}
