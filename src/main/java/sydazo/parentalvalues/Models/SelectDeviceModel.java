package sydazo.parentalvalues.Models;

/**
 * One child device of the parent, as listed by child_devices_info. Every field is a string kept as
 * set. user_id is only given through the one-argument constructor; the device list builds its
 * models with the empty one, so there it stays null.
 */
public class SelectDeviceModel {

    String user_id;
    String device_name, device_id, device_status;
    String child_battery_status, child_os_version;
    String child_name, child_image, date_of_birth;

    public SelectDeviceModel() {
    }

    public SelectDeviceModel(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    /**
     * "1" means the device is active; anything else is shown as off.
     */
    public String getDevice_status() {
        return device_status;
    }

    public void setDevice_status(String device_status) {
        this.device_status = device_status;
    }

    public String getChild_battery_status() {
        return child_battery_status;
    }

    public void setChild_battery_status(String child_battery_status) {
        this.child_battery_status = child_battery_status;
    }

    public void setChild_os_version(String child_os_version) {
        this.child_os_version = child_os_version;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getChild_image() {
        return child_image;
    }

    public void setChild_image(String child_image) {
        this.child_image = child_image;
    }

    public String getDate_of_birth() {
        return date_of_birth;
    }

    public void setDate_of_birth(String date_of_birth) {
        this.date_of_birth = date_of_birth;
    }
}
