/*
 * Bundles the values for a login request: parent email, password, parent device ID and a Firebase
 * token. The constructor sets them once, and the class has no getters.
 */
package sydazo.parentalvalues.Models;

public class LoginModel {
    private String parent_email;
    private String parent_password;
    private String parent_device_id;
    private String firebase_token;

    public LoginModel(String parent_email, String parent_password, String parent_device_id, String firebase_token) {
        this.parent_email = parent_email;
        this.parent_password = parent_password;
        this.parent_device_id = parent_device_id;
        this.firebase_token = firebase_token;
    }
}
