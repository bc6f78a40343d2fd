package sydazo.parentalvalues.Constants;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import sydazo.parentalvalues.Models.BlockAppsModel;
import sydazo.parentalvalues.Models.SelectDeviceModel;

/**
 * The Retrofit calls, each a POST with a JSON body, on paths the app also calls through
 * AndroidNetworking.
 */
public interface API {

    /** Blocks or allows one app (the model's package_name and app_status). */
    @POST("services/Parent_child_apps/parament_blocked_unblocked_apps")
    Call<BlockAppsModel> blockapp(@Body BlockAppsModel blockAppsModel);

    /** The parent's child devices. */
    @POST("Child_profile_update/child_devices_info")
    Call<List<SelectDeviceModel>> selectDeviceModelCall(@Body SelectDeviceModel selectDeviceModel);

    /**
     * The base URL a Retrofit client uses: {@code url}, or the backend named by the setting
     * {@code backend.url} (system property, else the environment variable BACKEND_URL) when set,
     * the same setting the app's AndroidNetworking requests obey.
     */
    static String base(String url) {
        String backend = System.getProperty("backend.url", System.getenv("BACKEND_URL"));
        return backend == null || backend.isEmpty() ? url : backend.replaceAll("/*$", "/");
    }
}
