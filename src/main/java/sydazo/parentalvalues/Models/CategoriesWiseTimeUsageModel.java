/*
 * Holds usage time for one app category, both as a total-time string and as separate integer hour
 * and minute values, plus an integer resource ID. Each value is set on its own, and nothing keeps
 * hour and minute in step with the total string.
 */
package sydazo.parentalvalues.Models;

public class CategoriesWiseTimeUsageModel {

    String totaltime,app_category;
    int hour,mint,resourceID;

    public int getResourceID() {
        return resourceID;
    }

    public void setResourceID(int resourceID) {
        this.resourceID = resourceID;
    }

    public int getMint() {
        return mint;
    }

    public void setMint(int mint) {
        this.mint = mint;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public CategoriesWiseTimeUsageModel() {
        this.totaltime = totaltime;
    }

    public String getTotaltime() {
        return totaltime;
    }

    public void setTotaltime(String totaltime) {
        this.totaltime = totaltime;
    }

    public String getApp_category() {
        return app_category;
    }

    public void setApp_category(String app_category) {
        this.app_category = app_category;
    }
}
