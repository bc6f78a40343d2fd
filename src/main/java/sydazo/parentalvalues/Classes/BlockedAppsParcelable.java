/*
 * Carries one app's name, status, icon, package name and category as five strings that can travel
 * in a Parcel, for example between Android components through an Intent or Bundle. writeToParcel
 * flattens the fields, and the CREATOR rebuilds an object through the Parcel constructor.
 */
package sydazo.parentalvalues.Classes;

import android.os.Parcel;
import android.os.Parcelable;

public class BlockedAppsParcelable implements Parcelable {
    private String app_name;
    private String app_status;
    private String app_icon;
    private String package_name;
    private String category;

    /**
     * Any field may be null, since writeString and readString carry nulls through.
     */
    public BlockedAppsParcelable(String app_name, String app_status, String app_icon, String package_name, String category) {
        this.app_name = app_name;
        this.app_status = app_status;
        this.app_icon = app_icon;
        this.package_name = package_name;
        this.category = category;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getApp_status() {
        return app_status;
    }

    public void setApp_status(String app_status) {
        this.app_status = app_status;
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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public static Creator<BlockedAppsParcelable> getCREATOR() {
        return CREATOR;
    }

    /**
     * Reads in the exact order writeToParcel writes: name, status, icon, package, category.
     * Reordering either side without the other would put, say, the icon string into the status
     * field.
     */
    protected BlockedAppsParcelable(Parcel in) {
        app_name = in.readString();
        app_status = in.readString();
        app_icon = in.readString();
        package_name = in.readString();
        category = in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild instances, and getCREATOR
     * returns the same object.
     */
    public static final Creator<BlockedAppsParcelable> CREATOR = new Creator<BlockedAppsParcelable>() {
        @Override
        public BlockedAppsParcelable createFromParcel(Parcel in) {
            return new BlockedAppsParcelable(in);
        }

        @Override
        public BlockedAppsParcelable[] newArray(int size) {
            return new BlockedAppsParcelable[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors, which fits five plain strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(app_name);
        dest.writeString(app_status);
        dest.writeString(app_icon);
        dest.writeString(package_name);
        dest.writeString(category);
    }
}
