// Stand-in for the parental-control service's backend, for running and testing the app on this
// machine: the learning-videos area (the parent adds a video for a child device; the device's videos).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Paths of the learning-videos area. State: {@code learning_videos} of backend/videos.json, one object
 * per video: {@code video_id, child_device_id, user_type, video_url, video_name, video_description,
 * video_categories, video_rating, is_watched ("1" = watched), video_thumbnail, added_date}.
 */
public final class VideoRoutes {
    /** The keys of a video as the app reads them from {@code Learning_video}. */
    static final String[] VIDEO_KEYS = {
            "added_date", "is_watched", "video_categories", "video_description", "video_id",
            "video_rating", "video_url", "video_thumbnail", "video_name"};

    private VideoRoutes() {
    }

    public static void register(BackendServer server) {
        server.seed("backend/videos.json");
        server.route("/services/Uploadlearningvideo/parent_create_video", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return createVideo(body, store);
            }
        });
        server.route("/services/Parent_child_uploadlearningvideo/child_uploadvideos", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return childVideos(body, store);
            }
        });
    }

    static JSONArray videos(Store store) {
        return store.array("learning_videos");
    }

    /** The device of {@code child_device_id}, which must be one of {@code parent_id}'s. */
    static JSONObject parentsDevice(JSONObject body, Store store) {
        JSONObject parent = store.needParent(Reply.need(body, "parent_id"));
        JSONObject device = store.needDevice(Reply.need(body, "child_device_id"));
        if (!Reply.opt(device, "parent_id").equals(Reply.opt(parent, "parent_id"))) {
            throw new Reply.Failure("403", "This device is not one of this parent's");
        }
        return device;
    }

    /** {parent_id, child_device_id, user_type, video_url, video_name, video_description, video_categories}. */
    static JSONObject createVideo(JSONObject body, Store store) throws Exception {
        JSONObject device = parentsDevice(body, store);
        String url = Reply.need(body, "video_url");
        JSONObject v = new JSONObject();
        v.put("video_id", Store.nextId(videos(store), "video_id", ""));
        v.put("child_device_id", Reply.opt(device, "child_device_id"));
        v.put("user_type", Reply.opt(body, "user_type"));
        v.put("video_url", url);
        v.put("video_name", Reply.need(body, "video_name"));
        v.put("video_description", Reply.need(body, "video_description"));
        v.put("video_categories", Reply.need(body, "video_categories"));
        v.put("video_rating", "0");
        v.put("is_watched", "0");
        v.put("video_thumbnail", "https://img.youtube.com/vi/" + url.substring(url.indexOf('=') + 1) + "/0.jpg");
        v.put("added_date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        videos(store).put(v);
        JSONObject r = Reply.ok();
        r.put("video_id", v.getString("video_id"));
        return r;
    }

    /** {parent_id, child_device_id} -> Learning_video: the device's videos, oldest first. */
    static JSONObject childVideos(JSONObject body, Store store) throws Exception {
        JSONObject device = parentsDevice(body, store);
        JSONArray list = new JSONArray();
        for (JSONObject v : Store.items(videos(store))) {
            if (Reply.opt(v, "child_device_id").equals(Reply.opt(device, "child_device_id"))) {
                JSONObject o = new JSONObject();
                for (String k : VIDEO_KEYS) {
                    o.put(k, Reply.opt(v, k));
                }
                list.put(o);
            }
        }
        JSONObject r = Reply.ok();
        r.put("Learning_video", list);
        return r;
    }
}
