/*
 * Abstract binding for a trip detail layout with an app bar, toolbar, content layout, like and
 * comment views, a floating action button, a MapLibre MapView and a RecyclerView, all stored once
 * in public final fields. It also holds a TripDetailViewModel variable. Subclasses fill the views
 * through the protected constructor and implement setViewModel to supply the model.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrivik.customeview.CommentView;
import com.ixrivik.customeview.SimpleLikeView;

import org.maplibre.android.maps.MapView;

import viewmodel.TripDetailViewModel;

public abstract class TripDetailBinding extends ViewDataBinding {
  // views
  public final AppBarLayout appBar;
  public final LinearLayout contentLayout;
  public final SimpleLikeView likeView;
  public final CommentView commentView;
  public final FloatingActionButton sectionExpandView;
  public final MapView sectionMapView;
  public final RecyclerView sectionRecyclerView;
  public final Toolbar toolbar;
  // variables
  protected TripDetailViewModel viewModel;
  protected TripDetailBinding(Object bindingComponent, View root, int localFieldCount,
      AppBarLayout appBar, LinearLayout contentLayout, SimpleLikeView likeView,
      CommentView commentView, FloatingActionButton sectionExpandView, MapView sectionMapView,
      RecyclerView sectionRecyclerView, Toolbar toolbar) {
    // The eight views are assigned after the base constructor returns and are never reassigned, so
    // callers can cache them for the binding's lifetime.
    super(bindingComponent, root, localFieldCount);
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.likeView = likeView;
    this.commentView = commentView;
    this.sectionExpandView = sectionExpandView;
    this.sectionMapView = sectionMapView;
    this.sectionRecyclerView = sectionRecyclerView;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so each concrete binding decides how a new model is stored in viewModel and applied
   * to its views.
   */
  public abstract void setViewModel(TripDetailViewModel viewModel);
}
