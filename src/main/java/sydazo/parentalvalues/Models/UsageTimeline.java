package sydazo.parentalvalues.Models;

/**
 * One app's last use (date and time) as the server reports it, plus how many times it was picked
 * up today (filled only by the most-picked-up screen).
 */
public class UsageTimeline {
    String app_icon, app_name, package_name, app_lasttime_used, app_lastdate_used;
    int pickedCount;

    public String getApp_icon() {
        return app_icon;
    }

    public void setApp_icon(String app_icon) {
        this.app_icon = app_icon;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getApp_lasttime_used() {
        return app_lasttime_used;
    }

    public void setApp_lasttime_used(String app_lasttime_used) {
        this.app_lasttime_used = app_lasttime_used;
    }

    public String getApp_lastdate_used() {
        return app_lastdate_used;
    }

    public void setApp_lastdate_used(String app_lastdate_used) {
        this.app_lastdate_used = app_lastdate_used;
    }

    public int getPickedCount() {
        return pickedCount;
    }

    public void setPickedCount(int pickedCount) {
        this.pickedCount = pickedCount;
    }
}
