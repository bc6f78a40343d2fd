/*
 * Keeps a static handle to the running Application, set in onCreate, so getInstance returns it;
 * before onCreate runs, getInstance returns null.
 */
package sydazo.parentalvalues.WebActivity;

import android.app.Application;

public class ParentalValuesApplication extends Application {

    public static final String PROPERTY_ID = "UA-00000000-0";
    private static ParentalValuesApplication appInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        appInstance = this;
    }

    public static synchronized ParentalValuesApplication getInstance() {
        return appInstance;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }
}
