/*
 * Binds a form layout with title, tags and photos headers, title and note EditTexts, and
 * LinearLayout containers for tags and photos to AbstractDoubleInputBinding. The public
 * constructor lets mapBindings collect the views by viewIds. The private constructor passes them
 * on in the superclass order and keeps the root LinearLayout. The dirty flag alone carries the
 * binding state between invalidateAll, hasPendingBindings and executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixrivik.R;

public class CreateSectionBinding2 extends AbstractDoubleInputBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    viewIds.put(R.id.createSectionTitleHeader, 1);
    viewIds.put(R.id.createSectionTitle, 2);
    viewIds.put(R.id.createSectionNote, 3);
    viewIds.put(R.id.createSectionTagsHeader, 4);
    viewIds.put(R.id.createSectionTags, 5);
    viewIds.put(R.id.createSectionPhotosHeader, 6);
    viewIds.put(R.id.createSectionPhotos, 7);
  }

  // views
  private final LinearLayout rootLayout;

  private long dirtyFlags = -1;

  public CreateSectionBinding2(DataBindingComponent bindingComponent, View root) {
    // Size 8 because seven ids take slots 1 to 7 and slot 0 is the root LinearLayout.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
  }

  private CreateSectionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (EditText) bindings[3]
        , (LinearLayout) bindings[7]
        , (TextView) bindings[6]
        , (LinearLayout) bindings[5]
        , (TextView) bindings[4]
        , (EditText) bindings[2]
        , (TextView) bindings[1]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Reads the flag under the same lock that invalidateAll and executeBindings take, so another
   * thread sees the latest write; any nonzero value, including the initial -1, counts as pending.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
