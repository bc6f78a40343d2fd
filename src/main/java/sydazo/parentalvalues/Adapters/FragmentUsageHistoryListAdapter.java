/*
 * Shows app usage history grouped by date in a sectioned RecyclerView, with one header per date,
 * that day's apps as its items and no footers. setAppUsage supplies the ordered dates and a map
 * from each date to its app list. Every lookup goes from the section index to datesArray and then
 * to the map. Headers show the date and a total taken from the last entry of that day's list.
 * Items show a shortened app name, a share-of-day percentage, the icon and the raw time.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.truizlop.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.zalrelio.parentalvaluesparent.R;

import java.util.ArrayList;
import java.util.HashMap;

import sydazo.parentalvalues.Models.AppUseageModel;
import sydazo.parentalvalues.UsageHistory.CountFooterViewHolder;
import sydazo.parentalvalues.UsageHistory.CountHeaderViewHolder;
import sydazo.parentalvalues.UsageHistory.CountItemViewHolder;

public class FragmentUsageHistoryListAdapter extends SectionedRecyclerViewAdapter<CountHeaderViewHolder, CountItemViewHolder, CountFooterViewHolder> {

    private Context ctx;
    private String AppName,AppTime,AppIcon;
    HashMap<String, ArrayList<AppUseageModel>> stringArrayListHashMap;
    ArrayList<AppUseageModel> appUseageModelArrayList = new ArrayList<>();
    ArrayList<String> datesArray = new ArrayList<>();
    public FragmentUsageHistoryListAdapter(Context context) {
        ctx = context;
    }

    /**
     * Both arguments are kept by reference. Each date in dates needs a non-empty list in the map,
     * because headers read that list's last entry.
     */
    public void setAppUsage(ArrayList<String> dates, HashMap<String, ArrayList<AppUseageModel>> list){
        datesArray = dates;
        this.stringArrayListHashMap = list;

    }
    @Override
    public int getSectionCount() {
        return datesArray.size();
    }

    /**
     * A section's item count is the size of the list mapped to its date.
     */
    @Override
    public int getItemCountForSection(int section) {
        ArrayList<AppUseageModel> list = new ArrayList<>();
        String date = datesArray.get(section);
        list = stringArrayListHashMap.get(date);
        return list.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    protected  LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(ctx);
    }

    @Override
    protected CountHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.app_usage_history_item_header, parent, false);
        return new CountHeaderViewHolder(view);
    }

    /**
     * No footer holder is built, since hasFooterInSection is false for every section.
     */
    @Override
    protected CountFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected CountItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.listviewappsuseage, parent, false);
        return new CountItemViewHolder(view,ctx);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(CountHeaderViewHolder holder, int section) {
        String dateObj = datesArray.get(section);
        appUseageModelArrayList = stringArrayListHashMap.get(dateObj);
        int size = appUseageModelArrayList.size();
        // The day's total is read from the last model in the list, index size-1.
        holder.render(datesArray.get(section),appUseageModelArrayList.get(size-1).getTotal_appusage());
    }

    @Override
    protected void onBindSectionFooterViewHolder(CountFooterViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(CountItemViewHolder holder, int section, int position) {
        String dateObj = datesArray.get(section);
        appUseageModelArrayList = stringArrayListHashMap.get(dateObj);
        AppName = appUseageModelArrayList.get(position).getApp_name();
        AppTime = appUseageModelArrayList.get(position).getusage_time();
        AppIcon = appUseageModelArrayList.get(position).getApp_icon();

        // Keeps the text after the last dot, so "a.b.Maps" becomes "Maps". A name with no dot
        // stays whole, because lastIndexOf gives -1 and the substring starts at 0.
        String appname = AppName.substring(AppName.lastIndexOf('.') + 1);

        // usage_time must be "H:M:S" with three numeric parts, such as "01:30:00".
        String[] parts = AppTime.split(":");
        String hourPart = parts[0];
        String minutePart = parts[1];
        String secondPart = parts[2];

        int hour = Integer.parseInt(hourPart);

        int mints = Integer.parseInt(minutePart);
        int second = Integer.parseInt(secondPart);
        String percentage = null;
        if (hour == 0 && mints == 0 && second == 0){
            percentage =   0+"%";
        }else {

            // "01:30:00" gives 3600 + 1800 + 0 = 5400 seconds.
            float totalusagetime = (hour * 60 * 60) + (mints * 60) + second;

            // share of the 24-hour day
            float percntage = (totalusagetime / 86400) * 100;
            // 5400 / 86400 * 100 gives "6.25", which is kept whole because it is under five
            // characters. "01:00:00" gives 4.1666665, which is cut to "4.166" with no rounding.
            String percentText = percntage + "";

            if (percentText.length() < 5) {
                percentage = percentText + "%";
            } else {
                 String shortPercentText = percentText.substring(0,5);

                 percentage = shortPercentText + "%";
            }


        }

        if (!AppIcon.equals("")) {
        }

        // Keeps at most the first two whitespace-separated words, so "Photo Editor Pro" becomes
        // "Photo Editor".
        String[] arr = appname.split("\\s+");

        if (arr.length > 1) {

            String firstWord = arr[0];
            String secondWord = arr[1];

            appname = firstWord + " " + secondWord;
        } else {
            String firstWord = arr[0];


            appname = firstWord;
        }
        // render gets the short name, the percentage text, the icon string and the raw time
        // string.
        holder.render(appname,percentage,AppIcon,AppTime);

    }
}
