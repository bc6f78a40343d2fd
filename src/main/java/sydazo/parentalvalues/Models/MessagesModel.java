/*
 * Holds one message record: sender name, phone number, body, read status, type and date-time, each
 * a string with a plain getter and setter. Read status and type are free text here, so any allowed
 * values come from whoever fills the object, and the date-time is never parsed.
 */
package sydazo.parentalvalues.Models;

public class MessagesModel {

    /**
     * All six fields are package-private, so code in this package can bypass the accessors.
     */
    String message_sender_name,message_phone_number,message_body,message_read_status,message_type,message_date_time;

    public String getMessage_sender_name() {
        return message_sender_name;
    }

    public void setMessage_sender_name(String message_sender_name) {
        this.message_sender_name = message_sender_name;
    }

    public String getMessage_phone_number() {
        return message_phone_number;
    }

    public void setMessage_phone_number(String message_phone_number) {
        this.message_phone_number = message_phone_number;
    }

    public String getMessage_body() {
        return message_body;
    }

    public void setMessage_body(String message_body) {
        this.message_body = message_body;
    }

    public String getMessage_read_status() {
        return message_read_status;
    }

    public void setMessage_read_status(String message_read_status) {
        this.message_read_status = message_read_status;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public String getMessage_date_time() {
        return message_date_time;
    }

    public void setMessage_date_time(String message_date_time) {
        this.message_date_time = message_date_time;
    }
}
