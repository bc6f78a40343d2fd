/*
 * Holds one row of app-usage data as plain strings. Each setter stores its argument and each
 * getter returns it unchanged, with no parsing or checks, so a field that was never set reads as
 * null.
 */
package sydazo.parentalvalues.Models;

/**
 * One app's usage on one day: usage_time as "H:M:S", date_time as "yyyy-MM-dd", and
 * total_appusage as that day's total of all apps ("H:M:S").
 */
public class AppUseageModel {
    /**
     * The fields have package access, so other classes in this package can read or write them
     * without going through the accessors.
     */
    String app_name, app_icon, package_name, usage_time, date_time, total_appusage;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    /**
     * The name is lower-case after "get", so callers must use getusage_time, not getUsage_time.
     */
    public String getusage_time() {
        return usage_time;
    }

    public void setUsage_time(String usage_time) {
        this.usage_time = usage_time;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getTotal_appusage() {
        return total_appusage;
    }

    public void setTotal_appusage(String total_appusage) {
        this.total_appusage = total_appusage;
    }
}
