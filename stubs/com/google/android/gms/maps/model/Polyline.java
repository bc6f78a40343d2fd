/*
 * Stand-in for Google Maps' Polyline (play-services-maps): a line on the stand-in GoogleMap.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Polyline {
    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final boolean geodesic;

    /** Made by GoogleMap.addPolyline. */
    public Polyline(PolylineOptions options) {
        this.points = Collections.unmodifiableList(new ArrayList<LatLng>(options.getPoints()));
        this.width = options.getWidth();
        this.color = options.getColor();
        this.geodesic = options.isGeodesic();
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

    /**
     * The setting is only kept: MapView draws every line straight, unlike Google Maps'
     * great-circle geodesic lines.
     */
    public boolean isGeodesic() {
        return geodesic;
    }
}
