/*
 * Stand-in for Google Maps' CameraUpdate (play-services-maps): a move of the camera to a place,
 * with or without a new zoom. Made by CameraUpdateFactory, applied by GoogleMap.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    /** NaN keeps the current zoom. */
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
