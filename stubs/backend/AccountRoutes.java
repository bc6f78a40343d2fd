// Stand-in for the parental-control service's backend, for running and testing the app on this
// machine: the account area (log-in, sign-up, the parent's child devices, the settings screens).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

/**
 * Paths of the account area. State: {@code parents} and {@code devices} of backend/seed.json (see Store).
 */
public final class AccountRoutes {
    /** The keys of a device as the app reads them from {@code profile_info}. */
    static final String[] DEVICE_KEYS = {
            "child_device_name", "child_device_id", "child_device_status", "child_battery_status",
            "child_os_version", "child_name", "child_image", "date_of_birth"};

    private AccountRoutes() {
    }

    public static void register(BackendServer server) {
        server.route("/auth/login", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return login(body, store);
            }
        });
        server.route("/Auth/signup", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return signup(body, store);
            }
        });
        server.route("/Child_profile_update/child_devices_info", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return childDevicesInfo(body, store);
            }
        });
        server.route("/Child_profile_update/update_child_profile", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return updateChildProfile(body, store);
            }
        });
        server.route("/services/Parent_profile/get_profile", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return getProfile(body, store);
            }
        });
        server.route("/services/Parent_profile/update_profile_name", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return updateProfileName(body, store);
            }
        });
        server.route("/services/Parent_profile/update_profile_email", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return updateProfileEmail(body, store);
            }
        });
        server.route("/services/Parent_profile/update_profile_password", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return updateProfilePassword(body, store);
            }
        });
    }

    /** {parent_email, parent_password, parent_device_id, firebase_token?} -> Parent_id, Parent_name, email. */
    static JSONObject login(JSONObject body, Store store) throws Exception {
        String email = Reply.need(body, "parent_email");
        String password = Reply.raw(body, "parent_password");
        JSONObject parent = store.parentByEmail(email);
        if (parent == null) {
            return Reply.fail("401", "No account with this e-mail");
        }
        if (!Reply.raw(parent, "parent_password").equals(password)) {
            return Reply.fail("401", "Wrong password");
        }
        if (Reply.given(body, "parent_device_id")) {
            parent.put("parent_device_id", Reply.opt(body, "parent_device_id"));
        }
        if (Reply.given(body, "firebase_token")) {
            parent.put("firebase_token", Reply.opt(body, "firebase_token"));
        }
        return parentReply(parent);
    }

    /** {parent_email, parent_password, country, parent_name, phone_number} -> a new parent. */
    static JSONObject signup(JSONObject body, Store store) throws Exception {
        String email = Reply.need(body, "parent_email");
        String password = Reply.raw(body, "parent_password");
        if (password.trim().isEmpty()) {
            return Reply.fail("parent_password is required");
        }
        if (!looksLikeEmail(email)) {
            return Reply.fail("Enter a valid e-mail");
        }
        if (store.parentByEmail(email) != null) {
            return Reply.fail("409", "This e-mail is already registered");
        }
        JSONObject parent = new JSONObject();
        parent.put("parent_id", Store.nextId(store.parents(), "parent_id", ""));
        parent.put("parent_name", Reply.opt(body, "parent_name"));
        parent.put("parent_email", email);
        parent.put("parent_password", password);
        parent.put("country", Reply.opt(body, "country"));
        parent.put("phone_number", Reply.opt(body, "phone_number"));
        store.parents().put(parent);
        return parentReply(parent);
    }

    private static JSONObject parentReply(JSONObject parent) throws Exception {
        JSONObject r = Reply.ok();
        r.put("Parent_id", Reply.opt(parent, "parent_id"));
        r.put("Parent_name", Reply.opt(parent, "parent_name"));
        r.put("email", Reply.opt(parent, "parent_email"));
        return r;
    }

    /** {parent_id} -> profile_info: the parent's devices. */
    static JSONObject childDevicesInfo(JSONObject body, Store store) throws Exception {
        JSONObject parent = store.needParent(Reply.need(body, "parent_id"));
        JSONArray list = new JSONArray();
        for (JSONObject d : store.devicesOf(Reply.opt(parent, "parent_id"))) {
            list.put(deviceJson(d));
        }
        JSONObject r = Reply.ok();
        r.put("profile_info", list);
        return r;
    }

    /** A device as the app reads it: the eight keys, all strings. */
    static JSONObject deviceJson(JSONObject d) throws Exception {
        JSONObject o = new JSONObject();
        for (String k : DEVICE_KEYS) {
            o.put(k, Reply.opt(d, k));
        }
        return o;
    }

    /**
     * {parent_id, child_device_id, child_name?, date_of_birth?, child_image?}: changes what is given.
     * child_image is a picture's address, or an uploaded picture (Base64), which is kept as a file:
     * the device then holds that file's address, as the service would hold its own upload's.
     */
    static JSONObject updateChildProfile(JSONObject body, Store store) throws Exception {
        String parentId = Reply.opt(body, "parent_id");
        JSONObject device = store.needDevice(Reply.need(body, "child_device_id"));
        if (!parentId.isEmpty()) {
            store.needParent(parentId);
            if (!Reply.opt(device, "parent_id").equals(parentId)) {
                return Reply.fail("403", "This device is not one of this parent's");
            }
        }
        String image = Reply.opt(body, "child_image");
        if (!image.isEmpty() && !image.contains(":")) {
            body.put("child_image", saveImage(image));
        }
        String[] editable = {"child_name", "date_of_birth", "child_image"};
        for (String k : editable) {
            if (Reply.given(body, k)) {
                device.put(k, Reply.opt(body, k));
            }
        }
        JSONObject r = Reply.ok();
        r.put("profile_info", new JSONArray().put(deviceJson(device)));
        return r;
    }

    /** Writes a Base64 picture to a temporary file (deleted when the JVM exits); its file: address. */
    private static String saveImage(String base64) throws Exception {
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            throw Reply.failure("child_image is neither an address nor a Base64 picture");
        }
        File file = File.createTempFile("child_image", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), bytes);
        return "file://" + file.getAbsolutePath();
    }

    /** {parent_id} -> profile_info: [{parent_name, parent_email}]. */
    static JSONObject getProfile(JSONObject body, Store store) throws Exception {
        JSONObject parent = store.needParent(Reply.need(body, "parent_id"));
        JSONObject r = Reply.ok();
        r.put("profile_info", new JSONArray().put(profileJson(parent)));
        return r;
    }

    private static JSONObject profileJson(JSONObject parent) throws Exception {
        JSONObject p = new JSONObject();
        p.put("parent_id", Reply.opt(parent, "parent_id"));
        p.put("parent_name", Reply.opt(parent, "parent_name"));
        p.put("parent_email", Reply.opt(parent, "parent_email"));
        p.put("country", Reply.opt(parent, "country"));
        p.put("phone_number", Reply.opt(parent, "phone_number"));
        return p;
    }

    /** {parent_id, parent_name}. */
    static JSONObject updateProfileName(JSONObject body, Store store) throws Exception {
        JSONObject parent = store.needParent(Reply.need(body, "parent_id"));
        parent.put("parent_name", Reply.need(body, "parent_name"));
        JSONObject r = Reply.ok();
        r.put("profile_info", new JSONArray().put(profileJson(parent)));
        return r;
    }

    /** {parent_id, parent_email}: refuses an e-mail another parent has. */
    static JSONObject updateProfileEmail(JSONObject body, Store store) throws Exception {
        JSONObject parent = store.needParent(Reply.need(body, "parent_id"));
        String email = Reply.need(body, "parent_email");
        if (!looksLikeEmail(email)) {
            return Reply.fail("Enter a valid e-mail");
        }
        JSONObject owner = store.parentByEmail(email);
        if (owner != null && owner != parent) {
            return Reply.fail("409", "This e-mail is already registered");
        }
        parent.put("parent_email", email);
        JSONObject r = Reply.ok();
        r.put("profile_info", new JSONArray().put(profileJson(parent)));
        return r;
    }

    /** {parent_id, old_password, new_password}: refuses a wrong old password. */
    static JSONObject updateProfilePassword(JSONObject body, Store store) throws Exception {
        JSONObject parent = store.needParent(Reply.need(body, "parent_id"));
        String oldPassword = Reply.raw(body, "old_password");
        String newPassword = Reply.raw(body, "new_password");
        if (newPassword.trim().isEmpty()) {
            return Reply.fail("new_password is required");
        }
        if (!Reply.raw(parent, "parent_password").equals(oldPassword)) {
            return Reply.fail("401", "Wrong old password");
        }
        parent.put("parent_password", newPassword);
        return Reply.ok();
    }

    private static boolean looksLikeEmail(String s) {
        int at = s.indexOf('@');
        return at > 0 && at == s.lastIndexOf('@') && s.indexOf('.', at) > at + 1 && !s.endsWith(".")
                && s.indexOf(' ') < 0;
    }
}
