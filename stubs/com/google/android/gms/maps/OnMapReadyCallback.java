/*
 * Stand-in for Google Maps' OnMapReadyCallback (play-services-maps). The real map is drawn by the
 * Google Play services app, which these machines lack; see MapView.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
