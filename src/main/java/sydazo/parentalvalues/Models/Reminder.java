/*
 * Keeps one reminder as five strings, with a getter and setter per field. Nothing is parsed or
 * validated, so the id, type, date and time are only as well-formed as what the caller sets.
 */
package sydazo.parentalvalues.Models;

/**
 * One reminder of the child's: its id, type, description, date and time, kept as strings.
 */
public class Reminder {
    /**
     * The fields are package-private, and a field never set reads as null. Date and time are held
     * apart, so a full moment needs both.
     */
    String reminder_id,reminder_type,reminder_desc,reminder_date,reminder_time;

    public String getReminder_id() {
        return reminder_id;
    }

    public void setReminder_id(String reminder_id) {
        this.reminder_id = reminder_id;
    }

    public String getReminder_type() {
        return reminder_type;
    }

    public void setReminder_type(String reminder_type) {
        this.reminder_type = reminder_type;
    }

    public String getReminder_desc() {
        return reminder_desc;
    }

    public void setReminder_desc(String reminder_desc) {
        this.reminder_desc = reminder_desc;
    }

    public String getReminder_date() {
        return reminder_date;
    }

    public void setReminder_date(String reminder_date) {
        this.reminder_date = reminder_date;
    }

    public String getReminder_time() {
        return reminder_time;
    }

    public void setReminder_time(String reminder_time) {
        this.reminder_time = reminder_time;
    }
}
