/*
 * Holds one point of an app-usage graph as two strings, a total app-usage time and a usage
 * date-time, read and written only through its getters and setters.
 */
package sydazo.parentalvalues.Models;

public class AppUsageGraphModel {
String total_appusage_time;
String usage_date_time;

    public String getUsage_date_time() {
        return usage_date_time;
    }

    public void setUsage_date_time(String usage_date_time) {
        this.usage_date_time = usage_date_time;
    }

    public String getTotal_appusage_time() {
        return total_appusage_time;
    }

    public void setTotal_appusage_time(String total_appusage_time) {
        this.total_appusage_time = total_appusage_time;
    }
}
