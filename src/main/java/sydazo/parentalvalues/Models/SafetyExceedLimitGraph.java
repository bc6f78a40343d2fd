/*
 * One graph point made of a date and an exceeded-limit value, both strings with matching getters
 * and setters.
 */
package sydazo.parentalvalues.Models;

public class SafetyExceedLimitGraph {
    String date,exceed_limit;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getExceed_limit() {
        return exceed_limit;
    }

    public void setExceed_limit(String exceed_limit) {
        this.exceed_limit = exceed_limit;
    }
}
