package chart.data;

import android.util.Log;

/**
 * Data-Wrapper for PieChart entries.
 * Pie entries have no x values; they carry a label instead.
 *
 */
public class PieEntry extends ChartEntry {


    /**
     * Pie entries identify a slice by this label rather than by an x value.
     */
    private String label;

    @Override
    @Deprecated
    public float getX(){
        // Kept only for the superclass contract; the call still returns the inherited value after
        // logging.
        Log.i("DEPRECATED", "Pie entries do not have x values");
        return super.getX();
    }

    /**
     * Returns the label (description) of this entry.
     *
     * @return
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the label (description) of this entry.
     *
     * @param label
     */
    public void setLabel(String label) {
        this.label = label;
    }
}
