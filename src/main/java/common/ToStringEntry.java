package common;

/**
 * One link of a ToStringHelper's list: a name and its value. The handler field is read by
 * ExecutorWrapper kind 1.
 */
public final class ToStringEntry {
    public Object name;
    public Object value;
    public Object next;
    public Object handler;
}
