package calllog;

import java.util.Date;

/**
 * A screened call, one row of call_log_entity. All fields start empty and are set one by one.
 */
public final class ContactEntry {
    public BlockReason blockReason;
    public Date dateCreate;
    public Long executionTimeInMs;
    public int id;
    public String phoneNumber;
}
