/*
 * Lets a parent change their account password: the screen checks three text fields, then posts the
 * old and new password to a backend endpoint and reports the outcome with toasts. onCreate wires
 * the back and save buttons, and the save handler checks input and network availability before
 * calling updatePassword. updatePassword builds a JSON body that includes the user ID from
 * DataManager and sends it asynchronously. The response callback clears the fields only when the
 * server reports success.
 */
package sydazo.parentalvalues

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.Toast

import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.zalrelio.parentalvaluesparent.R

import es.dmoral.toasty.Toasty

import kotlinx.android.synthetic.main.activity_edit_parent_pass.*

import org.json.JSONObject

import sydazo.parentalvalues.Utils.DataManager
import sydazo.parentalvalues.Utils.MyUtils

class EditParentPassActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_parent_pass)

        back_iv.setOnClickListener {
            finish()
        }
        val myUtils = MyUtils(this)
        save_btn.setOnClickListener {
            // If any one field is blank, all three fields get the same error, so filled fields are
            // flagged too, and no request is made.
            if (old_pass_et.text.toString() == "" || new_pass_et.text.toString() == "" || confirm_new_pass_et.text.toString() == "") {
                old_pass_et.error = getString(R.string.no_filed_empty)
                new_pass_et.error = getString(R.string.no_filed_empty)
                confirm_new_pass_et.error = getString(R.string.no_filed_empty)

            } else if (myUtils.isNetworkAvailable) {
                // A mismatch between the new and confirmation values only shows a toast, and the
                // typed values stay in place for correction.
                if (new_pass_et.text.toString() == confirm_new_pass_et.text.toString()) {

                    updatePassword(old_pass_et.text.toString(), new_pass_et.text.toString())

                } else {
                    Toasty.error(this, getString(R.string.password_equal), Toast.LENGTH_SHORT, true).show()
                }
            } else {
                Toasty.error(this, getString(R.string.no_internet_toast), Toast.LENGTH_SHORT, true).show()
            }
        }
    }

    /**
     * Returns as soon as the request is queued, and the outcome is handled only in the listener
     * callbacks below.
     */
    private fun updatePassword(oldPass: String, newPass: String) {
        val dataManager = DataManager(this)
        val jsonObject = JSONObject()
        // A failure while adding values is only logged, and the request is still sent with
        // whichever keys were added.
        try {
            jsonObject.put("parent_id", dataManager.userID)
            jsonObject.put("old_password", oldPass)
            jsonObject.put("new_password", newPass)
        } catch (e1: Exception) {
            Log.v("Exception", e1.message)
        }

        AndroidNetworking.post("https://admin.app-backend.example/services/Parent_profile/update_profile_password")
                .addJSONObjectBody(jsonObject)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(object : JSONObjectRequestListener {
                    override fun onResponse(response: JSONObject) {
                        Log.v("str", response.toString())
                        try {
                            val status = response.getString("status")
                            val message = response.getString("message")
                            // Both strings must match: status "200" with any message other than
                            // "Success" is reported as a wrong old password.
                            if (status == "200" && message == "Success") {
                                old_pass_et.setText("")
                                new_pass_et.setText("")
                                confirm_new_pass_et.setText("")
                                Toasty.success(this@EditParentPassActivity, getString(R.string.success), Toast.LENGTH_SHORT, true).show()
                            } else {
                                Toasty.error(this@EditParentPassActivity, getString(R.string.wrong_old_pass), Toast.LENGTH_SHORT, true).show()
                            }
                        } catch (e: Exception) {
                            Log.v("ExceptionDeviceInfo", e.message)
                        }

                    }

                    // Called on connection or HTTP failures, which show a generic error and leave
                    // the fields as typed.
                    override fun onError(error: ANError) {
                        error.message
                        Toasty.error(this@EditParentPassActivity, getString(R.string.something_went_wrong), Toast.LENGTH_SHORT, true).show()
                    }
                })
    }

}
