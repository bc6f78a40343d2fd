/*
 * Stand-in for Google Maps' UiSettings (play-services-maps): keeps the settings it is given.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    boolean myLocationButtonEnabled;
    boolean compassEnabled;
    boolean indoorLevelPickerEnabled;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setIndoorLevelPickerEnabled(boolean enabled) {
        indoorLevelPickerEnabled = enabled;
    }
}
