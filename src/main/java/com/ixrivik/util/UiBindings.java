/*
 * Static helpers that fill views from model data: single-view setters push one value into a view,
 * and container binders rebuild a LinearLayout's children from a list. Every container binder
 * first removes all existing children and then adds freshly built views, so calling it again fully
 * replaces the previous content, and several also switch the container between VISIBLE and GONE
 * depending on whether there is data. Images load through Picasso's shared instance, so requests
 * finish asynchronously after the method returns. Without an add button, avatar rows overlap each
 * icon after the first by a quarter of its size through a negative left margin.
 */
package com.ixrivik.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrivik.R;
import com.ixrivik.customeview.RiserUserIcon;
import com.ixrivik.customeview.RiserUserStatusIcon;
import com.ixrivik.customeview.WeatherItemView;
import com.ixrivik.riserkit.model.mapping.Photo;
import com.ixrivik.riserkit.model.mapping.User;
import com.ixrivik.riserkit.model.mapping.WeatherItem;
import com.ixrivik.ui.PhotoViewerActivity;
import com.ixrivik.ui.tripphoto.TripPhotoDetailActivity;
import com.squareup.picasso.Picasso;

import app.format.PhotoKt;

import kotlin.jvm.functions.Function1;

import java.util.List;

import app.obritra.ObriTra;

import app.datasource.UserRepository2;

import androidx.core.content.ContextCompat;

import app.viewmodel2.PhotoListViewModel;
import app.viewmodel2.UserListViewModel;
import app.viewmodel2.WeatherPicker;

import kotlin.Unit;

/**
 * UiBindings - a collection of static helper methods that bind data to views.
 */
public class UiBindings {

    /**
     * Null and empty URLs both count as missing and load a bundled placeholder under a colour
     * filter, while a real URL gets a gradient filter instead. The white drawable shows while
     * loading and on failure, and fit plus centerCrop scale to the view's measured size.
     */
    public static void loadImageUrl(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            Picasso.get()
                    .load(R.drawable.getaway_placeholder)
                    .transform(new ColorFilterTransformation(Color.parseColor("#AD222222")))
                    .error(R.drawable.bg_plain_white)
                    .placeholder(R.drawable.bg_plain_white)
                    .fit()
                    .noFade()
                    .centerCrop()
                    .into(imageView);
        } else {
            Picasso.get()
                    .load(url)
                    .transform(new ColorGradientFilterTransformation2(0, Color.parseColor("#383838"), 1.0F))
                    .error(R.drawable.bg_plain_white)
                    .placeholder(R.drawable.bg_plain_white)
                    .fit()
                    .noFade()
                    .centerCrop()
                    .into(imageView);
        }
    }

    /**
     * Rebuilds an avatar row, optionally led by a round add button whose click calls
     * listener.onAction when a listener is set. Each avatar's photo is fetched through
     * userRepository2 by user id rather than taken from the passed User, so the icons fill in
     * asynchronously.
     */
    public static void bindUserAvatars(LinearLayout container, List<User> users, int imageDimension,
                                              boolean addButton, UserListViewModel.UserListListener listener, UserRepository2 userRepository2) {

        container.removeAllViews();
        Context context = container.getContext();

        ViewGroup.MarginLayoutParams defaultParams = new LinearLayout.LayoutParams(imageDimension, imageDimension);
        // Without the add button, icons after the first overlap by a quarter, e.g. 40 px icons get
        // a -10 px left margin; with it they are spaced 8 dp apart instead.
        if (!addButton) {
            defaultParams.setMargins(-imageDimension / 4, 0, 0, 0);
        } else {
            defaultParams.setMargins(0, 0, DensityUtils.dpToPxInt(8), 0);
        }
        // Used for the add button and the first avatar; it gets a right margin only when the add
        // button is shown, so otherwise the first avatar has no margins.
        ViewGroup.MarginLayoutParams addParams = new LinearLayout.LayoutParams(imageDimension, imageDimension);

        // Hidden only when there is neither an add button nor a user; a null list with addButton
        // set leaves a visible but empty container, because nothing below runs.
        if (!addButton && (users == null || users.isEmpty())) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }

        if (users != null) {
            if (addButton) { // Add a button to add friends
                addParams.setMargins(0, 0, DensityUtils.dpToPxInt(8), 0);

                ImageView addIcon = new ImageView(context);
                addIcon.setBackgroundResource(R.drawable.bg_circle);
                addIcon.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context,
                        R.color.riser_green_0CCE6B)));
                addIcon.setImageResource(R.drawable.ic_add_friend);
                addIcon.setScaleType(ImageView.ScaleType.CENTER);
                addIcon.setLayoutParams(addParams);

                addIcon.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onAction();
                    }
                });

                container.addView(addIcon);
            }

            for (int i = 0, n = users.size(); i < n; i++) {
                User user = users.get(i);

                RiserUserIcon userIcon = new RiserUserIcon(context);
                userIcon.setBoarderWith(DensityUtils.dpToPxInt(1));
                // The URL is applied through userIcon.post so the view is touched on its UI thread
                // whichever thread the callback runs on; the error callback does nothing, leaving
                // the icon without a loaded photo. userRepository2 must be non-null whenever users
                // is non-empty.
                userRepository2.getUser(user.getId(), new Function1<User, Unit>() {
                    @Override
                    public Unit invoke(User loadedUser) {
                        userIcon.post(new Runnable() {
                            @Override
                            public void run() {
                                userIcon.setIconUrl(loadedUser.getPhotoUrlThumb());
                            }
                        });
                        return null;
                    }
                }, new Function1<Error, Unit>() {
                    @Override
                    public Unit invoke(Error e) {
                        return null;
                    }
                }, false);

                // Only the first icon uses addParams, so it carries no negative overlap margin.
                if (i == 0) {
                    userIcon.setLayoutParams(addParams);
                } else {
                    userIcon.setLayoutParams(defaultParams);
                }
                userIcon.setUserId(user.getId());

                container.addView(userIcon);
            }
        }
    }

    /**
     * Same row layout as bindUserAvatars without the add button, but each icon takes its photo
     * straight from the User's thumbnail URL, so no repository lookup is made.
     */
    public static void bindUserIcons(LinearLayout container, List<User> users, int imageDimension) {

        container.removeAllViews();
        Context context = container.getContext();

        ViewGroup.MarginLayoutParams defaultParams = new LinearLayout.LayoutParams(imageDimension, imageDimension);
        defaultParams.setMargins(-imageDimension / 4, 0, 0, 0);

        ViewGroup.MarginLayoutParams addParams = new LinearLayout.LayoutParams(imageDimension, imageDimension);

        if (users == null || users.isEmpty()) {
            container.setVisibility(View.GONE);
        } else {
            container.setVisibility(View.VISIBLE);
        }

        if (users != null) {
            for (int i = 0, n = users.size(); i < n; i++) {
                User user = users.get(i);

                RiserUserIcon userIcon = new RiserUserIcon(context);
                userIcon.setBoarderWith(DensityUtils.dpToPxInt(1));
                userIcon.setIconUrl(user.getPhotoUrlThumb());

                if (i == 0) {
                    userIcon.setLayoutParams(addParams);
                } else {
                    userIcon.setLayoutParams(defaultParams);
                }
                userIcon.setUserId(user.getId());

                container.addView(userIcon);
            }
        }
    }

    /**
     * -1 means no icon and leaves the current image untouched; any other id is passed on to
     * setImageResource.
     */
    public static void setImageResourceIfValid(final ImageView view, final int iconResId) {
        if (iconResId != -1) {
            view.setImageResource(iconResId);
        }
    }

    /**
     * Like bindUserIcons but with status icons marked as participating; a null or empty list
     * returns right after clearing and leaves the container's visibility as it was.
     */
    public static void bindUserStatusIcons(LinearLayout container, List<User> users, int imageDimension) {
        container.removeAllViews();
        if (users == null || users.isEmpty()) {
            return;
        }
        Context context = container.getContext();

        ViewGroup.MarginLayoutParams defaultParams = new LinearLayout.LayoutParams(imageDimension, imageDimension);
        defaultParams.setMargins(-imageDimension / 4, 0, 0, 0);

        ViewGroup.MarginLayoutParams addParams = new LinearLayout.LayoutParams(imageDimension, imageDimension);
        addParams.setMargins(0, 0, 0, 0);

        for (int i = 0, n = users.size(); i < n; i++) {
            User user = users.get(i);
            RiserUserStatusIcon userIcon = new RiserUserStatusIcon(context);
            userIcon.setBoarderWith(20);

            if (i == 0) {
                userIcon.setLayoutParams(addParams);
            } else {
                userIcon.setLayoutParams(defaultParams);
            }
            userIcon.setParticipating(true);
            userIcon.setUserId(user.getId());
            userIcon.setIconUrl(user.getPhotoUrlThumb());

            container.addView(userIcon);
        }
    }

    /**
     * Lays photos out in rows of three equal-width tiles of fixed height, and in editable mode
     * turns one extra slot after the real photos into an add-photo tile. Example: 4 photos,
     * editable, give photosCount 5 and two rows; the second row shows photo 3, the add tile at
     * index 4, and an empty ImageView at index 5 that still takes its third of the width. A null
     * photo list leaves the container empty.
     */
    public static void bindPhotoGrid(LinearLayout container, PhotoListViewModel viewModel) {
        container.removeAllViews();
        Context context = container.getContext();
        final List<Photo> photos = viewModel.getPhotos();
        if (photos != null) {
            // 1 in editable mode, reserving the slot for the add tile and enabling long clicks on
            // photos.
            final int realPhotosOffset = viewModel.getEditable() ? 1 : 0;
            int big = (int) context.getResources().getDimension(R.dimen.adapter_photo_big);
            int padding = (int) context.getResources().getDimension(R.dimen.adapter_photo_padding);
            int realPhotosCount = photos.size();
            int photosCount = realPhotosOffset != 0 ? realPhotosCount + 1 : realPhotosCount;
            for (int i = 0; i < photosCount; i += 3) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // MATCH_PARENT width and WRAP_CONTENT height for each row.
                linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                container.addView(linearLayout);
                for (int j = 0; j < 3; j++) {
                    // Final copy so the click lambdas capture this slot's own index.
                    final int photoIndex = i + j;
                    ImageView view = new ImageView(context);
                    // Zero width with weight 1 splits the row into equal thirds, each big pixels
                    // tall.
                    ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(0, big, 1.0f);
                    layoutParams.setMargins(padding, padding, padding, padding);
                    view.setLayoutParams(layoutParams);
                    linearLayout.addView(view, j);
                    // photosCount - realPhotosOffset is the real photo count, so only existing
                    // photos are read from the list.
                    if (photoIndex < photosCount - realPhotosOffset) {
                        final Photo mappedLocalOrThumbPhoto = photos.get(photoIndex);
                        Picasso.get().load(PhotoKt.getLocalOrThumbUrl(mappedLocalOrThumbPhoto))
                                .fit()
                                .noFade()
                                .centerCrop()
                                .into(view);
                        view.setOnClickListener(view1 -> {
                            // Without a trip id the viewer gets the whole list positioned at this
                            // photo; with one, the trip photo detail screen opens for this photo's
                            // id.
                            if (viewModel.getTripId() == null) {
                                PhotoViewerActivity.startWithPhotos(
                                        context, photos, photoIndex
                                );
                                return;
                            }
                            TripPhotoDetailActivity.Launcher.start(
                                    context, viewModel.getTripId(), mappedLocalOrThumbPhoto.getId(), false
                            );
                        });
                        // Long clicks reach the view model listener only in editable mode and
                        // return true to consume the event.
                        if (realPhotosOffset != 0) {
                            view.setOnLongClickListener(v -> {
                                viewModel.getListener().onPhotoClick(mappedLocalOrThumbPhoto, v);
                                return true;
                            });
                        }
                    } else if (realPhotosOffset != 0 && photoIndex < photosCount) {
                        // The add tile fills only slot photosCount - 1 in editable mode, and its
                        // click asks the view model listener to add a photo.
                        Picasso.get().load(R.drawable.photo_avatar_copy_2)
                                .fit()
                                .noFade()
                                .centerCrop()
                                .into(view);
                        view.setOnClickListener(view1 -> viewModel.getListener().onAddPhoto());
                    }
                }
            }
        }
    }

    /**
     * A null or empty URL falls back to the section placeholder; both paths then fit and
     * center-crop into the view.
     */
    public static void loadImageOrPlaceholder(ImageView mRiserSectionImage, String url) {
        (TextUtils.isEmpty(url) ? Picasso.get().load(R.drawable.placeholder_section) :
                Picasso.get().load(url)).fit().centerCrop().into(mRiserSectionImage);
    }

    /**
     * Builds exactly five equal-weight slots whenever items is non-null: extra items are ignored,
     * and missing ones leave slots with no weather item set that still hold their width. Each
     * filled slot gets its item with the fadeOut flag, and fadeOut also picks the grey_dark text
     * colour over grey_light. A null list leaves the container empty.
     */
    public static void bindWeatherForecast(LinearLayout weatherContainer, List<WeatherItem> items, boolean fadeOut) {
        weatherContainer.removeAllViews();
        if (items != null) {
            Resources resources = weatherContainer.getResources();
            int black = resources.getColor(R.color.grey_dark);
            int grey = resources.getColor(R.color.grey_light);

            LinearLayout.LayoutParams layoutParams;
            for (int weatherIndex = 0; weatherIndex < 5; weatherIndex++) {
                layoutParams = new LinearLayout.LayoutParams(0, -2);
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.weight = 1.0f;
                WeatherItemView itemWeather = new WeatherItemView(weatherContainer.getContext());
                if (weatherIndex < items.size()) {
                    itemWeather.setWeather(items.get(weatherIndex), fadeOut);
                }
                itemWeather.setLayoutParams(layoutParams);
                itemWeather.setGravity(Gravity.CENTER);
                itemWeather.setTextColor(fadeOut ? black : grey);
                weatherContainer.addView(itemWeather);
            }
        }
    }

    /**
     * Shows one column per badge with its icon above its title, or hides the container for a null
     * or empty list.
     */
    public static void bindTextBadges(LinearLayout tagsContainer, List<String> badges) {
        tagsContainer.removeAllViews();
        if (badges != null && !badges.isEmpty()) {
            tagsContainer.setVisibility(View.VISIBLE);
            Context context = tagsContainer.getContext();
            int greenColor = context.getResources().getColor(R.color.green_section);
            int badgePadding = (int) context.getResources().getDimension(R.dimen.badge_padding);
            int imageSize = (int) context.getResources().getDimension(R.dimen.adapter_photo_comment);
            for (int i = 0, size = badges.size(); i < size; i++) {
                // WRAP_CONTENT width and MATCH_PARENT height, with badge_padding to the right of
                // each column.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -1);
                layoutParams.setMargins(0, 0, badgePadding, 0);
                layoutParams.gravity = Gravity.CENTER;
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setGravity(Gravity.CENTER);
                linearLayout.setLayoutParams(layoutParams);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                // Shared by the image and the text view; neither changes it afterwards.
                LinearLayout.LayoutParams elementParams = new LinearLayout.LayoutParams(-2, -2);

                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(elementParams);

                linearLayout.addView(imageView);

                TextView tagTextView = new TextView(context);
                tagTextView.setLayoutParams(elementParams);
                tagTextView.setTextColor(greenColor);
                tagTextView.setGravity(Gravity.CENTER);
                linearLayout.addView(tagTextView);

                tagsContainer.addView(linearLayout);

                // A lookup result of 0 is taken as no resource, leaving that title or icon empty
                // while the column stays in the row.
                final int tagTitleRes = ObriTra.TagLookup.getTagTitleRes(badges.get(i));
                if (tagTitleRes != 0) {
                    tagTextView.setText(tagTitleRes);
                }
                final int badgeIconRes = ObriTra.TagLookup.getBadgeIcon(badges.get(i));
                if (badgeIconRes != 0) {
                    // The icon is scaled to fit inside an adapter_photo_comment-sized square.
                    Picasso.get()
                            .load(badgeIconRes)
                            .resize(imageSize, imageSize)
                            .centerInside()
                            .noFade()
                            .into(imageView);
                }
            }
        } else {
            tagsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sets the left compound drawable at its intrinsic size and clears the other three sides;
     * drawableId 0 removes the left one too.
     */
    public static void setLeftDrawable(TextView view, int drawableId) {
        view.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
    }

    public static void setIconResource(ImageView imageView, int iconId) {
        imageView.setImageResource(iconId);
    }

    public static void setPhotoResource(ImageView imageView, int photoId) {
        imageView.setImageResource(photoId);
    }

    /**
     * true shows the remove text on a red tint, false the add text on a blue tint.
     */
    public static void setJalvenorButtonState(Button jalvenorButton, boolean isEnabled) {
        jalvenorButton.setText(isEnabled ? R.string.Remove_from_jalvenor : R.string.Add_to_my_Jalvenor);
        if (isEnabled) {
            jalvenorButton
                    .setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(jalvenorButton.getContext(),
                            R.color.riser_red_E2410A)));
        } else {
            jalvenorButton
                    .setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(jalvenorButton.getContext(),
                            R.color.riser_blue_116899)));
        }
    }

    /**
     * The picker decides which icon the view gets.
     */
    public static void showImageWith(ImageView imageView, WeatherPicker picker) {
        picker.updateWeatherIcon(imageView);
    }

    /**
     * Icon-only variant of bindTextBadges sized by adapter_photo_medium; a tag whose icon lookup
     * returns 0 leaves an empty ImageView that still takes its right padding.
     */
    public static void bindBadgeIcons(LinearLayout badgesContainer, List<String> badges) {
        badgesContainer.removeAllViews();
        if (badges != null && !badges.isEmpty()) {
            badgesContainer.setVisibility(View.VISIBLE);
            Context context = badgesContainer.getContext();
            int badgePadding = (int) context.getResources().getDimension(R.dimen.badge_padding);
            int imageSize = (int) context.getResources().getDimension(R.dimen.adapter_photo_medium);
            for (int i = 0, size = badges.size(); i < size; i++) {
                ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);

                ImageView imageView = new ImageView(context);
                layoutParams.setMargins(0, 0, badgePadding, 0);
                imageView.setLayoutParams(layoutParams);

                badgesContainer.addView(imageView);

                final int badgeIconRes = ObriTra.TagLookup.getBadgeIcon(badges.get(i));
                if (badgeIconRes != 0) {
                    Picasso.get()
                            .load(badgeIconRes)
                            .resize(imageSize, imageSize)
                            .centerInside()
                            .noFade()
                            .into(imageView);
                }
            }
        } else {
            badgesContainer.setVisibility(View.GONE);
        }
    }
}
