package com.ixrivik.util;

/**
 * Receives the selected index and an enabled flag from a selection control.
 */
public interface SelectionListener {
    void setSelectedIndex(int i);

    void setEnabledFlag(boolean b);
}
