/*
 * Mutable pair of enabled and debug flags extending o_2.c_2, set in the constructor and changed
 * afterwards through two setters.
 */
package settings;

import d2.o_2;

public final class SettingsState extends o_2.c_2 {
    private boolean debug;
    private boolean enabled;

    public SettingsState(boolean enabled, boolean debug) {
        this.enabled = enabled;
        this.debug = debug;
    }

    public final void setEnabled(boolean z) {
        this.enabled = z;
    }

    public final void setDebug(boolean z) {
        this.debug = z;
    }
}
