package calllog;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * A whitelist row of white_list_entity. The number is stored in the phoneNumber column.
 */
public final class LabeledEntry {
    public final String number;
    public int id;
    public final Date dateCreate;

    public LabeledEntry(Date dateCreate, int id, String number) {
        this.dateCreate = dateCreate;
        this.id = id;
        this.number = number;
    }

    /**
     * Stamped with the current time. id keeps its default of 0 until it is assigned.
     */
    public LabeledEntry(String number) {
        this.dateCreate = Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
        this.number = number;
    }
}
