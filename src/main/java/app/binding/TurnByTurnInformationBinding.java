/*
 * Declares the abstract binding for the turn-by-turn information layout. It holds public final
 * references to its guideline, texts, separator, maneuver view, progress bar, background, three
 * swipe-info views and root layout. The static inflate methods inflate that layout through
 * ViewDataBinding.inflateInternal and return the result as this type.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.ixrivik.R;
import com.ixrivik.customeview.SwipeInfoView;
import com.ixrivik.customeview.maneuver.RiserManeuverView;

public abstract class TurnByTurnInformationBinding extends ViewDataBinding {

	@NonNull
	public final Guideline guideline;
	@NonNull
	public final MaterialTextView primaryText;
	@NonNull
	public final View separator;
	@NonNull
	public final MaterialTextView secondaryText;
	@NonNull
	public final RiserManeuverView maneuverView;
	@NonNull
	public final ProgressBar progressBar;
	public final View background;
	@NonNull
	public final SwipeInfoView leftSwipeInfo;
	@NonNull
	public final SwipeInfoView centerSwipeInfo;
	@NonNull
	public final SwipeInfoView rightSwipeInfo;
	/**
	 * This is a public field, separate from the root view passed to the constructor, so which view
	 * it refers to depends on the subclass.
	 */
	@NonNull
	public final ConstraintLayout rootLayout;
	@NonNull
	public final MaterialTextView distanceText;

	protected TurnByTurnInformationBinding(Object _bindingComponent, View _root, int _localFieldCount,
			Guideline guideline, MaterialTextView primaryText, View separator,
			MaterialTextView secondaryText, RiserManeuverView maneuverView, ProgressBar progressBar,
			View background, SwipeInfoView leftSwipeInfo, SwipeInfoView centerSwipeInfo,
			SwipeInfoView rightSwipeInfo, ConstraintLayout rootLayout, MaterialTextView distanceText) {
		super(_bindingComponent, _root, _localFieldCount);
		this.guideline = guideline;
		this.primaryText = primaryText;
		this.separator = separator;
		this.secondaryText = secondaryText;
		this.maneuverView = maneuverView;
		this.progressBar = progressBar;
		this.background = background;
		this.leftSwipeInfo = leftSwipeInfo;
		this.centerSwipeInfo = centerSwipeInfo;
		this.rightSwipeInfo = rightSwipeInfo;
		this.rootLayout = rootLayout;
		this.distanceText = distanceText;
	}

	@NonNull
	public static TurnByTurnInformationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, boolean attachToParent) {
		// Uses the default binding component from DataBindingUtil and otherwise behaves like the
		// four-argument overload.
		return inflate(inflater, container, attachToParent, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static TurnByTurnInformationBinding inflate(@NonNull LayoutInflater inflater,
			@Nullable ViewGroup container, boolean attachToParent, @Nullable Object component) {
		// The cast depends on inflateInternal returning a subclass of this type for this layout
		// id; any other binding class fails here with a ClassCastException.
		return (TurnByTurnInformationBinding)ViewDataBinding.inflateInternal(inflater, R.layout.view_turn_by_turn_information, container, attachToParent, component);
	}
}
