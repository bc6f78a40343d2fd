/*
 * Stand-in for Google Maps' MapView (play-services-maps). The real view is drawn by the Google Play
 * services app, which these machines lack. This one answers getMapAsync with a GoogleMap that keeps
 * the markers, lines, camera and map type it is given, and draws them plainly (Web Mercator
 * projection around the camera): a background per map type, the lines, the markers' pictures and
 * the titles of markers whose info window is shown. A tap reaches the map's OnMapClickListener.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

public class MapView extends FrameLayout {
    private static final float TILE_DP = 256f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private GoogleMap map;
    private float downX;
    private float downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        setClickable(true);
    }

    /**
     * The bundle is ignored and no state is restored, whereas Google Maps' MapView uses it to
     * restore its map.
     */
    public void onCreate(Bundle savedInstanceState) {
        map();
    }

    /**
     * These lifecycle calls do nothing here, whereas Google Maps' MapView needs them forwarded to
     * run and release its map.
     */
    public void onResume() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    /** Answers on the main thread, as the real map does, with this view's one map. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        final GoogleMap m = map();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(m);
            }
        });
    }

    private GoogleMap map() {
        if (map == null) {
            map = new GoogleMap(this);
        }
        return map;
    }

    // ------------------------------------------------------------------ drawing

    private float worldSize(float zoom) {
        return (float) (TILE_DP * getResources().getDisplayMetrics().density * Math.pow(2, zoom));
    }

    private static double worldX(LatLng p, float size) {
        return (p.longitude + 180.0) / 360.0 * size;
    }

    private static double worldY(LatLng p, float size) {
        double s = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, p.latitude))));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size;
    }

    /** Where {@code p} is on this view for the map's camera. */
    private PointF toScreen(LatLng p, CameraPosition camera) {
        float size = worldSize(camera.zoom);
        return new PointF(
                (float) (worldX(p, size) - worldX(camera.target, size) + getWidth() / 2f),
                (float) (worldY(p, size) - worldY(camera.target, size) + getHeight() / 2f));
    }

    /** The place under the point (x, y) of this view. */
    private LatLng fromScreen(float x, float y, CameraPosition camera) {
        float size = worldSize(camera.zoom);
        double wx = worldX(camera.target, size) + x - getWidth() / 2f;
        double wy = worldY(camera.target, size) + y - getHeight() / 2f;
        double lng = wx / size * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
        return new LatLng(lat, lng);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        GoogleMap m = map();
        int type = m.getMapType();
        // A flat colour per map type stands in for the tiles Google Maps draws, and terrain gets
        // the normal colour.
        canvas.drawColor(type == GoogleMap.MAP_TYPE_HYBRID || type == GoogleMap.MAP_TYPE_SATELLITE
                ? Color.rgb(46, 74, 46) : type == GoogleMap.MAP_TYPE_NONE ? Color.WHITE : Color.rgb(237, 232, 220));
        CameraPosition camera = m.getCameraPosition();
        float density = getResources().getDisplayMetrics().density;

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline line : m.getPolylines()) {
            Path path = new Path();
            boolean first = true;
            for (LatLng p : line.getPoints()) {
                PointF s = toScreen(p, camera);
                if (first) {
                    path.moveTo(s.x, s.y);
                    first = false;
                } else {
                    path.lineTo(s.x, s.y);
                }
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }

        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(14 * density);
        for (Marker marker : m.getMarkers()) {
            if (marker.getPosition() == null) {
                continue;
            }
            PointF s = toScreen(marker.getPosition(), camera);
            Bitmap picture = picture(marker.getIcon());
            float top;
            if (picture != null) {
                canvas.drawBitmap(picture, s.x - picture.getWidth() / 2f, s.y - picture.getHeight(), null);
                top = s.y - picture.getHeight();
            } else {
                paint.setColor(Color.RED);
                // With no icon, a red circle is drawn in place of Google Maps' default pin.
                canvas.drawCircle(s.x, s.y - 10 * density, 10 * density, paint);
                top = s.y - 20 * density;
            }
            // Only the title is drawn, with no bubble or snippet, unlike Google Maps' info window.
            if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                paint.setColor(Color.BLACK);
                float w = paint.measureText(marker.getTitle());
                canvas.drawText(marker.getTitle(), s.x - w / 2f, top - 4 * density, paint);
            }
        }
    }

    private Bitmap picture(BitmapDescriptor icon) {
        if (icon == null) {
            return null;
        }
        if (icon.getBitmap() != null) {
            return icon.getBitmap();
        }
        return icon.getResourceId() == 0 ? null : BitmapFactory.decodeResource(getResources(), icon.getResourceId());
    }

    // ------------------------------------------------------------------ taps

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled here: drags and pinches do not move the camera, unlike Google
        // Maps, where gestures pan and zoom the map.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float slop = 10 * getResources().getDisplayMetrics().density;
                if (Math.abs(event.getX() - downX) < slop && Math.abs(event.getY() - downY) < slop) {
                    GoogleMap m = map();
                    // A tap on a marker also reaches onMapClick here, because markers take no
                    // taps, unlike Google Maps.
                    m.click(fromScreen(event.getX(), event.getY(), m.getCameraPosition()));
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
