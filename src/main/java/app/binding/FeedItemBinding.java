/*
 * Holds the views of a trip entry in a feed as final fields. They are a card, a title and a date,
 * a map image, and a stats row with climb, distance and duration texts. There are also a like
 * view, three trip images, an additional text and a friends row. The constructor stores each
 * argument once, and callers fill these views directly because no binding variable is declared.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FeedItemBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView itemProfileTripMap;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat itemProfileTripStats;
    @NonNull
    public final com.google.android.material.card.MaterialCardView tripCard;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView itemProfileTripDate;
    @NonNull
    public final android.widget.LinearLayout itemFriends;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView itemProfileTripTitle;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView itemProfileTripsTvClimb;
    @NonNull
    public final com.ixrivik.customeview.FeedLikeView itemProfileTripLikeView;
    @NonNull
    public final android.widget.ImageView itemTripImage1;
    @NonNull
    public final android.widget.ImageView itemTripImage2;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView itemProfileTripsTvDistance;
    @NonNull
    public final android.widget.ImageView itemTripImage3;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView itemProfileTripsTvDuration;
    @NonNull
    public final com.google.android.material.textview.MaterialTextView itemTripAdditional;

    /**
     * The fourteen view arguments come in a different order from the fields. itemFriends and
     * itemProfileTripDate lead, tripCard sits between the map and the stats row, and the three
     * images come last. Six parameters share MaterialTextView and three share ImageView. Swapping
     * two of the same type compiles but shows, for example, the distance text in the duration
     * view.
     */
    protected FeedItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout itemFriends
        , com.google.android.material.textview.MaterialTextView itemProfileTripDate
        , com.ixrivik.customeview.FeedLikeView itemProfileTripLikeView
        , androidx.appcompat.widget.AppCompatImageView itemProfileTripMap
        , com.google.android.material.card.MaterialCardView tripCard
        , androidx.appcompat.widget.LinearLayoutCompat itemProfileTripStats
        , com.google.android.material.textview.MaterialTextView itemProfileTripTitle
        , com.google.android.material.textview.MaterialTextView itemProfileTripsTvClimb
        , com.google.android.material.textview.MaterialTextView itemProfileTripsTvDistance
        , com.google.android.material.textview.MaterialTextView itemProfileTripsTvDuration
        , com.google.android.material.textview.MaterialTextView itemTripAdditional
        , android.widget.ImageView itemTripImage1
        , android.widget.ImageView itemTripImage2
        , android.widget.ImageView itemTripImage3
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemProfileTripMap = itemProfileTripMap;
        this.itemProfileTripStats = itemProfileTripStats;
        this.tripCard = tripCard;
        this.itemProfileTripDate = itemProfileTripDate;
        this.itemFriends = itemFriends;
        this.itemProfileTripTitle = itemProfileTripTitle;
        this.itemProfileTripsTvClimb = itemProfileTripsTvClimb;
        this.itemProfileTripLikeView = itemProfileTripLikeView;
        this.itemTripImage1 = itemTripImage1;
        this.itemTripImage2 = itemTripImage2;
        this.itemProfileTripsTvDistance = itemProfileTripsTvDistance;
        this.itemTripImage3 = itemTripImage3;
        this.itemProfileTripsTvDuration = itemProfileTripsTvDuration;
        this.itemTripAdditional = itemTripAdditional;
    }
}
