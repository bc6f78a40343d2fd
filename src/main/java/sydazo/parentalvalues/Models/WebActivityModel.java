/*
 * Stores one web-history entry as five strings. Its accessors store and return each value
 * unchanged, with no url or date checks.
 */
package sydazo.parentalvalues.Models;

/**
 * One visited page of the child's web history: url, title, icon, date and time.
 */
public class WebActivityModel {

    /**
     * The fields are package-private, and date and time are separate fields. Any field left unset
     * reads as null.
     */
    String url,url_title,date,url_icon,time;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_title() {
        return url_title;
    }

    public void setUrl_title(String url_title) {
        this.url_title = url_title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl_icon() {
        return url_icon;
    }

    public void setUrl_icon(String url_icon) {
        this.url_icon = url_icon;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
