// Stand-in for the parental-control service's backend, for running and testing the app on this
// machine: the apps area (blocking apps, per-weekday time limits, time-management schedules and the
// custom hour grid).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Paths of the apps area. State (backend/apps.json), flat arrays whose items carry child_device_id:
 * <ul>
 * <li>{@code device_apps}: the apps each child device reported: app_name, app_icon, package_name,
 * app_category, app_status ("0" allowed, "1" blocked), and monday..sunday, each a daily limit "H:MM"
 * ("00:00" = none).</li>
 * <li>{@code app_schedules}: time-management rows, one per app and day: activity_type, package_name,
 * start_time, end_time, remaining_time, days (one of MON TUE WED THUS FRI SAT SUN).</li>
 * <li>{@code custom_hours}: blocked hours of the custom grid: id, set_day ("monday".."sunday"),
 * set_time (the hour as the app sends it, e.g. "9", "13", "00"), day_category (morning, afternoon,
 * night).</li>
 * </ul>
 */
public final class AppsRoutes {
    static final String[] WEEKDAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
    static final List<String> DAY_CODES = Arrays.asList("MON", "TUE", "WED", "THUS", "FRI", "SAT", "SUN");
    static final List<String> DAY_CATEGORIES = Arrays.asList("morning", "afternoon", "night");

    private AppsRoutes() {
    }

    public static void register(BackendServer server) {
        server.seed("backend/apps.json");
        server.route("/services/Parent_child_apps/permanent_apps_list", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return appsList(body, store);
            }
        });
        server.route("/services/Parent_child_apps/parament_blocked_unblocked_apps", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return blockUnblockApp(body, store);
            }
        });
        server.route("/services/Parent_child_blockunblock_all_apps/blockunblock_apps", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return blockUnblockApps(body, store);
            }
        });
        server.route("/services/Parent_child_apps/child_timely_blocked_app", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return setDailyLimits(body, store, false);
            }
        });
        server.route("/services/Parent_child_apps/child_timely_unblocked_app", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return setDailyLimits(body, store, true);
            }
        });
        server.route("/services/Parent_child_timemanagement/child_timely_apps", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return scheduleList(body, store);
            }
        });
        server.route("/services/Parent_child_timemanagement/child_timely_blocked_apps", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return saveSchedule(body, store);
            }
        });
        server.route("/services/parent_child_custom_time/custom_time_list", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return customTimeList(body, store);
            }
        });
        server.route("/services/Parent_child_custom_time/block_custom_time", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return blockCustomTime(body, store);
            }
        });
        server.route("/services/Parent_child_custom_time/unblock_custom_time", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return unblockCustomTime(body, store);
            }
        });
    }

    /** The device named by child_device_id; when parent_id is given it must be the device's parent. */
    static String deviceOf(JSONObject body, Store store) {
        JSONObject device = store.needDevice(Reply.need(body, "child_device_id"));
        String parentId = Reply.opt(body, "parent_id");
        if (!parentId.isEmpty() && !Reply.opt(device, "parent_id").equals(parentId)) {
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

    static JSONObject needApp(Store store, String deviceId, String packageName) {
        for (JSONObject app : of(store, "device_apps", deviceId)) {
            if (Reply.opt(app, "package_name").equals(packageName)) {
                return app;
            }
        }
        throw Reply.failure("Unknown app on this device: " + packageName);
    }

    static String needStatus(JSONObject body) {
        String status = Reply.need(body, "app_status");
        if (!status.equals("0") && !status.equals("1")) {
            throw Reply.failure("app_status must be \"0\" or \"1\"");
        }
        return status;
    }

    /** {parent_id, child_device_id} -> All_apps: every app of the device with its status and limits. */
    static JSONObject appsList(JSONObject body, Store store) throws Exception {
        String deviceId = deviceOf(body, store);
        JSONArray list = new JSONArray();
        String[] keys = {"app_name", "app_icon", "package_name", "app_category", "app_status"};
        for (JSONObject app : of(store, "device_apps", deviceId)) {
            JSONObject o = new JSONObject();
            for (String k : keys) {
                o.put(k, Reply.opt(app, k));
            }
            for (String day : WEEKDAYS) {
                String limit = Reply.opt(app, day);
                o.put(day, limit.isEmpty() ? "00:00" : limit);
            }
            list.put(o);
        }
        JSONObject r = Reply.ok();
        r.put("All_apps", list);
        return r;
    }

    /**
     * {ids, app_name, package_name, app_status}: blocks ("1") or allows ("0") one app. The app's
     * callers of this path read "Success." (with the full stop) as success, so that is the message.
     */
    static JSONObject blockUnblockApp(JSONObject body, Store store) throws Exception {
        String deviceId = deviceOf(body, store);
        String status = needStatus(body);
        JSONObject app = needApp(store, deviceId, Reply.need(body, "package_name"));
        app.put("app_status", status);
        JSONObject r = Reply.ok();
        r.put("message", "Success.");
        return r;
    }

    /** {ids, block_apps: [{app_name, package_name, app_status}]}: sets each listed app's status. */
    static JSONObject blockUnblockApps(JSONObject body, Store store) throws Exception {
        String deviceId = deviceOf(body, store);
        JSONArray items = body.optJSONArray("block_apps");
        if (items == null || items.length() == 0) {
            return Reply.fail("block_apps is required");
        }
        List<JSONObject> apps = new ArrayList<JSONObject>();
        List<String> statuses = new ArrayList<String>();
        for (JSONObject item : Store.items(items)) {
            statuses.add(needStatus(item));
            apps.add(needApp(store, deviceId, Reply.need(item, "package_name")));
        }
        for (int i = 0; i < apps.size(); i++) {
            apps.get(i).put("app_status", statuses.get(i));
        }
        return Reply.ok();
    }

    /**
     * {ids, package_name, timely_status, monday..sunday}: the days given a value get it as their daily
     * limit ("H:MM"); the days sent as "" keep theirs. On the unblocked path every given day is cleared.
     */
    static JSONObject setDailyLimits(JSONObject body, Store store, boolean clear) throws Exception {
        String deviceId = deviceOf(body, store);
        JSONObject app = needApp(store, deviceId, Reply.need(body, "package_name"));
        JSONObject changes = new JSONObject();
        for (String day : WEEKDAYS) {
            String limit = Reply.opt(body, day);
            if (limit.isEmpty()) {
                continue;
            }
            if (!limit.matches("\\d{1,2}:\\d{2}")) {
                return Reply.fail(day + " must be a limit like 2:30");
            }
            changes.put(day, clear ? "00:00" : limit);
        }
        if (changes.length() == 0) {
            return Reply.fail("No day given");
        }
        Iterator<String> days = changes.keys();
        while (days.hasNext()) {
            String day = days.next();
            app.put(day, changes.getString(day));
        }
        return Reply.ok();
    }

    /** {ids, activity_type} -> All_apps: the activity's schedule, one row per app and day. */
    static JSONObject scheduleList(JSONObject body, Store store) throws Exception {
        String deviceId = deviceOf(body, store);
        String type = Reply.need(body, "activity_type");
        JSONArray list = new JSONArray();
        for (JSONObject row : of(store, "app_schedules", deviceId)) {
            if (Reply.opt(row, "activity_type").equals(type)) {
                JSONObject o = new JSONObject();
                o.put("package_name", Reply.opt(row, "package_name"));
                o.put("start_time", Reply.opt(row, "start_time"));
                o.put("end_time", Reply.opt(row, "end_time"));
                o.put("days", Reply.opt(row, "days"));
                list.put(o);
            }
        }
        JSONObject r = Reply.ok();
        r.put("All_apps", list);
        return r;
    }

    /**
     * {ids, start_time, end_time, remaining_time, activity_type, package_name: [..], days: [..]}:
     * the activity's schedule becomes these apps on these days in these hours (the old one is replaced).
     */
    static JSONObject saveSchedule(JSONObject body, Store store) throws Exception {
        String deviceId = deviceOf(body, store);
        String type = Reply.need(body, "activity_type");
        String start = Reply.need(body, "start_time");
        String end = Reply.need(body, "end_time");
        if (!start.matches("\\d{2}:\\d{2}") || !end.matches("\\d{2}:\\d{2}")) {
            return Reply.fail("start_time and end_time must be HH:mm");
        }
        JSONArray packages = body.optJSONArray("package_name");
        JSONArray days = body.optJSONArray("days");
        if (packages == null || packages.length() == 0) {
            return Reply.fail("package_name must list at least one app");
        }
        if (days == null || days.length() == 0) {
            return Reply.fail("days must list at least one day");
        }
        for (int i = 0; i < days.length(); i++) {
            if (!DAY_CODES.contains(days.optString(i))) {
                return Reply.fail("Unknown day: " + days.optString(i));
            }
        }
        for (int i = 0; i < packages.length(); i++) {
            needApp(store, deviceId, packages.optString(i));
        }
        JSONArray rows = store.array("app_schedules");
        for (int i = rows.length() - 1; i >= 0; i--) {
            JSONObject row = rows.optJSONObject(i);
            if (row != null && Reply.opt(row, "child_device_id").equals(deviceId)
                    && Reply.opt(row, "activity_type").equals(type)) {
                rows.remove(i);
            }
        }
        for (int i = 0; i < packages.length(); i++) {
            for (int d = 0; d < days.length(); d++) {
                JSONObject row = new JSONObject();
                row.put("child_device_id", deviceId);
                row.put("activity_type", type);
                row.put("package_name", packages.optString(i));
                row.put("start_time", start);
                row.put("end_time", end);
                row.put("remaining_time", Reply.opt(body, "remaining_time"));
                row.put("days", days.optString(d));
                rows.put(row);
            }
        }
        return Reply.ok();
    }

    /** {ids} -> monday..sunday: each day's blocked hours [{id, set_time, day_category}]. */
    static JSONObject customTimeList(JSONObject body, Store store) throws Exception {
        String deviceId = deviceOf(body, store);
        JSONObject r = Reply.ok();
        for (String day : WEEKDAYS) {
            r.put(day, new JSONArray());
        }
        for (JSONObject hour : of(store, "custom_hours", deviceId)) {
            JSONObject o = new JSONObject();
            o.put("id", Reply.opt(hour, "id"));
            o.put("set_time", Reply.opt(hour, "set_time"));
            o.put("day_category", Reply.opt(hour, "day_category"));
            r.getJSONArray(Reply.opt(hour, "set_day")).put(o);
        }
        return r;
    }

    static String needDay(JSONObject body) {
        String day = Reply.need(body, "set_day").toLowerCase();
        if (!Arrays.asList(WEEKDAYS).contains(day)) {
            throw Reply.failure("Unknown day: " + day);
        }
        return day;
    }

    static JSONObject findHour(Store store, String deviceId, String day, String time) {
        for (JSONObject hour : of(store, "custom_hours", deviceId)) {
            if (Reply.opt(hour, "set_day").equals(day) && Reply.opt(hour, "set_time").equals(time)) {
                return hour;
            }
        }
        return null;
    }

    /** {ids, set_day, set_time, day_category} -> id: blocks that hour on that day (again: same id). */
    static JSONObject blockCustomTime(JSONObject body, Store store) throws Exception {
        String deviceId = deviceOf(body, store);
        String day = needDay(body);
        String time = Reply.need(body, "set_time");
        String category = Reply.need(body, "day_category").toLowerCase();
        if (!DAY_CATEGORIES.contains(category)) {
            return Reply.fail("day_category must be morning, afternoon or night");
        }
        JSONObject hour = findHour(store, deviceId, day, time);
        if (hour == null) {
            hour = new JSONObject();
            hour.put("id", Store.nextId(store.array("custom_hours"), "id", ""));
            hour.put("child_device_id", deviceId);
            hour.put("set_day", day);
            hour.put("set_time", time);
            hour.put("day_category", category);
            store.array("custom_hours").put(hour);
        }
        JSONObject r = Reply.ok();
        r.put("id", Reply.opt(hour, "id"));
        return r;
    }

    /**
     * {ids, set_day, set_time, id}: frees that hour on that day. The hour is found by day and time:
     * the app keeps one id per grid row, so the id it sends may be another day's.
     */
    static JSONObject unblockCustomTime(JSONObject body, Store store) throws Exception {
        String deviceId = deviceOf(body, store);
        JSONObject hour = findHour(store, deviceId, needDay(body), Reply.need(body, "set_time"));
        if (hour == null) {
            return Reply.fail("404", "This hour is not blocked");
        }
        JSONArray hours = store.array("custom_hours");
        for (int i = 0; i < hours.length(); i++) {
            if (hours.optJSONObject(i) == hour) {
                hours.remove(i);
                break;
            }
        }
        return Reply.ok();
    }
}
