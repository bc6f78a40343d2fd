package sydazo.parentalvalues.Models;

/**
 * One row of a saved time-management schedule: an app (by package) blocked from start_time to
 * end_time on one day (MON, TUE, WED, THUS, FRI, SAT or SUN).
 */
public class TimeManagementAppsModel {

    String package_name, start_time, end_time, days;

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
