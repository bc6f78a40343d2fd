// Stand-in for the parental-control service's backend, for running and testing the app on this
// machine: the safety area (the child's locations, geofences, emergency alerts, safe drive: drives,
// speed limit, limit breaches and the apps blocked while driving).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Paths of the safety area. State (backend/safety.json), flat arrays whose items carry
 * {@code child_device_id}:
 * <ul>
 * <li>{@code child_locations}: latitude, longitude, location_updated_date_time;</li>
 * <li>{@code geofences}: geofence_id, fence_name, fence_type, latitude, longitude, radius, action
 *     (alerts: 0 arrive, 1 leave, 2 both), status, date_time, geofence_image;</li>
 * <li>{@code emergency_alerts}: location_name, date_time, image, latitude, longitude;</li>
 * <li>{@code safedrive_drives}: drive_id, date, start_time, end_time, points [{latitude, longitude}];</li>
 * <li>{@code safedrive_breaches}: date, exceed_limit (times over the limit that day);</li>
 * <li>{@code safedrive_settings}: allowed_limit (mph), All_block_apps ("1" = every app blocked while
 *     driving, "0" = the apps' own statuses);</li>
 * <li>{@code safedrive_apps}: app_name, app_icon, package_name, app_status ("1" = blocked while driving).</li>
 * </ul>
 * Every request names {@code parent_id} and one of that parent's {@code child_device_id}s.
 */
public final class SafetyRoutes {
    /** A device has at most this many fences (the app refuses a third one too). */
    static final int FENCE_LIMIT = 2;
    /** The picture each new fence gets. */
    static final String FENCE_IMAGE = "fence_map.png";

    private SafetyRoutes() {
    }

    private interface Answer {
        JSONObject answer(JSONObject body, Store store, String deviceId) throws Exception;
    }

    /** Registers {@code path}: checks the parent and the device, then answers. */
    private static void route(BackendServer server, String path, final Answer answer) {
        server.route(path, new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return answer.answer(body, store, childDevice(body, store));
            }
        });
    }

    public static void register(BackendServer server) {
        server.seed("backend/safety.json");
        route(server, "/services/Location_services/parent_get_location", new Answer() {
            @Override
            public JSONObject answer(JSONObject body, Store store, String deviceId) throws Exception {
                return locations(store, deviceId);
            }
        });
        route(server, "/services/Geofencing_services/parent_get_fence", new Answer() {
            @Override
            public JSONObject answer(JSONObject body, Store store, String deviceId) throws Exception {
                return fences(store, deviceId);
            }
        });
        route(server, "/services/Geofencing_services/parent_create_fence", new Answer() {
            @Override
            public JSONObject answer(JSONObject body, Store store, String deviceId) throws Exception {
                return createFence(body, store, deviceId);
            }
        });
        route(server, "/services/Geofencing_services/parent_update_fence", new Answer() {
            @Override
            public JSONObject answer(JSONObject body, Store store, String deviceId) throws Exception {
                return updateFence(body, store, deviceId);
            }
        });
        route(server, "/services/Geofencing_services/update_fence_status", new Answer() {
            @Override
            public JSONObject answer(JSONObject body, Store store, String deviceId) throws Exception {
                return updateFenceStatus(body, store, deviceId);
            }
        });
        route(server, "/services/Geofencing_services/parent_delete_fence", new Answer() {
            @Override
            public JSONObject answer(JSONObject body, Store store, String deviceId) throws Exception {
                return deleteFence(body, store, deviceId);
            }
        });
        route(server, "/services/Parent_child_emergency/child_emergency", new Answer() {
            @Override
            public JSONObject answer(JSONObject body, Store store, String deviceId) throws Exception {
                return emergencies(store, deviceId);
            }
        });
        route(server, "/services/Parent_child_safedrive/get_safedrive_history", new Answer() {
            @Override
            public JSONObject answer(JSONObject body, Store store, String deviceId) throws Exception {
                return driveHistory(store, deviceId);
            }
        });
        route(server, "/services/Parent_child_safedrive/get_safedrive_history_detail", new Answer() {
            @Override
            public JSONObject answer(JSONObject body, Store store, String deviceId) throws Exception {
                return driveDetail(body, store, deviceId);
            }
        });
        route(server, "/services/Parent_child_safedrive/parent_create_safedrive", new Answer() {
            @Override
            public JSONObject answer(JSONObject body, Store store, String deviceId) throws Exception {
                return setSpeedLimit(body, store, deviceId);
            }
        });
        route(server, "/services/Parent_child_safedrive/get_safedrive_limit", new Answer() {
            @Override
            public JSONObject answer(JSONObject body, Store store, String deviceId) throws Exception {
                return breaches(store, deviceId);
            }
        });
        route(server, "/services/Parent_child_safedrive/get_block_apps", new Answer() {
            @Override
            public JSONObject answer(JSONObject body, Store store, String deviceId) throws Exception {
                return blockApps(store, deviceId);
            }
        });
        route(server, "/services/Parent_child_safedrive/block_apps", new Answer() {
            @Override
            public JSONObject answer(JSONObject body, Store store, String deviceId) throws Exception {
                return setBlockApps(body, store, deviceId);
            }
        });
    }

    /** The device named by the request, which must be one of the requesting parent's. */
    static String childDevice(JSONObject body, Store store) {
        JSONObject parent = store.needParent(Reply.need(body, "parent_id"));
        JSONObject device = store.needDevice(Reply.need(body, "child_device_id"));
        if (!Reply.opt(device, "parent_id").equals(Reply.opt(parent, "parent_id"))) {
            throw new Reply.Failure("403", "This device is not one of this parent's");
        }
        return Reply.opt(device, "child_device_id");
    }

    /** The items of the top-level array {@code key} that belong to {@code deviceId} (live objects). */
    static List<JSONObject> of(Store store, String key, String deviceId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject o : Store.items(store.array(key))) {
            if (Reply.opt(o, "child_device_id").equals(deviceId)) {
                list.add(o);
            }
        }
        return list;
    }

    /** A copy of {@code o} with only {@code keys}, all as strings. */
    static JSONObject pick(JSONObject o, String... keys) throws Exception {
        JSONObject r = new JSONObject();
        for (String k : keys) {
            r.put(k, Reply.opt(o, k));
        }
        return r;
    }

    /** Sorts by the string value of {@code key} (dates "yyyy-MM-dd HH:mm:ss" sort as text). */
    static void sort(List<JSONObject> list, final String key, final boolean newestFirst) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = Reply.opt(a, key).compareTo(Reply.opt(b, key));
                return newestFirst ? -c : c;
            }
        });
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** A number from {@code key} within [min, max], else a failure. */
    static double number(JSONObject body, String key, double min, double max) {
        String text = Reply.need(body, key);
        double v;
        try {
            v = Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw Reply.failure(key + " must be a number");
        }
        if (Double.isNaN(v) || v < min || v > max) {
            throw Reply.failure(key + " must be between " + min + " and " + max);
        }
        return v;
    }

    // ---------------------------------------------------------------- locations

    /** -> Location: the device's places, newest first. */
    static JSONObject locations(Store store, String deviceId) throws Exception {
        List<JSONObject> list = of(store, "child_locations", deviceId);
        sort(list, "location_updated_date_time", true);
        JSONArray out = new JSONArray();
        for (JSONObject o : list) {
            out.put(pick(o, "latitude", "longitude", "location_updated_date_time"));
        }
        JSONObject r = Reply.ok();
        r.put("Location", out);
        return r;
    }

    // ---------------------------------------------------------------- geofences

    static final String[] FENCE_KEYS = {"geofence_id", "fence_name", "fence_type", "latitude", "longitude",
            "radius", "action", "status", "date_time", "geofence_image"};

    /** -> Geofence: the device's fences, oldest first. */
    static JSONObject fences(Store store, String deviceId) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject o : of(store, "geofences", deviceId)) {
            out.put(pick(o, FENCE_KEYS));
        }
        JSONObject r = Reply.ok();
        r.put("Geofence", out);
        return r;
    }

    static JSONObject needFence(JSONObject body, Store store, String deviceId) {
        String id = Reply.need(body, "geofence_id");
        for (JSONObject o : of(store, "geofences", deviceId)) {
            if (Reply.opt(o, "geofence_id").equals(id)) {
                return o;
            }
        }
        throw new Reply.Failure("404", "No such fence: " + id);
    }

    /** Sets the place and size the request gives (all four required when {@code all}). */
    private static void fenceFields(JSONObject body, JSONObject fence, boolean all) throws Exception {
        if (all || body.has("fence_name")) {
            fence.put("fence_name", Reply.need(body, "fence_name"));
        }
        if (all || body.has("latitude")) {
            fence.put("latitude", Reply.opt(body, "latitude"));
            number(body, "latitude", -90, 90);
        }
        if (all || body.has("longitude")) {
            fence.put("longitude", Reply.opt(body, "longitude"));
            number(body, "longitude", -180, 180);
        }
        if (all || body.has("radius")) {
            fence.put("radius", Reply.opt(body, "radius"));
            number(body, "radius", 1, 100000);
        }
        if (Reply.given(body, "fence_type")) {
            fence.put("fence_type", Reply.opt(body, "fence_type"));
        }
    }

    /** {fence_name, fence_type, latitude, longitude, radius, action?} -> the new fence; at most two. */
    static JSONObject createFence(JSONObject body, Store store, String deviceId) throws Exception {
        if (of(store, "geofences", deviceId).size() >= FENCE_LIMIT) {
            return Reply.fail("Fence Limit is over");
        }
        JSONObject fence = new JSONObject();
        fence.put("fence_type", "Other");
        fenceFields(body, fence, true);
        String action = Reply.given(body, "action") ? Reply.opt(body, "action") : "2";
        if (!action.matches("[012]")) {
            return Reply.fail("action must be 0, 1 or 2");
        }
        JSONArray all = store.array("geofences");
        fence.put("geofence_id", Store.nextId(all, "geofence_id", ""));
        fence.put("child_device_id", deviceId);
        fence.put("action", action);
        fence.put("status", "1");
        fence.put("date_time", now());
        fence.put("geofence_image", store.file(FENCE_IMAGE));
        all.put(fence);
        JSONObject r = Reply.ok();
        r.put("Geofence", new JSONArray().put(pick(fence, FENCE_KEYS)));
        return r;
    }

    /** {geofence_id, and any of fence_name, fence_type, latitude, longitude, radius}. */
    static JSONObject updateFence(JSONObject body, Store store, String deviceId) throws Exception {
        JSONObject fence = needFence(body, store, deviceId);
        JSONObject changed = new JSONObject(fence.toString());
        fenceFields(body, changed, false);
        for (String k : FENCE_KEYS) {
            fence.put(k, Reply.opt(changed, k));
        }
        JSONObject r = Reply.ok();
        r.put("Geofence", new JSONArray().put(pick(fence, FENCE_KEYS)));
        return r;
    }

    /** {geofence_id, action: 0 arrive, 1 leave, 2 both}. */
    static JSONObject updateFenceStatus(JSONObject body, Store store, String deviceId) throws Exception {
        JSONObject fence = needFence(body, store, deviceId);
        String action = Reply.need(body, "action");
        if (!action.matches("[012]")) {
            return Reply.fail("action must be 0, 1 or 2");
        }
        fence.put("action", action);
        return Reply.ok();
    }

    /** {geofence_id}. */
    static JSONObject deleteFence(JSONObject body, Store store, String deviceId) throws Exception {
        JSONObject fence = needFence(body, store, deviceId);
        JSONArray all = store.array("geofences");
        for (int i = 0; i < all.length(); i++) {
            if (all.opt(i) == fence) {
                all.remove(i);
                break;
            }
        }
        return Reply.ok();
    }

    // ---------------------------------------------------------------- emergency alerts

    /** -> emergency: the device's alerts, newest first. */
    static JSONObject emergencies(Store store, String deviceId) throws Exception {
        List<JSONObject> list = of(store, "emergency_alerts", deviceId);
        sort(list, "date_time", true);
        JSONArray out = new JSONArray();
        for (JSONObject o : list) {
            out.put(pick(o, "location_name", "date_time", "image", "latitude", "longitude"));
        }
        JSONObject r = Reply.ok();
        r.put("emergency", out);
        return r;
    }

    // ---------------------------------------------------------------- safe drive

    /** -> safedrive_history: one line per drive (first and last point), newest first. */
    static JSONObject driveHistory(Store store, String deviceId) throws Exception {
        List<JSONObject> list = of(store, "safedrive_drives", deviceId);
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return (Reply.opt(b, "date") + Reply.opt(b, "start_time"))
                        .compareTo(Reply.opt(a, "date") + Reply.opt(a, "start_time"));
            }
        });
        JSONArray out = new JSONArray();
        for (JSONObject d : list) {
            List<JSONObject> points = Store.items(d.optJSONArray("points"));
            if (points.isEmpty()) {
                continue;
            }
            JSONObject first = points.get(0);
            JSONObject last = points.get(points.size() - 1);
            JSONObject o = pick(d, "drive_id", "date", "start_time", "end_time");
            o.put("start_latitude", Reply.opt(first, "latitude"));
            o.put("start_longitude", Reply.opt(first, "longitude"));
            o.put("end_latitude", Reply.opt(last, "latitude"));
            o.put("end_longitude", Reply.opt(last, "longitude"));
            out.put(o);
        }
        JSONObject r = Reply.ok();
        r.put("safedrive_history", out);
        return r;
    }

    /** {drive_id} -> safedrive_history_detail: the drive's points in order. */
    static JSONObject driveDetail(JSONObject body, Store store, String deviceId) throws Exception {
        String id = Reply.need(body, "drive_id");
        JSONObject drive = null;
        for (JSONObject d : of(store, "safedrive_drives", deviceId)) {
            if (Reply.opt(d, "drive_id").equals(id)) {
                drive = d;
            }
        }
        if (drive == null) {
            return Reply.fail("404", "No such drive: " + id);
        }
        JSONArray out = new JSONArray();
        for (JSONObject p : Store.items(drive.optJSONArray("points"))) {
            JSONObject o = pick(drive, "drive_id", "date", "start_time", "end_time");
            o.put("latitude", Reply.opt(p, "latitude"));
            o.put("longitude", Reply.opt(p, "longitude"));
            out.put(o);
        }
        JSONObject r = Reply.ok();
        r.put("safedrive_history_detail", out);
        return r;
    }

    /** The device's safe-drive settings, made when absent. */
    static JSONObject settings(Store store, String deviceId) throws Exception {
        List<JSONObject> list = of(store, "safedrive_settings", deviceId);
        if (!list.isEmpty()) {
            return list.get(0);
        }
        JSONObject s = new JSONObject();
        s.put("child_device_id", deviceId);
        s.put("allowed_limit", "");
        s.put("All_block_apps", "0");
        store.array("safedrive_settings").put(s);
        return s;
    }

    /** {allowed_limit: whole mph, 1 or more}. */
    static JSONObject setSpeedLimit(JSONObject body, Store store, String deviceId) throws Exception {
        String limit = Reply.need(body, "allowed_limit");
        if (!limit.matches("[0-9]{1,3}") || Integer.parseInt(limit) < 1) {
            return Reply.fail("allowed_limit must be a whole number of mph from 1");
        }
        settings(store, deviceId).put("allowed_limit", String.valueOf(Integer.parseInt(limit)));
        return Reply.ok();
    }

    /** -> safedrive_limit: times over the limit per day, oldest first. */
    static JSONObject breaches(Store store, String deviceId) throws Exception {
        List<JSONObject> list = of(store, "safedrive_breaches", deviceId);
        sort(list, "date", false);
        JSONArray out = new JSONArray();
        for (JSONObject o : list) {
            out.put(pick(o, "date", "exceed_limit"));
        }
        JSONObject r = Reply.ok();
        r.put("allowed_limit", Reply.opt(settings(store, deviceId), "allowed_limit"));
        r.put("safedrive_limit", out);
        return r;
    }

    /** -> All_block_apps, Block_apps. */
    static JSONObject blockApps(Store store, String deviceId) throws Exception {
        JSONArray out = new JSONArray();
        for (JSONObject o : of(store, "safedrive_apps", deviceId)) {
            out.put(pick(o, "app_name", "app_icon", "package_name", "app_status"));
        }
        JSONObject r = Reply.ok();
        r.put("All_block_apps", Reply.opt(settings(store, deviceId), "All_block_apps"));
        r.put("Block_apps", out);
        return r;
    }

    /**
     * {app_name, package_name, app_block_status, all_appblock_apps}: sets "every app blocked" to
     * all_appblock_apps and, when package_name is one of the device's apps, that app's status.
     * Answers "Success." (with the stop), as the app expects for this path.
     */
    static JSONObject setBlockApps(JSONObject body, Store store, String deviceId) throws Exception {
        String all = Reply.need(body, "all_appblock_apps");
        String status = Reply.need(body, "app_block_status");
        if (!all.matches("[01]") || !status.matches("[01]")) {
            return Reply.fail("all_appblock_apps and app_block_status must be 0 or 1");
        }
        String pkg = Reply.opt(body, "package_name");
        for (JSONObject app : of(store, "safedrive_apps", deviceId)) {
            if (Reply.opt(app, "package_name").equals(pkg)) {
                app.put("app_status", status);
            }
        }
        settings(store, deviceId).put("All_block_apps", all);
        return Reply.fail(Reply.OK_STATUS, "Success.");
    }
}
