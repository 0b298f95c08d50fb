/*
 * Holds the views of a login form with first and last name inputs, a newsletter view and a terms
 * text. The root is a LinearLayout that goes to the superclass with the other views, so this class
 * keeps no root field of its own. As in the other bindings here, construction maps the tree, tags
 * the root and schedules one pass that only clears the dirty flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ixrivik.R;
import com.ixrivik.customeview.NewsletterView;

public class IntroLoginBinding3 extends NewsletterFormBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * Every bit is set until the first binding pass, so a new instance reports pending bindings.
   */
  private long mDirtyFlags = -1L;

  static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each input layout comes just before its edit text: 1 and 2 for the first name, 3 and 4
        // for the last name.
        sViewsWithIds.put(R.id.introLoginFirstNameLayout, 1);
        sViewsWithIds.put(R.id.introLoginFirstName, 2);
        sViewsWithIds.put(R.id.introLoginLastNameLayout, 3);
        sViewsWithIds.put(R.id.introLoginLastName, 4);
        sViewsWithIds.put(R.id.introLoginNewsletter, 5);
        sViewsWithIds.put(R.id.introLoginTerms, 6);
    }

  public IntroLoginBinding3(DataBindingComponent bindingComponent,
      @NonNull View root) {
        // 7 slots are the root plus the six ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }


  private  IntroLoginBinding3(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
        // The edit text goes before its layout for each name, so indices run 2, 1, 4, 3, then the
        // newsletter view 5, the terms text 6 and the root 0 last.
        super(bindingComponent, root, 0
            , (TextInputEditText) bindings[2], (TextInputLayout) bindings[1], (TextInputEditText) bindings[4], (TextInputLayout) bindings[3], (NewsletterView) bindings[5], (TextView) bindings[6], (LinearLayout) bindings[0]);
        // contentContainer is a superclass field. Clearing its tag here is how the root's mapping
        // tag gets removed, which works only if that field holds bindings[0].
        this.contentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

  @Override
  public boolean hasPendingBindings() {
      synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

  @Override
  public void invalidateAll() {
      synchronized(this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false ;
    }

  @Override
  protected void executeBindings() {
      synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
