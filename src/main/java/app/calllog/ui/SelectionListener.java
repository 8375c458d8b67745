package app.calllog.ui;

import app.calllog.viewmodel.NumberEntry;

/**
 * Receives the number picked in the contact picker.
 */
public interface SelectionListener {
    void onSelected(NumberEntry entry);
}
