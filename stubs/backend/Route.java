// Stand-in for the parental-control service's backend, for running and testing the app on this
// machine: one route of the backend stand-in (see BackendServer).
package backend;

import org.json.JSONObject;

/**
 * One path of the backend stand-in. {@code body} is the request's JSON body (an empty object when the
 * request had none), with the query parameters added as strings. The answer is sent with HTTP 200; a
 * {@link Reply.Failure} thrown here is answered as the app-shaped failure it carries (HTTP 200), any
 * other exception as HTTP 500. Calls are synchronised on {@code store}.
 */
public interface Route {
    JSONObject answer(JSONObject body, Store store) throws Exception;
}
