/*
 * Wraps one blocked URL string with a getter and a setter.
 */
package sydazo.parentalvalues.Models;

public class WebBlockedUrls {

    String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
