/*
 * Holds a phone number, its creation date and a row id. The one-argument constructor stamps the
 * current instant and leaves id at its default of 0.
 */
package calllog;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class CallLogEntry {
    public final String phoneNumber;
    public int id;
    public final Date dateCreate;

    public CallLogEntry(Date dateCreate, int id, String phoneNumber) {
        Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
        this.dateCreate = dateCreate;
        this.id = id;
        this.phoneNumber = phoneNumber;
    }

    public CallLogEntry(String phoneNumber) {
        this.dateCreate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
        this.phoneNumber = phoneNumber;
    }
}
