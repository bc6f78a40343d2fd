/*
 * Shows web visits in sections by date. There is one section per entry in datesArray, and each
 * header shows that date string. Each section's items come from the map's list for that date, in
 * the list's own order, with nothing sorted here. Each row receives the page title, the visit time
 * as HH:mm, the URL and the icon value. setWebData must be called before layout, and every date in
 * datesArray must be a key in the map.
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import sydazo.parentalvalues.Models.WebActivityModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;
import sydazo.parentalvalues.WebActivity.WebActivityFooterViewHolder;
import sydazo.parentalvalues.WebActivity.WebActivityHeaderViewHolder;
import sydazo.parentalvalues.WebActivity.WebActivityItemViewHolder;

public class WebActivityListAdapter extends SectionedRecyclerViewAdapter<WebActivityHeaderViewHolder, WebActivityItemViewHolder, WebActivityFooterViewHolder> {

    /**
     * title, time, url and AppIcon are overwritten on every item bind and only hold the row being
     * bound.
     */
    private String title, url, date, iconUrl, time;
    Context ctx;

    DataManager dataManager;
    MyUtils myUtils;
    private String AppIcon;

    HashMap<String, ArrayList<WebActivityModel>> stringArrayListHashMap;
    List<WebActivityModel> webActivityModels = new ArrayList<>();
    /**
     * Starts empty, so there are no sections, and the null map is not read before setWebData.
     */
    ArrayList<String> datesArray = new ArrayList<>();



    public WebActivityListAdapter(Context ctx) {
        this.ctx = ctx;
        dataManager = new DataManager(ctx);
        myUtils = new MyUtils(ctx);
    }


    /**
     * Stores the references only and does not notify the RecyclerView.
     */
    public void setWebData(ArrayList<String> datesArray, HashMap<String, ArrayList<WebActivityModel>> stringArrayListHashMap) {
        this.datesArray = datesArray;
        this.stringArrayListHashMap = stringArrayListHashMap;
    }


    @Override
    public int getSectionCount() {
        return datesArray.size();
    }



    @Override
    public int getItemCountForSection(int section) {

        ArrayList<WebActivityModel> webActivityModelArrayList = new ArrayList<>();
        String date = datesArray.get(section);
        // The date must be a key in the map, or the size call below has no list to read.
        webActivityModelArrayList = stringArrayListHashMap.get(date);

        return webActivityModelArrayList.size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    protected LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(ctx);
    }

    @Override
    protected WebActivityHeaderViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // Reuses the same header layout as the app-usage timeline.
        View view = getLayoutInflater().inflate(R.layout.app_usage_history_item_header, parent, false);
        return new WebActivityHeaderViewHolder(view);
    }

    @Override
    protected WebActivityFooterViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected WebActivityItemViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = getLayoutInflater().inflate(R.layout.web_activity_list_item, parent, false);
        return new WebActivityItemViewHolder(view, ctx);
    }

    @Override
    protected void onBindSectionHeaderViewHolder(WebActivityHeaderViewHolder holder, int section) {
        holder.render(datesArray.get(section));
    }

    @Override
    protected void onBindSectionFooterViewHolder(WebActivityFooterViewHolder holder, int section) {

    }

    @Override
    public void onBindItemViewHolder(WebActivityItemViewHolder holder, int section, int position) {

        Object dateObj = datesArray.get(section);

        // Reads the same list that getItemCountForSection sized for this section, so position
        // stays within it.
        webActivityModels = stringArrayListHashMap.get(dateObj);

        title = webActivityModels.get(position).getUrl_title();
        time = webActivityModels.get(position).getTime();
        url = webActivityModels.get(position).getUrl();
        AppIcon = webActivityModels.get(position).getUrl_icon();

        String dateTime = null;
        // Same normalization as the usage timeline. For example, "08:15:02" becomes "08:15". A
        // time that fails to parse leaves dateTime null.
        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
        try {
            Date date = inputFormat.parse(time);
            dateTime = inputFormat.format(date);
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Arguments go in the order title, time, URL, icon.
        holder.render(title, dateTime,url,AppIcon);
    }
}
