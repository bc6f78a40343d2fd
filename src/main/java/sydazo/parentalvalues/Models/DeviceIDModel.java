/*
 * Built from a user ID, it exposes a device ID through a read-only getter.
 */
package sydazo.parentalvalues.Models;

public class DeviceIDModel {

    String user_id;

    public String getDevice_id() {
        return device_id;
    }

    String device_id;

    public DeviceIDModel(String user_id) {
        this.user_id = user_id;
    }
}
