/*
 * Abstract binding for a layout with an app bar and toolbar that hold a back button, a title and a
 * text input, above a RecyclerView inside a SwipeRefreshLayout. Subclasses look up the eight views
 * and pass them in the constructor's parameter order. The constructor stores each in a public
 * final field that screen code reads directly.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class ListBinding extends ViewDataBinding {
  // views
  public final AppBarLayout appBar;
  public final RecyclerView recyclerView;
  public final SwipeRefreshLayout swipeRefresh;
  public final AppCompatImageView backButton;
  public final MaterialTextView titleText;
  public final TextInputLayout inputLayout;
  public final TextInputEditText inputText;
  public final Toolbar toolbar;
  protected ListBinding(Object bindingComponent, View root, int localFieldCount,
      AppBarLayout appBar, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh,
      AppCompatImageView backButton, MaterialTextView titleText, TextInputLayout inputLayout,
      TextInputEditText inputText, Toolbar toolbar) {
    // localFieldCount goes to ViewDataBinding unchanged, and each view argument is stored as
    // given, with no null check.
    super(bindingComponent, root, localFieldCount);
    this.appBar = appBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.backButton = backButton;
    this.titleText = titleText;
    this.inputLayout = inputLayout;
    this.inputText = inputText;
    this.toolbar = toolbar;
  }
}
