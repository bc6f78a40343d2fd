/*
 * Stand-in for Google Maps' BitmapDescriptor (play-services-maps): a marker's picture, either a
 * bitmap or a drawable resource (decoded by MapView when it draws).
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The bitmap given to fromBitmap, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The resource given to fromResource, or 0. */
    public int getResourceId() {
        return resourceId;
    }
}
