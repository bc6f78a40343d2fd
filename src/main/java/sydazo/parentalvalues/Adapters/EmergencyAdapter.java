/*
 * Lists emergency records in a RecyclerView, each row with coordinates, address, date and time and
 * a photo loaded by Picasso. setEmergencylocation must run before binding, because it also creates
 * the MyUtils helper that onBindViewHolder uses to format dates. Tapping the photo opens it in
 * FullImageViewDialog. Tapping the map image starts ChildEmergencyMapActivity with that record's
 * latitude, longitude and address.
 */
package sydazo.parentalvalues.Adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalrelio.parentalvaluesparent.R;

import java.util.List;

import sydazo.parentalvalues.ChildEmergencyMapActivity;
import sydazo.parentalvalues.Dialogs.FullImageViewDialog;
import sydazo.parentalvalues.Models.EmergencyModel;
import sydazo.parentalvalues.Utils.DataManager;
import sydazo.parentalvalues.Utils.MyUtils;

public class EmergencyAdapter extends RecyclerView.Adapter<EmergencyAdapter.ViewHolder> {
    private Context ctx;
    MyUtils myUtils;
    DataManager dataManager;

    private List<EmergencyModel> emergencyModels;
    private String Longitude,Latitude,Coordinates;

    public EmergencyAdapter(Context ctx) {
        this.ctx = ctx;
    }
    /**
     * myUtils and dataManager are created here, not in the constructor, so this must run before
     * any row is bound.
     */
    public void setEmergencylocation(List<EmergencyModel> Emergencylocation)
    {
        this.emergencyModels = Emergencylocation;
        myUtils = new MyUtils(ctx);
        dataManager = new DataManager(ctx);
    }

    @Override
    public EmergencyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.listviewemergencynotification, parent, false);
        return new EmergencyAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EmergencyAdapter.ViewHolder holder, int position) {

        Latitude = emergencyModels.get(position).getLatitude();
        Longitude = emergencyModels.get(position).getLongitude();
        // Builds a label such as "Coordinates : 12.5 , 77.6" from the raw strings, with no
        // rounding or parsing.
        Coordinates = "Coordinates" + " " + ":" + " " + Latitude + " " + ',' + " " + Longitude;

        holder.coordinates_tv.setText(Coordinates);
        holder.address_tv.setText(emergencyModels.get(position).getAddress());
        String date = myUtils.convertToDateShowFormat(emergencyModels.get(position).getDate_time());

        String time = myUtils.getFormatedTime(emergencyModels.get(position).getDate_time());


        // The time comes before the date here, joined by one space.
        holder.date_time_tv.setText(time+" "+ date);


        // Picasso loads the record's image URL into child_iv.
        Picasso.with(ctx).load(emergencyModels.get(position).getImage()).into(holder.child_iv);


    }

    @Override
    public int getItemCount() {
        return emergencyModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView coordinates_tv, address_tv, date_time_tv;
        ImageView child_iv, mapView_iv;


        public ViewHolder(View itemView) {
            super(itemView);
            coordinates_tv = (TextView) itemView.findViewById(R.id.coordinates_tv);
            address_tv = (TextView) itemView.findViewById(R.id.address_tv);
            date_time_tv = (TextView) itemView.findViewById(R.id.date_time_tv);
            child_iv = (ImageView) itemView.findViewById(R.id.child_iv);
            mapView_iv = (ImageView) itemView.findViewById(R.id.mapView_iv);
            child_iv.setOnClickListener(this);

            // ctx is cast to Activity to apply the slide transition after starting the map screen,
            // so this adapter needs an Activity context.
            mapView_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int pos = getAdapterPosition();
                    Activity activity = (Activity) ctx;
                    Intent intent =new Intent(ctx, ChildEmergencyMapActivity.class);
                    intent.putExtra("latitude",emergencyModels.get(pos).getLatitude());
                    intent.putExtra("longitude",emergencyModels.get(pos).getLongitude());
                    intent.putExtra("address",emergencyModels.get(pos).getAddress());
                    ctx.startActivity(intent);
                    activity.overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                }
            });


        }
        /**
         * Passes the tapped view, the record's image URL and the popup layout to
         * FullImageViewDialog.
         */
        @Override
        public void onClick(View view) {
            int pos = getAdapterPosition();
            String url = emergencyModels.get(pos).getImage();
            FullImageViewDialog fullImageViewDialog = new FullImageViewDialog(ctx, R.layout.popup_dialog_imageview, view,
                    url, null);
        }
    }
}
