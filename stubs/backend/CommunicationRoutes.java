// Stand-in for the parental-control service's backend, for running and testing the app on this
// machine: the calls, contacts, messages and web area (call history, contacts, blocked numbers,
// the unknown-callers switch, text messages, web history and web keywords).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths of the calls, contacts, messages and web area. State (backend/communication.json), each keyed
 * by child_device_id: {@code calls}, {@code contacts}, {@code messages}, {@code web_history},
 * {@code web_keywords} (arrays of the items as the app reads them), {@code blocked_numbers}
 * ({"CALL": [numbers], "MESSAGE": [numbers]}) and {@code unknown_calls_blocked} ("1" or "0").
 * Every request names parent_id and child_device_id; a device of another parent is refused.
 */
public final class CommunicationRoutes {
    /** Calls per page of child_calls_history. */
    static final int CALLS_PAGE_SIZE = 10;

    private CommunicationRoutes() {
    }

    public static void register(BackendServer server) {
        server.seed("backend/communication.json");
        server.route("/services/Parent_child_calls/child_calls_history", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return callsHistory(body, store);
            }
        });
        server.route("/services/Parent_child_contact/child_contacts", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                JSONObject r = Reply.ok();
                r.put("contact_info", copy(list(store, "contacts", device(body, store))));
                return r;
            }
        });
        server.route("/services/Parent_child_calls/Blocked_contacts", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                JSONArray numbers = blocked(body, store);
                JSONArray list = new JSONArray();
                for (int i = 0; i < numbers.length(); i++) {
                    list.put(new JSONObject().put("phone_number", numbers.getString(i)));
                }
                JSONObject r = Reply.ok();
                r.put("Blocked_number", list);
                return r;
            }
        });
        server.route("/services/Parent_child_calls/Child_Contact_blocked", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                JSONArray numbers = blocked(body, store);
                String number = Reply.need(body, "phone_number");
                if (digits(number).isEmpty()) {
                    return Reply.fail("Enter a valid number");
                }
                if (indexOf(numbers, number) < 0) {
                    numbers.put(number);
                }
                return Reply.ok();
            }
        });
        server.route("/services/Parent_child_calls/Child_Contact_Unblocked", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                JSONArray numbers = blocked(body, store);
                int i = indexOf(numbers, Reply.need(body, "phone_number"));
                if (i < 0) {
                    return Reply.fail("404", "This number is not blocked");
                }
                numbers.remove(i);
                return Reply.ok();
            }
        });
        server.route("/services/Parent_child_calls/blocked_all_unknown_calls", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                String device = device(body, store);
                String value = Reply.need(body, "block_unknow_calls");
                if (!value.equals("1") && !value.equals("0")) {
                    return Reply.fail("block_unknow_calls must be 1 or 0");
                }
                store.object("unknown_calls_blocked").put(device, value);
                return Reply.ok();
            }
        });
        server.route("/services/Parent_child_message/child_messages", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return correspondents(body, store);
            }
        });
        server.route("/services/Parent_child_message/message_conversation", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return conversation(body, store);
            }
        });
        server.route("/services/Parent_child_internethistory/internethistory", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                JSONObject r = Reply.ok();
                r.put("web_history", copy(list(store, "web_history", device(body, store))));
                return r;
            }
        });
        server.route("/services/Parent_child_internethistory/webcontrol_all_keyword", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                JSONObject r = Reply.ok();
                r.put("web_all_keyword", copy(list(store, "web_keywords", device(body, store))));
                return r;
            }
        });
        server.route("/services/Parent_child_internethistory/webcontrol_block_keyword", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return setKeyword(body, store, "1");
            }
        });
        server.route("/services/Parent_child_internethistory/webcontrol_unblock_keyword", new Route() {
            @Override
            public JSONObject answer(JSONObject body, Store store) throws Exception {
                return setKeyword(body, store, "0");
            }
        });
    }

    /** The device of the request (it must be the parent's when parent_id is given). */
    static String device(JSONObject body, Store store) {
        JSONObject device = store.needDevice(Reply.need(body, "child_device_id"));
        String parentId = Reply.opt(body, "parent_id");
        if (!parentId.isEmpty()) {
            store.needParent(parentId);
            if (!Reply.opt(device, "parent_id").equals(parentId)) {
                throw new Reply.Failure("403", "This device is not one of this parent's");
            }
        }
        return Reply.opt(device, "child_device_id");
    }

    /** The live array {@code area}[device], created empty when absent. */
    static JSONArray list(Store store, String area, String device) throws Exception {
        JSONObject byDevice = store.object(area);
        JSONArray a = byDevice.optJSONArray(device);
        if (a == null) {
            a = new JSONArray();
            byDevice.put(device, a);
        }
        return a;
    }

    private static JSONArray copy(JSONArray a) throws Exception {
        return new JSONArray(a.toString());
    }

    /** {offset: page from 1} -> calls_info (newest first) and total_rows: the number of pages. */
    static JSONObject callsHistory(JSONObject body, Store store) throws Exception {
        List<JSONObject> calls = Store.items(list(store, "calls", device(body, store)));
        Collections.sort(calls, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Reply.opt(b, "call_date_time").compareTo(Reply.opt(a, "call_date_time"));
            }
        });
        int page;
        try {
            page = Reply.given(body, "offset") ? Integer.parseInt(Reply.opt(body, "offset")) : 1;
        } catch (NumberFormatException e) {
            return Reply.fail("offset must be a page number");
        }
        if (page < 1) {
            return Reply.fail("offset must be a page number");
        }
        JSONArray pageCalls = new JSONArray();
        for (int i = (page - 1) * CALLS_PAGE_SIZE; i < Math.min(calls.size(), page * CALLS_PAGE_SIZE); i++) {
            pageCalls.put(new JSONObject(calls.get(i).toString()));
        }
        JSONObject r = Reply.ok();
        r.put("total_rows", String.valueOf((calls.size() + CALLS_PAGE_SIZE - 1) / CALLS_PAGE_SIZE));
        r.put("calls_info", pageCalls);
        return r;
    }

    /** {blocked_type: CALL or MESSAGE} -> the live list of that device's blocked numbers of that type. */
    static JSONArray blocked(JSONObject body, Store store) throws Exception {
        String device = device(body, store);
        String type = Reply.need(body, "blocked_type");
        if (!type.equals("CALL") && !type.equals("MESSAGE")) {
            throw Reply.failure("blocked_type must be CALL or MESSAGE");
        }
        JSONObject all = store.object("blocked_numbers");
        JSONObject mine = all.optJSONObject(device);
        if (mine == null) {
            mine = new JSONObject();
            all.put(device, mine);
        }
        JSONArray numbers = mine.optJSONArray(type);
        if (numbers == null) {
            numbers = new JSONArray();
            mine.put(type, numbers);
        }
        return numbers;
    }

    /** The index of the number with the same digits as {@code number} (spaces and dashes ignored), or -1. */
    static int indexOf(JSONArray numbers, String number) {
        String wanted = digits(number);
        for (int i = 0; i < numbers.length(); i++) {
            if (digits(numbers.optString(i)).equals(wanted)) {
                return i;
            }
        }
        return -1;
    }

    private static String digits(String number) {
        String d = number.replaceAll("[^0-9]", "");
        return number.trim().startsWith("+") ? "+" + d : d;
    }

    /** -> message_info: the newest message of each correspondent, newest first. */
    static JSONObject correspondents(JSONObject body, Store store) throws Exception {
        Map<String, JSONObject> newest = new LinkedHashMap<String, JSONObject>();
        for (JSONObject m : Store.items(list(store, "messages", device(body, store)))) {
            String number = digits(Reply.opt(m, "message_phone_number"));
            JSONObject seen = newest.get(number);
            if (seen == null || Reply.opt(m, "message_date_time").compareTo(Reply.opt(seen, "message_date_time")) > 0) {
                newest.put(number, m);
            }
        }
        List<JSONObject> rows = new ArrayList<JSONObject>(newest.values());
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Reply.opt(b, "message_date_time").compareTo(Reply.opt(a, "message_date_time"));
            }
        });
        JSONArray list = new JSONArray();
        for (JSONObject m : rows) {
            list.put(new JSONObject(m.toString()));
        }
        JSONObject r = Reply.ok();
        r.put("message_info", list);
        return r;
    }

    /** {message_phone_number} -> message_conversation: that thread, oldest first. */
    static JSONObject conversation(JSONObject body, Store store) throws Exception {
        String device = device(body, store);
        String number = digits(Reply.need(body, "message_phone_number"));
        List<JSONObject> thread = new ArrayList<JSONObject>();
        for (JSONObject m : Store.items(list(store, "messages", device))) {
            if (digits(Reply.opt(m, "message_phone_number")).equals(number)) {
                thread.add(new JSONObject(m.toString()));
            }
        }
        Collections.sort(thread, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Reply.opt(a, "message_date_time").compareTo(Reply.opt(b, "message_date_time"));
            }
        });
        JSONObject r = Reply.ok();
        r.put("message_conversation", new JSONArray(thread));
        return r;
    }

    /** {keyword}: sets that keyword's web_keyword ("1" blocked, "0" allowed). */
    static JSONObject setKeyword(JSONObject body, Store store, String status) throws Exception {
        String keyword = Reply.need(body, "keyword");
        for (JSONObject k : Store.items(list(store, "web_keywords", device(body, store)))) {
            if (Reply.opt(k, "key_word").equalsIgnoreCase(keyword)) {
                k.put("web_keyword", status);
                return Reply.ok();
            }
        }
        return Reply.fail("404", "Unknown keyword: " + keyword);
    }
}
