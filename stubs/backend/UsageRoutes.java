// Stand-in for the parental-control service's backend, for running and testing the app on this
// machine: the usage area (app usage by day, the timeline, most used apps, usage per category,
// today's pick-ups, the weekly chart, and the daily screen-time allowance).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * Paths of the usage area. State: {@code usage} of backend/usage.json, per child device id:
 * {@code apps} (each with {@code days}: per "days before today", the time used and the times the
 * app was opened) and {@code screen_time} (the allowance per weekday). Dates are counted from the
 * machine's today, so the seed always reads as the last days. A device without seeded usage has
 * none; every path needs {@code parent_id} and one of that parent's {@code child_device_id}.
 */
public final class UsageRoutes {
    static final String[] WEEKDAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    private UsageRoutes() {
    }

    public static void register(BackendServer server) {
        server.seed("backend/usage.json");
        server.route("/services/Parent_appusagetime/appusagetime", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return appUsageTime(body, store);
            }
        });
        server.route("/services/Parent_activitystat/activitystat", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return activityStat(body, store);
            }
        });
        server.route("/services/Parent_appusagetime/mostused_apps", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return mostUsedApps(body, store);
            }
        });
        server.route("/services/Parent_appusagetime/total_category_usage", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return totalCategoryUsage(body, store);
            }
        });
        server.route("/services/Parent_child_today_activitystat/today_activitystat", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return todayActivityStat(body, store);
            }
        });
        server.route("/services/Parent_child_screentime/get_screen_time", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return getScreenTime(body, store);
            }
        });
        server.route("/services/Parent_child_screentime/screen_time", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return setScreenTime(body, store);
            }
        });
        server.route("/services/Parent_child_appusage_graph/appusage_graph", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return appUsageGraph(body, store);
            }
        });
    }

    /**
     * device_info: one row per app and day it was used, newest day first: app_name, app_icon,
     * package_name, app_usage (HH:MM:SS), usage_date_time (yyyy-MM-dd) and total_appusage_time
     * (that day's total of all apps, HH:MM:SS).
     */
    static JSONObject appUsageTime(JSONObject body, Store store) throws Exception {
        JSONObject usage = usageOf(body, store);
        JSONArray rows = new JSONArray();
        for (int daysAgo : days(usage)) {
            String total = hms(dayTotal(usage, daysAgo));
            for (JSONObject app : Store.items(usage.optJSONArray("apps"))) {
                JSONObject day = day(app, daysAgo);
                if (day == null) {
                    continue;
                }
                JSONObject row = appJson(app);
                row.put("app_usage", hms(seconds(Reply.opt(day, "usage"))));
                row.put("usage_date_time", date(daysAgo));
                row.put("total_appusage_time", total);
                rows.put(row);
            }
        }
        JSONObject r = Reply.ok();
        r.put("device_info", rows);
        return r;
    }

    /**
     * device_info: each app once, with the date and time it was last opened
     * (last_app_used_date yyyy-MM-dd, last_app_used_time HH:MM:SS), most recent first.
     */
    static JSONObject activityStat(JSONObject body, Store store) throws Exception {
        JSONObject usage = usageOf(body, store);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject app : Store.items(usage.optJSONArray("apps"))) {
            for (int daysAgo : days(app)) {
                JSONArray opened = day(app, daysAgo).optJSONArray("opened");
                if (opened == null || opened.length() == 0) {
                    continue;
                }
                TreeSet<String> times = new TreeSet<String>();
                for (int i = 0; i < opened.length(); i++) {
                    times.add(opened.getString(i));
                }
                JSONObject row = appJson(app);
                row.put("last_app_used_time", times.last());
                row.put("last_app_used_date", date(daysAgo));
                rows.add(row);
                break;
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                String ka = Reply.opt(a, "last_app_used_date") + " " + Reply.opt(a, "last_app_used_time");
                String kb = Reply.opt(b, "last_app_used_date") + " " + Reply.opt(b, "last_app_used_time");
                return kb.compareTo(ka);
            }
        });
        JSONObject r = Reply.ok();
        r.put("device_info", new JSONArray(rows));
        return r;
    }

    /** device_info: each app with its time used over the seeded days (app_usage, HH:MM:SS), most first. */
    static JSONObject mostUsedApps(JSONObject body, Store store) throws Exception {
        JSONObject usage = usageOf(body, store);
        final Map<JSONObject, Long> totals = new LinkedHashMap<JSONObject, Long>();
        for (JSONObject app : Store.items(usage.optJSONArray("apps"))) {
            long sum = 0;
            for (int daysAgo : days(app)) {
                sum += seconds(Reply.opt(day(app, daysAgo), "usage"));
            }
            totals.put(app, sum);
        }
        List<JSONObject> apps = new ArrayList<JSONObject>(totals.keySet());
        Collections.sort(apps, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(totals.get(b), totals.get(a));
            }
        });
        JSONArray rows = new JSONArray();
        for (JSONObject app : apps) {
            JSONObject row = appJson(app);
            row.put("app_usage", hms(totals.get(app)));
            rows.put(row);
        }
        JSONObject r = Reply.ok();
        r.put("device_info", rows);
        return r;
    }

    /**
     * category_usage: per app, its store category (app_category, as the child's device reports it)
     * and the time it was used over the seeded days (totaltime, H:MM); the app sums them per category.
     */
    static JSONObject totalCategoryUsage(JSONObject body, Store store) throws Exception {
        JSONObject usage = usageOf(body, store);
        JSONArray rows = new JSONArray();
        for (JSONObject app : Store.items(usage.optJSONArray("apps"))) {
            long minutes = 0;
            for (int daysAgo : days(app)) {
                minutes += seconds(Reply.opt(day(app, daysAgo), "usage"));
            }
            minutes /= 60;
            JSONObject row = new JSONObject();
            row.put("app_category", Reply.opt(app, "app_category"));
            row.put("totaltime", String.format(Locale.ROOT, "%d:%02d", minutes / 60, minutes % 60));
            rows.put(row);
        }
        JSONObject r = Reply.ok();
        r.put("category_usage", rows);
        return r;
    }

    /**
     * today_activity_stat: one row per time an app was picked up today, in time order: app_icon,
     * app_name, package_name, last_app_used_time (HH:MM:SS), last_app_used_date (today).
     */
    static JSONObject todayActivityStat(JSONObject body, Store store) throws Exception {
        JSONObject usage = usageOf(body, store);
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject app : Store.items(usage.optJSONArray("apps"))) {
            JSONObject today = day(app, 0);
            JSONArray opened = today == null ? null : today.optJSONArray("opened");
            for (int i = 0; opened != null && i < opened.length(); i++) {
                JSONObject row = appJson(app);
                row.put("last_app_used_time", opened.getString(i));
                row.put("last_app_used_date", date(0));
                rows.add(row);
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Reply.opt(a, "last_app_used_time").compareTo(Reply.opt(b, "last_app_used_time"));
            }
        });
        JSONObject r = Reply.ok();
        r.put("today_activity_stat", new JSONArray(rows));
        return r;
    }

    /**
     * screen_time: today's allowance ([{set_day, set_time HH:MM}], empty when none is set for
     * today's weekday); total_time: the time used today (H:MM).
     */
    static JSONObject getScreenTime(JSONObject body, Store store) throws Exception {
        JSONObject usage = usageOf(body, store);
        String today = LocalDate.now().getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH)
                .toLowerCase(Locale.ROOT);
        JSONArray list = new JSONArray();
        JSONObject set = Store.find(usage.optJSONArray("screen_time"), "set_day", today);
        if (set != null) {
            JSONObject entry = new JSONObject();
            entry.put("set_day", today);
            entry.put("set_time", Reply.opt(set, "set_time"));
            list.put(entry);
        }
        long minutes = dayTotal(usage, 0) / 60;
        JSONObject r = Reply.ok();
        r.put("screen_time", list);
        r.put("total_time", String.format(Locale.ROOT, "%d:%02d", minutes / 60, minutes % 60));
        return r;
    }

    /**
     * {set_day: monday..sunday, set_time: H:M (hours 0-24, minutes 0-59, at most 24:00)}: sets that
     * weekday's allowance, kept as HH:MM.
     */
    static JSONObject setScreenTime(JSONObject body, Store store) throws Exception {
        JSONObject usage = usageOf(body, store);
        String day = Reply.need(body, "set_day").toLowerCase(Locale.ROOT);
        boolean known = false;
        for (String d : WEEKDAYS) {
            known |= d.equals(day);
        }
        if (!known) {
            return Reply.fail("set_day must be a weekday (monday..sunday)");
        }
        String time = Reply.need(body, "set_time");
        if (!time.matches("\\d{1,2}:\\d{1,2}")) {
            return Reply.fail("set_time must be hours:minutes");
        }
        int hours = Integer.parseInt(time.split(":")[0]);
        int minutes = Integer.parseInt(time.split(":")[1]);
        if (minutes > 59 || hours * 60 + minutes > 24 * 60) {
            return Reply.fail("set_time must be a time of at most 24 hours, with minutes 0-59");
        }
        String value = String.format(Locale.ROOT, "%02d:%02d", hours, minutes);
        JSONArray list = usage.optJSONArray("screen_time");
        JSONObject entry = Store.find(list, "set_day", day);
        if (entry == null) {
            entry = new JSONObject();
            entry.put("set_day", day);
            list.put(entry);
        }
        entry.put("set_time", value);
        JSONObject r = Reply.ok();
        r.put("screen_time", new JSONArray().put(new JSONObject(entry.toString())));
        return r;
    }

    /** appusage_graph: one point per day with usage, oldest first: total_appusage_time (HH:MM:SS), usage_date_time. */
    static JSONObject appUsageGraph(JSONObject body, Store store) throws Exception {
        JSONObject usage = usageOf(body, store);
        List<Integer> days = days(usage);
        Collections.reverse(days);
        JSONArray rows = new JSONArray();
        for (int daysAgo : days) {
            JSONObject row = new JSONObject();
            row.put("total_appusage_time", hms(dayTotal(usage, daysAgo)));
            row.put("usage_date_time", date(daysAgo));
            rows.put(row);
        }
        JSONObject r = Reply.ok();
        r.put("appusage_graph", rows);
        return r;
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The usage record of the request's device ({apps, screen_time}; made empty when the device has
     * none), after checking that the device is one of the parent's.
     */
    static JSONObject usageOf(JSONObject body, Store store) throws Exception {
        String parentId = Reply.need(body, "parent_id");
        store.needParent(parentId);
        JSONObject device = store.needDevice(Reply.need(body, "child_device_id"));
        if (!Reply.opt(device, "parent_id").equals(parentId)) {
            throw new Reply.Failure("403", "This device is not one of this parent's");
        }
        JSONObject all = store.object("usage");
        String id = Reply.opt(device, "child_device_id");
        JSONObject usage = all.optJSONObject(id);
        if (usage == null) {
            usage = new JSONObject();
            all.put(id, usage);
        }
        if (usage.optJSONArray("apps") == null) {
            usage.put("apps", new JSONArray());
        }
        if (usage.optJSONArray("screen_time") == null) {
            usage.put("screen_time", new JSONArray());
        }
        return usage;
    }

    /** The app's record for the day {@code daysAgo} days before today, or null. */
    static JSONObject day(JSONObject app, int daysAgo) {
        JSONObject days = app.optJSONObject("days");
        return days == null ? null : days.optJSONObject(String.valueOf(daysAgo));
    }

    /** The days (as days before today) an app, or any app of a usage record, was used; newest first. */
    static List<Integer> days(JSONObject appOrUsage) {
        TreeSet<Integer> set = new TreeSet<Integer>();
        List<JSONObject> apps = appOrUsage.has("apps") ? Store.items(appOrUsage.optJSONArray("apps"))
                : Collections.singletonList(appOrUsage);
        for (JSONObject app : apps) {
            JSONObject days = app.optJSONObject("days");
            if (days == null) {
                continue;
            }
            Iterator<String> keys = days.keys();
            while (keys.hasNext()) {
                set.add(Integer.parseInt(keys.next()));
            }
        }
        return new ArrayList<Integer>(set);
    }

    /** Seconds all apps were used on that day. */
    static long dayTotal(JSONObject usage, int daysAgo) {
        long sum = 0;
        for (JSONObject app : Store.items(usage.optJSONArray("apps"))) {
            JSONObject day = day(app, daysAgo);
            if (day != null) {
                sum += seconds(Reply.opt(day, "usage"));
            }
        }
        return sum;
    }

    static JSONObject appJson(JSONObject app) throws Exception {
        JSONObject row = new JSONObject();
        row.put("app_name", Reply.opt(app, "app_name"));
        row.put("app_icon", Reply.opt(app, "app_icon"));
        row.put("package_name", Reply.opt(app, "package_name"));
        return row;
    }

    static String date(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo).toString();
    }

    static long seconds(String hms) {
        long s = 0;
        for (String part : hms.split(":")) {
            s = s * 60 + Long.parseLong(part.trim());
        }
        return s;
    }

    static String hms(long seconds) {
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
