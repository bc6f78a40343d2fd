/*
 * Shows one category of a child device's apps to a parent. onCreate reads the category from the
 * launch intent, and fetchAppsData posts the parent and child device IDs, turns the returned app
 * list into BlockAppsModel rows, keeps only rows whose app_category matches the chosen category by
 * substring rules, and hands them to BlockedAppsAdapter on the RecyclerView. A ConnectionReceiver
 * for connectivity changes is registered in onResume and removed in onPause. When ConnectionStatus
 * is called it switches between the no-internet panel and the list, and it fetches again on true.
 */
package sydazo.parentalvalues.Activites

import android.app.ProgressDialog
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.support.annotation.RequiresApi
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.View
import android.view.WindowManager

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.zalrelio.parentalvaluesparent.R

import kotlinx.android.synthetic.main.fragment_blockedapps.*

import org.json.JSONArray
import org.json.JSONObject

import sydazo.parentalvalues.Adapters.BlockedAppsAdapter
import sydazo.parentalvalues.Models.BlockAppsModel
import sydazo.parentalvalues.ServicesRecievers.ConnectionReceiver
import sydazo.parentalvalues.Utils.DataManager
import sydazo.parentalvalues.Utils.MyUtils

/**
 * Implements ConnectionReceiver.ConnectionListner so connectivity changes can reach
 * ConnectionStatus below.
 */
class BlockedAppsActvityUpdated : AppCompatActivity(), ConnectionReceiver.ConnectionListner {

    /**
     * Set from the "category" intent extra in onCreate. The response callback compares it against
     * fixed names such as "Games" or "Other", so it must be assigned before any response is
     * handled.
     */
    lateinit var Category: String
    /**
     * Built in onCreate with the connectivity action only. onResume reuses it on every
     * registration.
     */
    lateinit var intentFilter: IntentFilter
    lateinit var receiver: ConnectionReceiver
    /**
     * onCreate sets window.statusBarColor, which exists only from API 21 (Lollipop), hence the
     * annotation.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_blockedapps)
        setSupportActionBar(toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        title_apps_blocking.text=getString(R.string.apps_blocking).toUpperCase()

        val myUtils = MyUtils(this)
        // With no network no request is sent and only a toast appears. A later
        // ConnectionStatus(true) call still triggers the fetch.
        if (myUtils.isNetworkAvailable) {
            fetchAppsData()
        } else {
            myUtils.showToast(getString(R.string.no_internet_toast))
        }
        back_ivv.setOnClickListener{
            finish()
        }
        // The activity needs a "category" extra. If the extras or that string are missing, the !!
        // operators throw a NullPointerException and onCreate ends here.
        Category=intent.extras!!.getString("category")!!
        apptype.text=Category
        title_apps_blocking.text=Category

        // Only the filter and receiver are created here. Registration waits for onResume so that
        // it pairs with the unregister in onPause.
        intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        receiver= ConnectionReceiver()



        // clear FLAG_TRANSLUCENT_STATUS flag:
        // The status bar colour takes effect only when translucent status is cleared and the
        // window draws the system bar backgrounds.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // finally change the color
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
    }

    /**
     * Builds a fresh list and request on every call, so a reconnect never appends to rows from an
     * earlier fetch. The request is asynchronous, and all filtering and list setup happen in the
     * callback.
     */
    private fun fetchAppsData() {
        val dataManager = DataManager(this)
        val blockAppsModelList: ArrayList<BlockAppsModel> = ArrayList<BlockAppsModel>()
        // The dialog is only cancelled, in both onResponse and onError.
        val progressDialog= ProgressDialog(this)
        val jsonObject = JSONObject()
        try {
            // If a put throws, the exception is swallowed and the request still goes out with
            // whatever fields were set before the failure.
            jsonObject.put("parent_id", dataManager.getUserID())
            jsonObject.put("child_device_id", dataManager.getChildDeviceID())
        } catch (e: Exception) {
            e.message

        }
        AndroidNetworking.post("https://api.example/services/Parent_child_apps/permanent_apps_list")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(object : JSONObjectRequestListener {
                    // A row is kept only when status is the string "200" and message is exactly
                    // "Success". With any other pair, the list stays empty and the RecyclerView is
                    // left as it was.
                    override fun onResponse(response: JSONObject) {
                        Log.v("str", response.toString())
                        progressDialog.cancel()
                        try {
                            val status = response.getString("status")
                            val message = response.getString("message")
                            if (status == "200" && message == "Success") {

                                val appsJsonArray: JSONArray = response.getJSONArray("All_apps")
                                val length = appsJsonArray.length()
                                for (i in 0 until length) {
                                    val appsJsonObject = appsJsonArray.getJSONObject(i)
                                    val blockAppsModel=BlockAppsModel()
                                    blockAppsModel.setApp_name(appsJsonObject.getString("app_name"))
                                    blockAppsModel.setApp_icon(appsJsonObject.getString("app_icon"))
                                    blockAppsModel.setPackage_name(appsJsonObject.getString("package_name"))
                                    blockAppsModel.setCategory_id(appsJsonObject.getString("app_category"))
                                    // This is the raw server category string that the substring
                                    // rules below test against the selected Category.
                                    val category = appsJsonObject.getString("app_category")
                                    blockAppsModel.app_status= appsJsonObject.getString("app_status")


                                    // Both values of app_status lead to the same seven day fields,
                                    // so each one of monday through sunday must be present for
                                    // every app.
                                    if (appsJsonObject.getString("app_status")=="1"){

                                        blockAppsModel.monday=appsJsonObject.getString("monday")
                                        blockAppsModel.tuesday=appsJsonObject.getString("tuesday")
                                        blockAppsModel.wednesday=appsJsonObject.getString("wednesday")
                                        blockAppsModel.thursday=appsJsonObject.getString("thursday")
                                        blockAppsModel.friday=appsJsonObject.getString("friday")
                                        blockAppsModel.saturday=appsJsonObject.getString("saturday")
                                        blockAppsModel.sunday=appsJsonObject.getString("sunday")




                                    }else{
                                        blockAppsModel.monday=appsJsonObject.getString("monday")
                                        blockAppsModel.tuesday=appsJsonObject.getString("tuesday")
                                        blockAppsModel.wednesday=appsJsonObject.getString("wednesday")
                                        blockAppsModel.thursday=appsJsonObject.getString("thursday")
                                        blockAppsModel.friday=appsJsonObject.getString("friday")
                                        blockAppsModel.saturday=appsJsonObject.getString("saturday")
                                        blockAppsModel.sunday=appsJsonObject.getString("sunday")
                                    }


                                    // Matching uses substring contains, not equality. "Music &
                                    // Video" contains "Music", so the Games rule leaves it out
                                    // by name; it appears under Entertainment.
                                    if (this@BlockedAppsActvityUpdated.Category=="Games") {
                                        // Any one substring is enough. For example, an
                                        // app_category of "Arcade" is kept under Games, and so is
                                        // "Casual".
                                        if (category.contains(this@BlockedAppsActvityUpdated.Category)
                                                || category.contains("Action")
                                                || category.contains("Adventure")
                                                || category.contains("Arcade")
                                                || category.contains("Board")
                                                || category.contains("Card")
                                                || category.contains("Casino")
                                                || category.contains("Casual")
                                                || (category.contains("Music") && !category.contains("Music & Video"))
                                                || category.contains("Puzzle")
                                                || category.contains("Racing")
                                                || category.contains("Role Playing")
                                                || category.contains("Simulation")
                                                || category.contains("Strategy")
                                                || category.contains("Trivia")
                                                || category.contains("Word")){

                                            blockAppsModelList.add(blockAppsModel)

                                        }
                                    } else if (this@BlockedAppsActvityUpdated.Category=="Communication") {
                                        // Communication, Social and Sports each match their own
                                        // name as a substring.
                                        if (category.contains("Communication")){
                                            blockAppsModelList.add(blockAppsModel)

                                        }
                                    } else if (this@BlockedAppsActvityUpdated.Category=="Entertainment") {
                                        // Entertainment also takes video-player and "Music &
                                        // Video" apps, the ones the Games rule leaves out.
                                        if (category.contains("Entertainment")|| category.contains("Video Players & Editors")|| category.contains("Music & Video")){
                                            blockAppsModelList.add(blockAppsModel)

                                        }
                                    } else if (this@BlockedAppsActvityUpdated.Category=="Social") {
                                        if (category.contains("Social")){
                                            blockAppsModelList.add(blockAppsModel)
                                        }
                                    } else if (this@BlockedAppsActvityUpdated.Category=="Sports") {
                                        if (category.contains("Sports")){
                                            blockAppsModelList.add(blockAppsModel)

                                        }
                                    } else if (this@BlockedAppsActvityUpdated.Category=="Education") {
                                        // "Educational" already contains "Education", so the first
                                        // test alone decides the result.
                                        if (category.contains("Education")||category.contains("Educational")){
                                            blockAppsModelList.add(blockAppsModel)
                                        }
                                    } else if (this@BlockedAppsActvityUpdated.Category=="Other") {
                                        // "Other" takes what is left after every named rule: an
                                        // app is listed only if its category contains none of
                                        // those substrings. Its first term tests for "Games".
                                        if (!category.contains("Games") && !category.contains("Action")
                                                && !category.contains("Adventure")
                                                && !category.contains("Arcade")
                                                && !category.contains("Board")
                                                && !category.contains("Card")
                                                && !category.contains("Casino")
                                                && !category.contains("Casual")
                                                && !category.contains("Music")
                                                && !category.contains("Puzzle")
                                                && !category.contains("Racing")
                                                && !category.contains("Role Playing")
                                                && !category.contains("Simulation")
                                                && !category.contains("Strategy")
                                                && !category.contains("Trivia")
                                                && !category.contains("Word")
                                                && !category.contains("Communication")
                                                && !category.contains("Entertainment")
                                                && !category.contains("Video Players & Editors")
                                                && !category.contains("Music & Video")
                                                && !category.contains("Social")
                                                && !category.contains("Sports")
                                                && !category.contains("Education")
                                                && !category.contains("Educational")){
                                            // For example, "Tools" contains none of the listed
                                            // names and is listed here, while "Music & Video" is
                                            // left out by its "Music" term.
                                            blockAppsModelList.add(blockAppsModel)

                                        }
                                    }
                                }

                            }
                        } catch (e: Exception) {
                            // Parse errors are only logged. Rows added before the failing item
                            // stay in the list and are still shown by the check below.
                            Log.v("ExceptionDeviceInfo", e.message)
                        }


                        // An adapter is set only when at least one app matched. When nothing
                        // matched, the RecyclerView keeps its previous adapter, if it has one.
                        if (blockAppsModelList.size>0){
                            val mLinearLayoutManager = LinearLayoutManager(applicationContext)
                            blockapprecyler.setLayoutManager(mLinearLayoutManager)
                            // Each successful fetch replaces the adapter with one holding the new
                            // list.
                            blockapprecyler.adapter = BlockedAppsAdapter(mLinearLayoutManager, blockAppsModelList)
                        }




                    }

                    // On a network or HTTP error, only the dialog is cancelled. No list is built,
                    // and no message is shown.
                    override fun onError(anError: ANError) {
                        progressDialog.cancel()
                    }
                })
    }

    /**
     * true hides the no-internet panel, shows the list and re-requests the data. false does the
     * reverse and leaves the current adapter in place.
     */
    override fun ConnectionStatus(status: Boolean) {
        if (status) {
            internet_cl.visibility = View.GONE
            blockapprecyler.visibility=View.VISIBLE
            fetchAppsData()
        } else {
            internet_cl.visibility = View.VISIBLE
            blockapprecyler.visibility=View.GONE
        }

    }
    override fun onResume() {
        super.onResume()
        // Registration happens on every resume and must be matched by the unregister in onPause.
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(receiver, intentFilter)
    }
    override fun onBackPressed() {
        super.onBackPressed()
        // super.onBackPressed already finishes a plain activity, so this call follows that close.
        finish()
    }
    override fun onPause() {
        super.onPause()
        // This removes the receiver registered in onResume, so no connectivity callback arrives
        // while the activity is paused.
        unregisterReceiver(receiver)

    }
}
