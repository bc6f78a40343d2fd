/*
 * Carries one app's block settings as strings: its identity fields, a status flag and seven
 * per-weekday limits. Every accessor pair simply stores and returns its field, so no format is
 * checked here. A limit that is not "H:MM", or a status other than "0" or "1", is kept exactly as
 * given, and unset fields read null.
 */
package sydazo.parentalvalues.Models;

/**
 * One app of the child device: its name, icon, package, category (the server's app_category) and
 * status ("0" allowed, "1" blocked), with a daily limit per weekday as "H:MM" ("00:00" = none).
 */
public class BlockAppsModel {

    /**
     * All twelve fields are package-private strings. Each weekday has its own field rather than a
     * shared array, so code that picks a day's limit must call the matching getter, e.g. getFriday
     * for Friday.
     */
    String app_name, app_icon, package_name, category_id, app_status, monday, tuesday, wednesday, thursday, friday, saturday, sunday;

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

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getApp_status() {
        return app_status;
    }

    /**
     * No value check is made here: passing null or "2" is stored as is, and readers decide what it
     * means.
     */
    public void setApp_status(String app_status) {
        this.app_status = app_status;
    }

    public String getMonday() {
        return monday;
    }

    public void setMonday(String monday) {
        this.monday = monday;
    }

    public String getTuesday() {
        return tuesday;
    }

    public void setTuesday(String tuesday) {
        this.tuesday = tuesday;
    }

    public String getWednesday() {
        return wednesday;
    }

    public void setWednesday(String wednesday) {
        this.wednesday = wednesday;
    }

    public String getThursday() {
        return thursday;
    }

    public void setThursday(String thursday) {
        this.thursday = thursday;
    }

    public String getFriday() {
        return friday;
    }

    public void setFriday(String friday) {
        this.friday = friday;
    }

    public String getSaturday() {
        return saturday;
    }

    public void setSaturday(String saturday) {
        this.saturday = saturday;
    }

    public String getSunday() {
        return sunday;
    }

    public void setSunday(String sunday) {
        this.sunday = sunday;
    }
}
