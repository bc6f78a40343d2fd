package sydazo.parentalvalues.Models;

/**
 * One recorded place of the child: latitude and longitude as strings that parse as doubles, and
 * the time it was recorded.
 */
public class ChildLocationDataModel {

    String latitude, longitude, date_time;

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

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
