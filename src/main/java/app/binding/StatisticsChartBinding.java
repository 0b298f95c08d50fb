/*
 * Concrete binding for a bar-chart card built from an array of root views rather than a single
 * root. The first root serves as RoundedBarChartBinding2's root, and setRootTag tags the whole
 * array. mapBindings finds a layout container, the chart, a header and a badge text by id; slot 0
 * holds the card view. One dirty flag is set by invalidateAll and cleared by executeBindings, and
 * field changes are ignored.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.ui.statistics.chart.RoundedBarChart;

public class StatisticsChartBinding extends RoundedBarChartBinding2 {

	private static final ViewDataBinding.IncludedLayouts INCLUDES;
	private static final SparseIntArray VIEW_IDS;

	static {
		INCLUDES = null;
		VIEW_IDS = new SparseIntArray();
		VIEW_IDS.put(R.id.container, 1);
		VIEW_IDS.put(R.id.chart, 2);
		VIEW_IDS.put(R.id.header, 3);
		VIEW_IDS.put(R.id.chartYearLegendProBadge, 4);
	}

	private final MaterialCardView container;
	private long dirtyFlags;

	/**
	 * roots must hold at least one view, because the constructor below reads roots[0]; 5 is the
	 * slot count, the card plus four id-mapped views.
	 */
	public StatisticsChartBinding(DataBindingComponent bindingComponent, View[] roots) {
		this(bindingComponent, roots, ViewDataBinding.mapBindings(bindingComponent, roots, 5, INCLUDES, VIEW_IDS));
	}

	private StatisticsChartBinding(DataBindingComponent bindingComponent, View[] roots,
		Object[] bindings) {
		// The ConstraintLayout found by R.id.container (slot 1) goes to the superclass, while this
		// class's own container field is the card in slot 0. The badge (slot 4) and header (slot
		// 3) are both MaterialTextView, so only argument order keeps them apart.
		super(bindingComponent, roots[0], 0, (com.ixrivik.ui.statistics.chart.RoundedBarChart) bindings[2],
			(MaterialTextView) bindings[4], (ConstraintLayout) bindings[1], (MaterialTextView) bindings[3]);
		this.dirtyFlags = -1;
		this.container = (MaterialCardView) bindings[0];
		this.container.setTag(null);
		// Records this binding on every root in the array, not just roots[0].
		this.setRootTag(roots);
		invalidateAll();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			dirtyFlags = 0;
		}
	}
}
