/*
 * Describes one geofence: its type, action, status, image, ID, name and date-time, and a circle
 * given by latitude, longitude and radius. Every field, including the coordinates and radius, is
 * stored as a string, so callers must parse them before doing any geometry.
 */
package sydazo.parentalvalues.Models;

public class GeoFenceModel {
    String fence_type,action;
    /**
     * Latitude and longitude are kept as text, and no range check happens here.
     */
    String latitude;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getFence_status() {
        return fence_status;
    }

    public void setFence_status(String fence_status) {
        this.fence_status = fence_status;
    }

    String fence_status;
    String geofence_image;

    public String getGeofence_image() {
        return geofence_image;
    }

    public void setGeofence_image(String geofence_image) {
        this.geofence_image = geofence_image;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    String id;
    /**
     * These fields are declared after the accessors that use them, which Java allows because field
     * order does not affect access.
     */
    String longitude,radius,fence_name,date_time;

    public String getFence_type() {
        return fence_type;
    }

    public void setFence_type(String fence_type) {
        this.fence_type = fence_type;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRadius() {
        return radius;
    }

    public void setRadius(String radius) {
        this.radius = radius;
    }

    public String getFence_name() {
        return fence_name;
    }

    public void setFence_name(String fence_name) {
        this.fence_name = fence_name;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
