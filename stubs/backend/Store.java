// Stand-in for the parental-control service's backend, for running and testing the app on this
// machine: the backend's state, in memory only, loaded from seed files on the class path.
package backend;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The state of the backend stand-in: one JSON object whose top-level keys are filled from seed files.
 * {@code backend/seed.json} gives {@code parents} and {@code devices}; each later area loads a seed file
 * of its own (see BackendServer) with top-level keys of its own. A key defined by two seed files is an
 * error, so areas cannot overwrite each other. Keys starting with "_" (comments) are skipped.
 * A new Store is made at each server start, so every start begins from the seed data.
 *
 * <p>Parent: {@code parent_id, parent_name, parent_email, parent_password, country, phone_number}
 * (plus {@code parent_device_id, firebase_token} after a log-in). Device: {@code child_device_id,
 * parent_id, child_device_name, child_device_status, child_battery_status, child_os_version,
 * child_name, child_image, date_of_birth}. All values are strings.
 */
public final class Store {
    private final JSONObject data = new JSONObject();
    private final Map<String, String> keyOrigin = new HashMap<String, String>();
    private String base = "";

    /** The server's address ("http://127.0.0.1:port"), set before the seeds load. */
    void setBase(String url) {
        base = url;
    }

    /** The full address of the seed picture {@code name} ("fence_map.png") on the running server. */
    public String file(String name) {
        return base + BackendServer.FILES + name;
    }

    /** Merges the top-level keys of the class-path JSON resource {@code resource} into the state. */
    public void load(String resource) {
        JSONObject seed;
        try {
            // a picture's path "/files/NAME.png" becomes its full address on this server
            seed = new JSONObject(readResource(resource).replace("\"" + BackendServer.FILES, "\"" + file("")));
        } catch (JSONException e) {
            throw new IllegalStateException("Seed " + resource + " is not a JSON object: " + e.getMessage(), e);
        }
        try {
            Iterator<String> keys = seed.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.startsWith("_")) {
                    continue;
                }
                if (data.has(key)) {
                    throw new IllegalStateException("Seed key \"" + key + "\" is in both "
                            + keyOrigin.get(key) + " and " + resource);
                }
                data.put(key, seed.get(key));
                keyOrigin.put(key, resource);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String readResource(String resource) {
        InputStream in = Store.class.getClassLoader() == null ? null
                : Store.class.getClassLoader().getResourceAsStream(resource);
        if (in == null && Thread.currentThread().getContextClassLoader() != null) {
            in = Thread.currentThread().getContextClassLoader().getResourceAsStream(resource);
        }
        if (in == null) {
            throw new IllegalStateException("Seed resource not found on the class path: " + resource);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + resource, e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    // ---------------------------------------------------------------- generic access

    /** The whole state (live, not a copy). */
    public JSONObject data() {
        return data;
    }

    /** The top-level array {@code key}, created empty when absent. */
    public JSONArray array(String key) {
        JSONArray a = data.optJSONArray(key);
        if (a == null) {
            a = new JSONArray();
            put(key, a);
        }
        return a;
    }

    /** The top-level object {@code key}, created empty when absent. */
    public JSONObject object(String key) {
        JSONObject o = data.optJSONObject(key);
        if (o == null) {
            o = new JSONObject();
            put(key, o);
        }
        return o;
    }

    private void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The objects of {@code array} (live, not copies), skipping anything that is not an object. */
    public static List<JSONObject> items(JSONArray array) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    list.add(o);
                }
            }
        }
        return list;
    }

    /** The first object of {@code array} whose {@code key} equals {@code value}, or null. */
    public static JSONObject find(JSONArray array, String key, String value) {
        for (JSONObject o : items(array)) {
            if (Reply.opt(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /**
     * A new id for {@code array}: {@code prefix} + (the largest number after {@code prefix} among the
     * items' {@code idKey} values + 1), e.g. "3" or "dev-104".
     */
    public static String nextId(JSONArray array, String idKey, String prefix) {
        long max = 0;
        for (JSONObject o : items(array)) {
            String id = Reply.opt(o, idKey);
            if (id.startsWith(prefix)) {
                try {
                    max = Math.max(max, Long.parseLong(id.substring(prefix.length())));
                } catch (NumberFormatException ignored) {
                    // not one of ours
                }
            }
        }
        return prefix + (max + 1);
    }

    /** Sets {@code key} on {@code o}, for callers that don't want JSONException. */
    public static void set(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- parents and devices

    public JSONArray parents() {
        return array("parents");
    }

    public JSONArray devices() {
        return array("devices");
    }

    /** The parent with {@code parent_id} == id, or null. */
    public JSONObject parent(String id) {
        return find(parents(), "parent_id", id);
    }

    /** The parent with this e-mail (case and surrounding spaces ignored), or null. */
    public JSONObject parentByEmail(String email) {
        String wanted = email == null ? "" : email.trim();
        for (JSONObject p : items(parents())) {
            if (Reply.opt(p, "parent_email").equalsIgnoreCase(wanted)) {
                return p;
            }
        }
        return null;
    }

    /** The parent with {@code parent_id} == id, else a failure "Unknown parent". */
    public JSONObject needParent(String id) {
        JSONObject p = parent(id);
        if (p == null) {
            throw Reply.failure("Unknown parent: " + id);
        }
        return p;
    }

    /** The device with {@code child_device_id} == id, or null. */
    public JSONObject device(String id) {
        return find(devices(), "child_device_id", id);
    }

    /** The device with {@code child_device_id} == id, else a failure "Unknown device". */
    public JSONObject needDevice(String id) {
        JSONObject d = device(id);
        if (d == null) {
            throw Reply.failure("Unknown device: " + id);
        }
        return d;
    }

    /** The devices of parent {@code parentId}, in seed order (live objects). */
    public List<JSONObject> devicesOf(String parentId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject d : items(devices())) {
            if (Reply.opt(d, "parent_id").equals(parentId)) {
                list.add(d);
            }
        }
        return list;
    }
}
