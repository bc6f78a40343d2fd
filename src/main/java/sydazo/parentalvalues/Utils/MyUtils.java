package sydazo.parentalvalues.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.zalrelio.parentalvaluesparent.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens: toasts, a simple dialog, the network check and the date and
 * time formats. Server date-times come as "yyyy-MM-dd HH:mm:ss" and server dates as "yyyy-MM-dd".
 */
public class MyUtils {

    private static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String SERVER_DATE = "yyyy-MM-dd";
    private static final String SHOW_DATE = "dd MMM yyyy";

    private Context context;

    public MyUtils(Context context) {
        this.context = context;
    }

    /**
     * Error bodies from the network layer can be null (no response at all), so a null or empty
     * message shows a general error text instead of an empty toast.
     */
    public void showToast(String message) {
        if (message == null || message.length() == 0) {
            message = context.getString(R.string.something_went_wrong);
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * An alert with a single OK button. The context must be an Activity for the dialog to show.
     */
    public void showDailog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialogStyle);
        builder.setTitle(title)
                .setMessage(message)
                .setCancelable(true)
                .setPositiveButton("OK", null);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * True only when there is an active network that is connected (not merely connecting).
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Today's weekday as an English three-letter name, "Sun" to "Sat", whatever the device language.
     */
    public String currentDayOfWeek() {
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEE", Locale.ENGLISH);
        return dayFormat.format(new Date());
    }

    /**
     * Date part of a server date-time, e.g. "2019-03-07 14:05:09" gives "07 Mar 2019". A value
     * that does not parse is returned unchanged.
     */
    public String convertToDateShowFormat(String dateTime) {
        return reformat(dateTime, SERVER_DATE_TIME, SHOW_DATE);
    }

    /**
     * Time part of a server date-time, e.g. "2019-03-07 14:05:09" gives "02:05 PM". A value that
     * does not parse is returned unchanged.
     */
    public String getFormatedTime(String dateTime) {
        return reformat(dateTime, SERVER_DATE_TIME, "hh:mm a");
    }

    /**
     * A picked time in milliseconds as "HH:mm", e.g. 14:05. The text is parsed back to check it,
     * so a failure surfaces as ParseException.
     */
    public String getFormatedTime(long millseconds) throws ParseException {
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
        String time = timeFormat.format(new Date(millseconds));
        timeFormat.parse(time);
        return time;
    }

    /**
     * A server date ("yyyy-MM-dd", e.g. a date of birth "2012-05-14") as "14 May 2012". A value
     * that does not parse is returned unchanged.
     */
    public String convertToDateShow(String date) {
        return reformat(date, SERVER_DATE, SHOW_DATE);
    }

    /**
     * Parses a server date "yyyy-MM-dd". converttoString gives the same text back, so the two can
     * be used to sort date keys. Returns null when the text is not such a date.
     */
    public Date convertToDate(String input) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH);
        Date date = null;
        try {
            date = inputFormat.parse(input);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public String converttoString(Date inputdate) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(SERVER_DATE, Locale.ENGLISH);
        return dateFormat.format(inputdate);
    }

    /**
     * Today's date, e.g. "07 Mar 2019".
     */
    public String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat(SHOW_DATE, Locale.ENGLISH);
        return dateFormat.format(new Date());
    }

    /**
     * Hour of the day, 0 to 23.
     */
    public int getCurrentHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public int getCurrentMinutes() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    private String reformat(String value, String fromPattern, String toPattern) {
        if (value == null) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat(fromPattern, Locale.ENGLISH).parse(value);
            return new SimpleDateFormat(toPattern, Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return value;
        }
    }
}
