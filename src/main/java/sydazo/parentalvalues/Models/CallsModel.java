/*
 * Holds one call record as five strings (type, duration, time, contact name and number), which its
 * accessors store and return unchanged, with no parsing.
 */
package sydazo.parentalvalues.Models;

/**
 * One call of the child's call history, as the server sends it (call_time holds call_date_time).
 */
public class CallsModel {

    /**
     * The fields are package-private and each is null until its setter runs. Duration and time
     * stay text, so any arithmetic or sorting must parse them first.
     */
    String call_type,call_duration,call_time,contact_name,contact_number;

    public String getCall_type() {
        return call_type;
    }

    public void setCall_type(String call_type) {
        this.call_type = call_type;
    }

    public String getCall_duration() {
        return call_duration;
    }

    public void setCall_duration(String call_duration) {
        this.call_duration = call_duration;
    }

    public String getCall_time() {
        return call_time;
    }

    public void setCall_time(String call_time) {
        this.call_time = call_time;
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_number() {
        return contact_number;
    }

    public void setContact_number(String contact_number) {
        this.contact_number = contact_number;
    }
}
