/*
 * Carries speed-limit data: an allowed limit, an exceeded limit, a status and a date-time, plus a
 * user ID and a device ID. Three constructors fill different subsets, and every field a
 * constructor does not set stays null. Only the four limit-related values have getters.
 */
package sydazo.parentalvalues.Models;

public class SafeDriveSpeedModel {
    String user_id;

    String allowed_limit;

    public SafeDriveSpeedModel(String allowed_limit, String exceed_limit, String status, String date_time) {
        this.allowed_limit = allowed_limit;
        this.exceed_limit = exceed_limit;
        this.status = status;
        this.date_time = date_time;
    }

    public SafeDriveSpeedModel(String allowed_limit) {
        this.allowed_limit = allowed_limit;
    }

    public String getAllowed_limit() {
        return allowed_limit;
    }

    String exceed_limit,status,date_time;

    public SafeDriveSpeedModel(String user_id, String device_id) {
        this.user_id = user_id;
        this.device_id = device_id;
    }

    public String getExceed_limit() {
        return exceed_limit;
    }

    public String getStatus() {
        return status;
    }

    public String getDate_time() {
        return date_time;
    }

    String device_id;
}
