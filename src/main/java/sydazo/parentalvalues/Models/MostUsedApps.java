package sydazo.parentalvalues.Models;

/**
 * One app's usage time: the raw "H:M:S" text and its hours and minutes. imageResource is the
 * drawable shown when the app has no icon url; nothing sets it, so it stays 0.
 */
public class MostUsedApps {
    String appUsedTime, appName, appIcon, packageName;
    int hour, min, imageResource;

    public void setAppUsedTime(String appUsedTime) {
        this.appUsedTime = appUsedTime;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public int getImageResource() {
        return imageResource;
    }

}
