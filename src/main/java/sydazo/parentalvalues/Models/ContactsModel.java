package sydazo.parentalvalues.Models;

/**
 * One contact of the child's phone: name, number and the date it was stored.
 */
public class ContactsModel {

    String contacts_name,contacts_number,date_time;

    public String getContacts_name() {
        return contacts_name;
    }

    public void setContacts_name(String contacts_name) {
        this.contacts_name = contacts_name;
    }

    public String getContacts_number() {
        return contacts_number;
    }

    public void setContacts_number(String contacts_number) {
        this.contacts_number = contacts_number;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }
}
