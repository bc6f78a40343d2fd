/*
 * Shows a child's drive history in a list. onCreate loads the list once if the network is up.
 * fetchRideHistory posts the parent and child device IDs from DataManager and turns the reply's
 * safedrive_history array into DriveHistory objects for ChildRideHistoryListAdapter. onResume
 * registers the ConnectionReceiver for connectivity broadcasts and onPause unregisters it.
 * ConnectionStatus switches between the offline panel and the list, and it reloads the history
 * when given true.
 */
package sydazo.parentalvalues.Activites

import android.app.ProgressDialog
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.zalrelio.parentalvaluesparent.R

import org.json.JSONObject

import sydazo.parentalvalues.Adapters.ChildRideHistoryListAdapter
import sydazo.parentalvalues.Models.DriveHistory
import sydazo.parentalvalues.ServicesRecievers.ConnectionReceiver
import sydazo.parentalvalues.Utils.DataManager
import sydazo.parentalvalues.Utils.MyUtils

class ChildRideHistoryActivity : AppCompatActivity(), ConnectionReceiver.ConnectionListner {

    lateinit var Category:String
    /**
     * Built in onCreate and read in onResume, so onCreate must run before the first resume or the
     * lateinit access throws. It matches only connectivity-change broadcasts.
     */
    lateinit var intentFilter: IntentFilter
    /**
     * Registered in onResume and unregistered in onPause, so it is registered only while the
     * activity is between those two calls.
     */
    lateinit var receiver: ConnectionReceiver

    /**
     * Setting window.statusBarColor at the end of onCreate needs API 21.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_child_ride_history)

        setSupportActionBar(findViewById(R.id.toolbar_history))
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowTitleEnabled(false)

        findViewById<TextView>(R.id.title_ride_history).text = getString(R.string.ride_history).toUpperCase()

        val utils = MyUtils(this)
        // This check runs once. When offline, nothing is fetched here, and only a later
        // ConnectionStatus(true) call loads the history.
        if (utils.isNetworkAvailable()) {
            fetchRideHistory()
        }else{
            utils.showToast(getString(R.string.no_internet_toast))
        }
        findViewById<ImageView>(R.id.back_iv_history).setOnClickListener {
            finish()
        }
        intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        receiver = ConnectionReceiver()
        // Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
        // the statusBarColor set next to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
    }

    /**
     * Each call opens a new progress dialog, sends one request and, on success, replaces the
     * list's adapter. The list is built inside the response callback, so nothing changes on screen
     * until the reply arrives.
     */
    private fun fetchRideHistory() {
        val dManager = DataManager(this)
        val rideHistoryList = ArrayList<DriveHistory>()
        val prd = ProgressDialog(this)
        prd.show()
        val apiObject = JSONObject()
        try {
            apiObject.apply {
                // Both IDs come from DataManager and identify whose history the server returns.
                put("parent_id", dManager.getUserID())
                put("child_device_id", dManager.getChildDeviceID())
            }
        } catch (e: Exception) {
            e.message
        }
        AndroidNetworking
                .post("https://admin.host.example/services/Parent_child_safedrive/get_safedrive_history")
                .addJSONObjectBody(apiObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject) {
                        Log.v("str", "" + response.toString())
                        // The dialog is dismissed before parsing, so it closes even when the reply
                        // cannot be parsed.
                        prd.cancel()
                        try {
                            val status = response.getString("status")
                            val result = response.getString("message")
                            // Both values must match exactly. For example, status "200" with
                            // message "success" adds no rows and leaves the list empty.
                            if (status == "200" && result == "Success") {
                                val jsonArray = response.getJSONArray("safedrive_history")
                                for (i in 0 until jsonArray.length()) {
                                    val jsonObject = jsonArray.getJSONObject(i)
                                    val driveHistory = DriveHistory()
                                    // getString throws if a key is missing or null, and the catch
                                    // below then ends the loop. If the third entry lacks end_time,
                                    // only the first two entries are shown.
                                    driveHistory.id = jsonObject.getString("drive_id")
                                    driveHistory.date = jsonObject.getString("date")
                                    driveHistory.start_latitude = jsonObject.getString("start_latitude")
                                    driveHistory.start_longitude = jsonObject.getString("start_longitude")
                                    driveHistory.end_latitude = jsonObject.getString("end_latitude")
                                    driveHistory.end_longitude = jsonObject.getString("end_longitude")
                                    driveHistory.start_time = jsonObject.getString("start_time")
                                    driveHistory.end_time = jsonObject.getString("end_time")
                                    rideHistoryList.add(driveHistory)
                                }
                            }
                        } catch (mException: Exception) {
                            Log.v("ExceptionDeviceInfo", "" + mException.message)
                        }

                        // The adapter is bound whether or not entries were parsed. So a failed
                        // status or a parse error at the first entry replaces any earlier rows
                        // with an empty list.
                        if (rideHistoryList.size > 0) {
                            val customLayoutManager = LinearLayoutManager(getApplicationContext());
                            val mRecyclerView = findViewById<RecyclerView>(R.id.history_rv);
                            mRecyclerView.setLayoutManager(customLayoutManager);
                            findViewById<RecyclerView>(R.id.history_rv).adapter = ChildRideHistoryListAdapter(rideHistoryList, this@ChildRideHistoryActivity)
                        } else {
                            val customLayoutManager = LinearLayoutManager(getApplicationContext());
                            val mRecyclerView = findViewById<RecyclerView>(R.id.history_rv);
                            mRecyclerView.setLayoutManager(customLayoutManager);
                            findViewById<RecyclerView>(R.id.history_rv).adapter = ChildRideHistoryListAdapter(rideHistoryList, this@ChildRideHistoryActivity)
                        }
                    }

                    // On a network or HTTP error only the dialog is closed, and the list keeps
                    // whatever adapter it already had.
                    override fun onError(anError: ANError) {
                        prd.cancel()
                    }
                })
    }

    override fun onResume() {
        super.onResume()
        registerReceiver(receiver, intentFilter)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the registration in onResume, so the receiver is never registered twice
        // across pause and resume.
        unregisterReceiver(receiver)
    }

    /**
     * When true, it hides the offline panel, shows the list and fetches again. Repeated true calls
     * each start a new request and rebind the list. When false, only visibility changes and the
     * current rows stay in the adapter.
     */
    override fun ConnectionStatus(status: Boolean) {
        if (status) {
            findViewById<ConstraintLayout>(R.id.internet_cl_history).visibility = ConstraintLayout.GONE
            findViewById<RecyclerView>(R.id.history_rv).visibility = RecyclerView.VISIBLE
            fetchRideHistory()
        } else {
            findViewById<ConstraintLayout>(R.id.internet_cl_history).visibility = ConstraintLayout.VISIBLE
            findViewById<RecyclerView>(R.id.history_rv).visibility = RecyclerView.GONE
        }
    }
}
