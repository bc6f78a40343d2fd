/*
 * Lists a child's geofences in a RecyclerView, each row showing the fence name and an icon chosen
 * from words in that name. The list is supplied through setChildFenceData and is read by binding,
 * by the item count and by each row's click handler. Tapping a row reads the fence at its current
 * position and starts GeoFenceDetailActivity with that fence's fields as extras.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrelio.parentalvaluesparent.R;

import java.util.List;

import sydazo.parentalvalues.Activites.GeoFenceDetailActivity;
import sydazo.parentalvalues.Models.GeoFenceModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class GeoFenceChildListAdapter extends RecyclerView.Adapter<GeoFenceChildListAdapter.ViewHolder> {

    FenceDeleteListner fenceDeleteListner;
    private Context ctx;
    DataManager dataManager;
    MyUtils myUtils;
    private List<GeoFenceModel> geoFenceModelList;

    public GeoFenceChildListAdapter(Context context) {
        ctx = context;
        dataManager = new DataManager(ctx);
        myUtils = new MyUtils(ctx);
    }

    /**
     * Only replaces the reference and does not notify the RecyclerView. It must be non-null before
     * getItemCount runs.
     */
    public void setChildFenceData(List<GeoFenceModel> list) {
        geoFenceModelList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.geofence_childlist_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {


        String name = geoFenceModelList.get(position).getFence_name();

        // Matching ignores case and tests "school" first, so a fence named "Home School" gets the
        // school icon. A name containing neither word gets the generic location icon.
        if (name.toLowerCase().contains("school")) {
            holder.fence_icon_iv.setImageResource(R.drawable.ic_school_fence);
        } else if (name.toLowerCase().contains("home")) {
            holder.fence_icon_iv.setImageResource(R.drawable.ic_home_fence);
        } else {
            holder.fence_icon_iv.setImageResource(R.drawable.ic_loc_fence);
        }
        holder.fence_name.setText(geoFenceModelList.get(position).getFence_name());

    }

    @Override
    public int getItemCount() {
        return geoFenceModelList.size();
    }


    /**
     * Binding fills in only the fence name and icon; the whole row is the click target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView lat_lang_tv, fence_created_date_time_tv, fence_name, fence_radius_tv, fence_type_tv;
        ImageView fence_icon_iv;


        public ViewHolder(View itemView) {
            super(itemView);
            lat_lang_tv = itemView.findViewById(R.id.lat_lang_tv);
            fence_created_date_time_tv = itemView.findViewById(R.id.fence_created_date_time_tv);
            fence_name = itemView.findViewById(R.id.fence_name);
            fence_radius_tv = itemView.findViewById(R.id.fence_radius_tv);
            fence_type_tv = itemView.findViewById(R.id.fence_type_tv);
            fence_icon_iv = itemView.findViewById(R.id.fence_icon_iv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The position is read at tap time, so the fence opened is the one the row currently
            // shows.
            final int position = getAdapterPosition();
            // Values travel by key name, so each extra key here must match what
            // GeoFenceDetailActivity reads. The activity is started from the adapter's context.
            Intent intent = new Intent(ctx, GeoFenceDetailActivity.class);
            intent.putExtra("status",geoFenceModelList.get(position).getFence_status());
            intent.putExtra("fenceImage",geoFenceModelList.get(position).getGeofence_image());
            intent.putExtra("fenceID",geoFenceModelList.get(position).getId());
            intent.putExtra("fenceName",geoFenceModelList.get(position).getFence_name());
            intent.putExtra("latitude",geoFenceModelList.get(position).getLatitude());
            intent.putExtra("longitude",geoFenceModelList.get(position).getLongitude());
            intent.putExtra("radius",geoFenceModelList.get(position).getRadius());
            intent.putExtra("fenceType",geoFenceModelList.get(position).getFence_type());
            intent.putExtra("action",geoFenceModelList.get(position).getAction());
            ctx.startActivity(intent);

        }
    }

    /**
     * Callback with a single no-argument method that reports a removed fence.
     */
    public interface FenceDeleteListner {
        void onFenceDeleted();

    }


}
