package calllog;

/**
 * Why a call was let through or blocked. Stored in call_log_entity by name.
 */
public enum BlockReason {
    NONE,
    ACCEPTED,
    ACCEPTED_BY_WHITELIST,
    BLOCKED_BY_BLACKLIST,
    BLOCKED_BY_NOT_IN_CONTACT,
    BLOCKED_BY_NOT_IN_FAVORITES,
    BLOCKED_BY_SCREEN_ON,
    OUTGOING_CALL,
    PRIVATE_NUMBER
}
