/*
 * Stand-in for Google Maps' PolylineOptions (play-services-maps).
 */
package com.google.android.gms.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the library's class, this one is not Parcelable, so it cannot be parcelled.
 */
public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<LatLng>();
    private float width = 10f;
    private int color = Color.BLACK;
    private boolean geodesic;

    public PolylineOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolylineOptions width(float w) {
        width = w;
        return this;
    }

    public PolylineOptions color(int c) {
        color = c;
        return this;
    }

    public PolylineOptions geodesic(boolean g) {
        geodesic = g;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public boolean isGeodesic() {
        return geodesic;
    }
}
