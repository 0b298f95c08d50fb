/*
 * Declares the abstract base for a layout with two images, a guideline and a title text. The
 * constructor passes the binding component, root and local field count to ViewDataBinding and
 * stores the four view references as public final fields for callers and subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;

public abstract class ImageTextGuidelineBinding extends ViewDataBinding {

	public final ImageView firstImage;
	public final ImageView secondImage;
	@NonNull
	public final Guideline guideline;
	@NonNull
	public final MaterialTextView titleText;

	protected ImageTextGuidelineBinding(Object _bindingComponent, View _root, int _localFieldCount,
			ImageView firstImage, ImageView secondImage, MaterialTextView titleText,
			Guideline guideline) {
		super(_bindingComponent, _root, _localFieldCount);
		this.firstImage = firstImage;
		this.secondImage = secondImage;
		this.titleText = titleText;
		this.guideline = guideline;
	}
}
