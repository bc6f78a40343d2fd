/*
 * Handles the reply to an unblock request: a success reply shows a confirmation toast, and a
 * request error shows its error body through MyUtils.
 */
package sydazo.parentalvalues.Adapters

import android.util.Log

import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener

import org.json.JSONObject

import sydazo.parentalvalues.Utils.MyUtils

class UnblockAppListener(private val myUtils: MyUtils) : JSONObjectRequestListener {
    override fun onResponse(response: JSONObject) {
        Log.v("str", response.toString())
        try {
            val response_code = response.getString("status")
            val response_message = response.getString("message")
            // Any reply other than status "200" with message "Success." is silent. A JSONException
            // from a missing key is caught and logged.
            if (response_code == "200" && (response_message == "Success.")) {
                myUtils.showToast("App Status Updated")
            }

        } catch (ex: Exception) {
            Log.v("ExceptionDeviceInfo", ex.message)
        }
    }

    override fun onError(error: ANError) {
        myUtils.showToast(error.errorBody)
    }
}
