/*
 * Shows one recorded drive on a Google map. onCreate reads the drive id and two addresses from the
 * intent extras, styles the toolbar and status bar, and starts the MapView; the map's async
 * callback onMapReady stores the GoogleMap and, if the network is up, posts a JSON request for the
 * drive's points. fetchRideDetail parses the reply into DriveDetail objects, and setLocationOnMap
 * draws them as a polyline with start and end markers, labelling the end with a distance. The map
 * must be ready before the fetch because drawing uses mMap, and the activity forwards several of
 * its lifecycle callbacks to the MapView.
 */
package sydazo.parentalvalues.Activites

import android.app.ProgressDialog
import android.graphics.Color
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.WindowManager

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.zalrelio.parentalvaluesparent.R

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_ride_detail.*

import org.json.JSONObject

import sydazo.parentalvalues.Models.DriveDetail
import sydazo.parentalvalues.Utils.DataManager
import sydazo.parentalvalues.Utils.MyUtils

class RideDetailActivity : AppCompatActivity(), OnMapReadyCallback {

    /**
     * Tracks which map type the fab last set, so each tap flips to the other type and swaps the
     * icon to match.
     */
    internal var isSateliteView: Boolean = false
    private var gMapView: MapView? = null

    private var mMap: GoogleMap? = null

    /**
     * Assigned in onCreate before getMapAsync, so id already holds a value when onMapReady reads
     * it.
     */
    lateinit var id: String
    lateinit var startAddress: String
    lateinit var endAddress: String

    /**
     * Reused holders for the first and last route points; only their latitude and longitude are
     * set in setLocationOnMap, for the distanceTo call.
     */
    var oldLocation = Location("")
    var newLocation = Location("")

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ride_detail)

        setSupportActionBar(toolbar_history_detail)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        title_ride_detail.text = getString(R.string.ride_detail).toUpperCase()
        val bundle = intent.extras
        // These must be read here, before the map callback that starts the fetch can fire.
        id = bundle.getString("id")
        startAddress = bundle.getString("startAddress")
        endAddress = bundle.getString("endAddress")

        back_iv_detail.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                finish()
            }
        })

        gMapView = findViewById<View>(R.id.mapview) as MapView
        // The MapView needs onCreate forwarded with the saved state before getMapAsync, which
        // calls onMapReady later.
        gMapView!!.onCreate(savedInstanceState)
        gMapView!!.getMapAsync(this)


        // Setting statusBarColor needs Lollipop, which is why onCreate carries the RequiresApi
        // annotation.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)

        // Toggles between the normal and the hybrid (satellite) map type
        fab.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Until onMapReady has set mMap, a tap does nothing.
                if (mMap == null) return
                if (isSateliteView) {
                    mMap!!.mapType = GoogleMap.MAP_TYPE_NORMAL
                    isSateliteView = false
                    fab.setImageDrawable(ContextCompat.getDrawable(baseContext, R.drawable.ic_earth_uncheck))
                } else {
                    mMap!!.mapType = GoogleMap.MAP_TYPE_HYBRID
                    isSateliteView = true
                    fab.setImageDrawable(ContextCompat.getDrawable(baseContext, R.drawable.ic_earth_check))
                }
            }
        })

    }

    /**
     * Builds a JSON body from the DataManager's parent id and child device id plus this drive id,
     * posts it, and turns the reply's point list into DriveDetail objects for setLocationOnMap.
     */
    private fun fetchRideDetail(id: String) {
        val dataManager = DataManager(this)
        val driveDetailArrayList = ArrayList<DriveDetail>()
        val pBar = ProgressDialog(this)

        val apiObject: JSONObject = JSONObject()
        // Any exception from put is caught and dropped, so the request still goes out with
        // whichever keys were added before it.
        try {
            apiObject.put("parent_id", dataManager.userID)
            apiObject.put("child_device_id", dataManager.childDeviceID)
            apiObject.put("drive_id",id)
        } catch (e: Exception) {
            e.message
        }

        AndroidNetworking.post("https://api.example/services/Parent_child_safedrive/get_safedrive_history_detail")
                .addJSONObjectBody(apiObject) // posting json
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(object : JSONObjectRequestListener {
                    // Needs Android M because it calls setLocationOnMap, which is annotated for
                    // that level.
                    @RequiresApi(Build.VERSION_CODES.M)
                    override fun onResponse(response: JSONObject) {

                        Log.v("str", response.toString())
                        pBar.cancel()
                        try {
                            val status = response.getString("status")
                            val message = response.getString("message")
                            // Only status "200" with message "Success" yields points; any other
                            // reply leaves the list empty, so nothing is drawn.
                            if (status == "200" && message == "Success") {
                                val drivedetailJsonArray = response.getJSONArray("safedrive_history_detail")
                                // A missing key in an element throws into the catch below, keeping
                                // the points parsed so far: with five elements and the third
                                // lacking "latitude", two points remain and are still drawn.
                                for (i in 0.. drivedetailJsonArray.length()-1){
                                    val jsonObject = drivedetailJsonArray.getJSONObject(i)
                                    val driveDetail = DriveDetail()
                                    driveDetail.drive_id = jsonObject.getString("drive_id")
                                    driveDetail.date = jsonObject.getString("date")
                                    driveDetail.latitude = jsonObject.getString("latitude")
                                    driveDetail.longitude = jsonObject.getString("longitude")
                                    driveDetail.start_time = jsonObject.getString("start_time")
                                    driveDetail.end_time = jsonObject.getString("end_time")
                                    driveDetailArrayList.add(driveDetail)
                                }


                            }

                        } catch (e: Exception) {
                            Log.v("ExceptionDeviceInfo", e.message)
                        }



                        // setLocationOnMap indexes the first and last element, so it is only
                        // called with at least one point; a single point puts both markers at the
                        // same spot with a distance of 0.
                        if (driveDetailArrayList.size>0){
                            setLocationOnMap(driveDetailArrayList)
                        }


                    }

                    override fun onError(error: ANError) {
                        pBar.cancel()
                    }
                })

    }

    /**
     * Draws the route as a 10 px blue geodesic polyline through every point in list order, marks
     * the start and end, and picks a zoom from the start-to-end distance. mMap must already be
     * set, which holds because the fetch only starts from onMapReady.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    private fun setLocationOnMap(driveDetailArrayList: ArrayList<DriveDetail>) {

        var options = PolylineOptions().width(10f).color(Color.BLUE).geodesic(true)
        MyUtils(this)


        for (i in 0..driveDetailArrayList.size-1){
            val lati = driveDetailArrayList.get(i).latitude.toDouble()
            val longi = driveDetailArrayList.get(i).longitude.toDouble()
            val latLng = LatLng(lati,longi)
            options.add(latLng)
        }


        oldLocation.latitude = driveDetailArrayList.get(0).latitude.toDouble()

        oldLocation.longitude = driveDetailArrayList.get(0).longitude.toDouble()

        newLocation.latitude = driveDetailArrayList.get(driveDetailArrayList.size-1).latitude.toDouble()

        newLocation.longitude = driveDetailArrayList.get(driveDetailArrayList.size-1).longitude.toDouble()


        // Straight-line distance between first and last point, in km
        var  distance = oldLocation.distanceTo(newLocation).toDouble()
        // distanceTo gives metres, so dividing by 1000 gives kilometres: 12,345 m becomes 12.345.
        distance = distance /1000

        mMap!!.addMarker(MarkerOptions().position(LatLng(driveDetailArrayList.get(0).latitude.toDouble(),driveDetailArrayList.get(0).longitude.toDouble())).icon(BitmapDescriptorFactory.fromResource(R.drawable.filled_circle)))

        // The title truncates with toInt, so 12.345 km shows as "Distance: 12km" and anything
        // under 1 km shows 0km.
        val endMarker = mMap!!.addMarker(MarkerOptions()
               .position(LatLng(driveDetailArrayList.get(driveDetailArrayList.size-1).latitude.toDouble(),driveDetailArrayList.get(driveDetailArrayList.size-1).longitude.toDouble()))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_loc_green))
                .title("Distance: "+distance.toInt()+"km"))
        // Opens the title bubble at once, so the distance is visible without tapping the marker.
        endMarker.showInfoWindow()

        mMap!!.addPolyline(options)
        // Under 100 km the camera zooms to 12, otherwise to 8; either way it centres on the start
        // point, not on the whole route. A 12.3 km drive gets 12, a 150 km drive gets 8.
        if (distance<100){
            mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(driveDetailArrayList.get(0).latitude.toDouble(),driveDetailArrayList.get(0).longitude.toDouble()), 12.0f))
        }
        else{
            mMap!!.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(driveDetailArrayList.get(0).latitude.toDouble(),driveDetailArrayList.get(0).longitude.toDouble()), 8.0f))
        }
    }

    /**
     * The MapView has to get onResume to render its content.
     */
    override fun onResume() {
        gMapView!!.onResume()
        super.onResume()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        gMapView!!.onLowMemory()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * The MapView's onDestroy is forwarded here to release its resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        gMapView!!.onDestroy()
        finish()
    }

    /**
     * Stores the map first, so the fab toggle and setLocationOnMap can use it. The fetch starts
     * only when MyUtils reports a network; otherwise a toast is shown and the map stays empty.
     */
    override fun onMapReady(googleMap: GoogleMap) {

        mMap = googleMap

        val utils = MyUtils(this)
        if (utils.isNetworkAvailable()) {
             fetchRideDetail(id)
        } else {
            utils.showToast(getString(R.string.no_internet_toast))
        }
    }

}
