/*
 * Stand-in for Google Maps' Marker (play-services-maps): a marker on the stand-in GoogleMap.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private final Runnable changed;
    private boolean infoWindowShown;

    /** Made by GoogleMap.addMarker; {@code changed} redraws the map. */
    public Marker(MarkerOptions options, Runnable changed) {
        this.position = options.getPosition();
        this.icon = options.getIcon();
        this.title = options.getTitle();
        this.changed = changed;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        changed.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
