// Stand-in for the parental-control service's backend, for running and testing the app on this
// machine: helpers for reading requests and answering in the app's shape.
package backend;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers in the shape the app checks:
 * {@code response.getString("status").equals("200") && response.getString("message").equals("Success")}.
 */
public final class Reply {
    public static final String OK_STATUS = "200";
    public static final String OK_MESSAGE = "Success";

    private Reply() {
    }

    /** {@code {"status":"200","message":"Success"}}; add further keys with {@code put}. */
    public static JSONObject ok() {
        return fail(OK_STATUS, OK_MESSAGE);
    }

    /** A failure with status "400". */
    public static JSONObject fail(String message) {
        return fail("400", message);
    }

    /** {@code {"status":status,"message":message}}. */
    public static JSONObject fail(String status, String message) {
        JSONObject o = new JSONObject();
        try {
            o.put("status", status);
            o.put("message", message == null ? "" : message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** Thrown by a route to answer with a failure (HTTP 200, body {"status":..., "message":...}). */
    public static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;

        private final String status;

        public Failure(String status, String message) {
            super(message);
            this.status = status;
        }

        public String status() {
            return status;
        }

        public JSONObject reply() {
            return fail(status, getMessage());
        }
    }

    /** {@code throw Reply.failure("...")} from a route: a failure with status "400". */
    public static Failure failure(String message) {
        return new Failure("400", message);
    }

    /** The trimmed string value of {@code key}; "" when absent or JSON null. */
    public static String opt(JSONObject body, String key) {
        if (body == null || !body.has(key) || body.isNull(key)) {
            return "";
        }
        return body.optString(key, "").trim();
    }

    /** The string value of {@code key} as sent (not trimmed, e.g. a password); "" when absent or JSON null. */
    public static String raw(JSONObject body, String key) {
        if (body == null || !body.has(key) || body.isNull(key)) {
            return "";
        }
        return body.optString(key, "");
    }

    /** The trimmed, non-empty string value of {@code key}, else a failure "key is required". */
    public static String need(JSONObject body, String key) {
        String v = opt(body, key);
        if (v.isEmpty()) {
            throw failure(key + " is required");
        }
        return v;
    }

    /** True when {@code key} is present with a non-empty value. */
    public static boolean given(JSONObject body, String key) {
        return !opt(body, key).isEmpty();
    }
}
