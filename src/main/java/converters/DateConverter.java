package converters;

import java.util.Date;

/**
 * Converts between Date and the epoch milliseconds stored in the date_create columns. null stays
 * null both ways.
 */
public final class DateConverter {
    public DateConverter(int i) {
    }

    public static Date toDate(Long timestamp) {
        if (timestamp == null) {
            return null;
        }
        return new Date(timestamp.longValue());
    }

    public static Long fromDate(Date date) {
        if (date == null) {
            return null;
        }
        return Long.valueOf(date.getTime());
    }
}
