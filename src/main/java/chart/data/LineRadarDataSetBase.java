/*
 * Keeps the drawing settings that line and radar datasets share: visibility, circle drawing, line
 * width and an optional dash effect, layered on the entries and label handed to the superclass.
 * The ILineRadarDataSet getters just return these protected fields, and this class defines no
 * setters for them. Only lineWidth changes after its initializer, in the constructor.
 */
package chart.data;

import android.graphics.DashPathEffect;

import java.util.List;

import chart.interfaces.ILineRadarDataSet;
import chart.utils.Utils;

/**
 * Base dataset for line and radar DataSets.
 *
 */

public abstract class LineRadarDataSetBase<T extends ChartEntry> extends AppEvents<T> implements ILineRadarDataSet<T> {

    protected boolean visible = true;

    protected boolean drawCircles = true;

    /** line width, converted from 0.5 dp to pixels in the constructor */
    protected float lineWidth = 0.5f;

    protected DashPathEffect dashPathEffect = null;

    public LineRadarDataSetBase(List<T> yVals, String label) {
        super(yVals, label);

        lineWidth = Utils.convertDpToPixel(0.5f);
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public float getLineWidth() {
        return lineWidth;
    }

    @Override
    public DashPathEffect getDashPathEffect() {
        return dashPathEffect;
    }

    @Override
    public boolean isDrawCircles() {
        return drawCircles;
    }
}
