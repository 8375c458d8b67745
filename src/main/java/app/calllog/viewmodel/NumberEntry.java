/*
 * Plain mutable pair of a number and its label, both initially null.
 */
package app.calllog.viewmodel;

public final class NumberEntry {
    public String number;
    public String label;
}
