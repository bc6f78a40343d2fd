/*
 * The constructor takes a user ID and a device ID, and the class declares no getters or setters.
 */
package sydazo.parentalvalues.Models;

public class HomeModel {
private String device_id;
private String user_id,app_name,app_status,app_icon,start_time,end_time,package_name;



    public HomeModel(String user_id, String device_id) {
        this.user_id = user_id;
        this.device_id = device_id;

    }
}
