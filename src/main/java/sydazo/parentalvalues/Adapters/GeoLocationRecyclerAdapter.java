/*
 * Shows a child's recorded locations in a RecyclerView. Each row gets the raw coordinates, the
 * time stamp and a street address looked up from the coordinates. The list is supplied through
 * setChildLocationData. The listener passed to the constructor receives the tapped row's
 * coordinates as a LatLng, so the host can react to the chosen point.
 */
package sydazo.parentalvalues.Adapters;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.zalrelio.parentalvaluesparent.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import sydazo.parentalvalues.Models.ChildLocationDataModel;

public class GeoLocationRecyclerAdapter extends RecyclerView.Adapter<GeoLocationRecyclerAdapter.ViewHolder> {

    private Context ctx;
    LocationClickedListner locationClickListner;
    private List<ChildLocationDataModel> childLocationDataModelList;

    /**
     * The listener may be null, in which case taps are ignored.
     */
    public GeoLocationRecyclerAdapter(Context context, LocationClickedListner locationClickListner) {
        ctx = context;
        this.locationClickListner = locationClickListner;

    }

    /**
     * Replaces the reference without a notify call; it must be set before getItemCount runs.
     */
    public void setChildLocationData(List<ChildLocationDataModel> list) {
        childLocationDataModelList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listviewgeolocation, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.lat_lang_tv.setText("Latitude: " + childLocationDataModelList.get(position).getLatitude() +
                " , Longitude: " + childLocationDataModelList.get(position).getLongitude());


        // The reverse lookup below runs synchronously inside binding and asks for at most one
        // result.
        Geocoder geocoder = new Geocoder(ctx, Locale.getDefault());
        double latitude, longitude;
        // Coordinates are stored as strings, and text that is not a number makes parseDouble throw
        // NumberFormatException.
        latitude = Double.parseDouble(childLocationDataModelList.get(position).getLatitude());
        longitude = Double.parseDouble(childLocationDataModelList.get(position).getLongitude());
        // A zero on either axis is treated as no fix, so no lookup is made and the address stays
        // blank. For example, 0.0, 36.8 shows no address.
        if (latitude != 0.0 && longitude != 0.0) {
            LatLng latLng = new LatLng(latitude, longitude);
            try {

                List<Address> addresses = geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    // Only the first address line of the single result is shown.
                    String cityName = addresses.get(0).getAddressLine(0);

                    holder.address_tv.setText(cityName);
                } else {
                    // Blanking the text here and in the other failure branches keeps a reused row
                    // from showing an earlier row's address.
                    holder.address_tv.setText("");
                }
            } catch (IOException e) {
                e.printStackTrace();
                // An I/O failure in the lookup leaves the row without an address but still shows
                // the coordinates and time.
                holder.address_tv.setText("");
            }
        } else {
            holder.address_tv.setText("");
        }

        holder.date_time_tv.setText(childLocationDataModelList.get(position).getDate_time());

    }

    @Override
    public int getItemCount() {
        return childLocationDataModelList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView lat_lang_tv, date_time_tv, address_tv;


        public ViewHolder(View itemView) {
            super(itemView);
            lat_lang_tv = itemView.findViewById(R.id.lat_lang_tv);
            date_time_tv = itemView.findViewById(R.id.date_time_tv);
            address_tv = itemView.findViewById(R.id.address_tv);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            final int position = getAdapterPosition();
            // The coordinates are parsed again from the stored strings at tap time, using the
            // row's current position.
            ChildLocationDataModel locObj = childLocationDataModelList.get(position);
            LatLng mLatLngObj = new LatLng(Double.parseDouble(locObj.getLatitude()), Double.parseDouble(locObj.getLongitude()));

            if (locationClickListner != null) {
                locationClickListner.onLocationClicked(mLatLngObj);
            }

        }
    }

    /**
     * Receives the coordinates of the tapped location row.
     */
    public interface LocationClickedListner {
        void onLocationClicked(LatLng mLatLngObj);

    }


}
