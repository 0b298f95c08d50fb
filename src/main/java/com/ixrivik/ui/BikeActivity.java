/*
 * Shows one bike with its details, likes and comments, found by a long id that must arrive in the
 * launching intent; without that extra the activity finishes at once. onCreate opens a Realm
 * through initDataSources and builds the bike, user and image data sources on it and on the shared
 * online data source, then wires the adapter, like view and comment view to them. loadBike fetches
 * the bike and its comments, at start and on each pull-to-refresh. When the bike arrives, the view
 * model, views and ownership flag update, and ownership decides whether the edit and delete menu
 * appears. onDestroy detaches the views, destroys the data sources and closes the Realm, in that
 * order.
 */
package com.ixrivik.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrivik.R;
import com.ixrivik.customeview.CommentView;
import com.ixrivik.customeview.LikeView;
import com.ixrivik.riserkit.model.mapping.Bike;
import com.ixrivik.riserkit.model.mapping.Comment;
import com.ixrivik.riserkit.usertracking.Screen;
import com.ixrivik.util.ScreenLifecycleObserver;

import adapters.BikeAdapter;

import app.AppContainer;

import app.binding.BikeCommentsBinding;

import datasource.BikeDataSource;
import datasource.BrandFetcher;
import datasource.LikedByUserDataSource;
import datasource.LocalImageDataSource;
import datasource.OnlineDataSource;
import datasource.RealmDataSource;
import datasource.UserDataSource;

import extensions.ActivityExtensions;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jd.l_2;

import kd.a0_2;
import kd.m_2;
import kd.q_2;
import kd.z_2;

import pe.h_2;
import pe.j_2;

import qd.i_2;

import res.ViewIds;

import viewmodel.BikeViewModel;

import yc.u_2;

/**
 * Acts as the comment view's observer, so a comment posted through that view is appended to the
 * adapter's list without refetching.
 */
public final class BikeActivity extends AppCompatActivity implements CommentView.Observer {
    /**
     * Single entry describing the realm property; getRealm and setRealm both pass entry 0 to
     * realmDelegate.
     */
    static final i_2[] delegatedProperties = {a0_2.e(new q_2(BikeActivity.class, "realm", "getRealm()Lio/realm/Realm;", 0))};
    public static final Companion Companion = new Companion(null);
    /**
     * Intent extra key for the bike id; createIntent writes it and onCreate requires it.
     */
    private static final String BIKE_EXTRA_KEY = "KEYBIKE";
    /**
     * Holds the Realm that initDataSources stores and getRealm reads; onDestroy closes it.
     */
    private final md.c_2 realmDelegate = md.a_2.a.a();
    /**
     * Stays null until initDataSources runs, which onDestroy uses to tell whether onCreate got
     * past its early finish.
     */
    public BikeDataSource bikeDataSource;
    public UserDataSource userDataSource;
    public BikeAdapter adapter;
    /**
     * False until a loaded bike belongs to the current user; until then onCreateOptionsMenu
     * inflates nothing.
     */
    private boolean isOwner;
    /**
     * Taken from the app container when the activity is built; shared by the bike and user data
     * sources and destroyed in onDestroy.
     */
    private final OnlineDataSource onlineDataSource = AppContainer.Companion.getInstance().getOnlineDataSource();
    public RealmDataSource realmDataSource;
    public LocalImageDataSource localImageDataSource;
    /**
     * Id read from the intent; both the bike fetch and the comments fetch use it.
     */
    private long bikeId;
    /**
     * Bound to the layout in onCreate; hasBike is set only after a bike is loaded.
     */
    private final BikeViewModel viewModel = new BikeViewModel();
    /**
     * Created on first lookup and maps a view id to the View found for it.
     */
    private HashMap viewCache;

    /**
     * Static launch helpers, so callers need not know the extra key.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Accepts and ignores the marker argument, then runs the private constructor.
         */
        public Companion(kd.g_2 marker) {
            this();
        }

        /**
         * Builds the intent with createIntent and starts it from the given context.
         */
        public final void start(Context context, long bikeId) {
            kd.l_2.f(context, "context");
            context.startActivity(createIntent(context, bikeId));
        }

        /**
         * Puts bikeId under the key that onCreate checks; an intent without it makes the activity
         * finish immediately.
         */
        public final Intent createIntent(Context context, long bikeId) {
            kd.l_2.f(context, "context");
            Intent intent = new Intent(context, BikeActivity.class);
            intent.addFlags(268435456);
            intent.putExtra(BikeActivity.getBikeExtraKey(), bikeId);
            return intent;
        }
    }

    /**
     * Gives other classes the extra key without exposing the private field.
     */
    public static final String getBikeExtraKey() {
        return BIKE_EXTRA_KEY;
    }

    /**
     * Reads the realm through the delegate; valid only after initDataSources has called setRealm.
     */
    private final Realm getRealm() {
        return (Realm) this.realmDelegate.b(this, delegatedProperties[0]);
    }

    /**
     * Stores the realm in the delegate under the same property entry that getRealm reads.
     */
    private final void setRealm(Realm value) {
        this.realmDelegate.a(this, delegatedProperties[0], value);
    }

    /**
     * Order matters: the extra is checked before any setup, the data sources exist before the
     * adapter and views need them, and the first load starts before the refresh listener is
     * attached.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        String key = BIKE_EXTRA_KEY;
        // Returning here leaves every data source null, which onDestroy relies on to skip its
        // cleanup.
        if (!intent.hasExtra(key)) {
            finish();
            return;
        }
        // The -1 default is returned only if the extra is present but is not a long.
        this.bikeId = getIntent().getLongExtra(key, -1L);
        Screen.Type type = Screen.Type.Bike;
        String bikeIdText = String.valueOf(this.bikeId);
        Screen.DetailScreen screen = new Screen.DetailScreen(type, bikeIdText);
        Lifecycle lifecycle = getLifecycle();
        kd.l_2.e(lifecycle, "lifecycle");
        // The observer is not stored in a field; it receives this activity's lifecycle and the
        // detail screen for this bike id.
        new ScreenLifecycleObserver(screen, lifecycle);
        ActivityExtensions.applyWindowStyle$default(this, null, 1, null);
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_bike);
        kd.l_2.e(binding, "DataBindingUtil.setConte\u2026, R.layout.activity_bike)");
        ((BikeCommentsBinding) binding).setViewModel(this.viewModel);
        int recyclerViewId = ViewIds.bikeRecyclerView;
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(recyclerViewId);
        kd.l_2.e(recyclerView, "bikeRecyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must precede getRealm and the adapter, because both read the realm and data sources
        // assigned here.
        initDataSources();
        Realm realm = getRealm();
        BrandFetcher brandFetcher = new BrandFetcher(realm);
        UserDataSource userDataSource = this.userDataSource;
        if (userDataSource == null) {
            kd.l_2.r("userDatasource");
        }
        LocalImageDataSource localImageDataSource = this.localImageDataSource;
        if (localImageDataSource == null) {
            kd.l_2.r("localImageDataSource");
        }
        // The adapter shares this activity's realm and user and image data sources; it shows
        // nothing until loadBike sets the bike and comments.
        this.adapter = new BikeAdapter(this, brandFetcher, userDataSource, localImageDataSource);
        RecyclerView recyclerView1 = (RecyclerView) _$_findCachedViewById(recyclerViewId);
        kd.l_2.e(recyclerView1, "bikeRecyclerView");
        BikeAdapter bikeAdapter = this.adapter;
        if (bikeAdapter == null) {
            kd.l_2.r("adapter");
        }
        recyclerView1.setAdapter(bikeAdapter);
        int swipeLayoutId = ViewIds.bikeSwipeLayout;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(swipeLayoutId);
        kd.l_2.e(swipeRefreshLayout, "bikeSwipeLayout");
        // The spinner is shown until the first bike load succeeds or fails; both paths call
        // setRefreshing(false).
        swipeRefreshLayout.setRefreshing(true);
        LikeView likeView = (LikeView) _$_findCachedViewById(ViewIds.likeView);
        BikeDataSource bikeDataSource = this.bikeDataSource;
        if (bikeDataSource == null) {
            kd.l_2.r("bikeDatasource");
        }
        // The like view gets its manager now but its likeable item only when the bike loads.
        likeView.setLikeManager(bikeDataSource);
        // The initial load runs before the refresh listener is attached; once it has succeeded or
        // failed the spinner is stopped, so a pull starts a new load.
        loadBike();
        ((SwipeRefreshLayout) _$_findCachedViewById(swipeLayoutId)).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                BikeActivity.this.loadBike();
            }
        });
        ActivityExtensions.setupToolbar(this, (Toolbar) _$_findCachedViewById(ViewIds.toolbar), true);
        int commentViewId = ViewIds.commentView;
        CommentView commentView = (CommentView) _$_findCachedViewById(commentViewId);
        BikeDataSource bikeDataSource2 = this.bikeDataSource;
        if (bikeDataSource2 == null) {
            kd.l_2.r("bikeDatasource");
        }
        // Comment posting goes through the bike data source; the observer below sends each new
        // comment to onCommentAdded.
        commentView.setManager(bikeDataSource2);
        ((CommentView) _$_findCachedViewById(commentViewId)).setObserver(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        kd.l_2.f(menu, "menu");
        if (this.isOwner) {
            getMenuInflater().inflate(R.menu.bike_detail, menu);
        }
        return true;
    }

    /**
     * Called from the load callback just before the menu is invalidated.
     */
    public final void setOwner(boolean owner) {
        this.isOwner = owner;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate may have finished early without setting up views, data sources or the realm.
        if (this.bikeDataSource == null) {
            return;
        }
        int commentViewId = ViewIds.commentView;
        ((CommentView) _$_findCachedViewById(commentViewId)).setObserver(null);
        ((LikeView) _$_findCachedViewById(ViewIds.likeView)).setLikeManager(null);
        ((CommentView) _$_findCachedViewById(commentViewId)).setManager(null);
        UserDataSource userDataSource = this.userDataSource;
        if (userDataSource == null) {
            kd.l_2.r("userDatasource");
        }
        userDataSource.destroy();
        BikeDataSource bikeDataSource = this.bikeDataSource;
        if (bikeDataSource == null) {
            kd.l_2.r("bikeDatasource");
        }
        bikeDataSource.destroy();
        this.onlineDataSource.destroy();
        getRealm().close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        kd.l_2.f(menuItem, "item");
        int itemId = menuItem.getItemId();
        if (itemId == 16908332) {
            finish();
            return true;
        } else if (itemId != R.id.edit_bike) {
            if (itemId != R.id.delete_bike) {
                return super.onOptionsItemSelected(menuItem);
            }
            confirmDeleteBike();
            return true;
        } else {
            // Uses the id of the bike held by the adapter, which the same load that set isOwner
            // has already filled.
            AddEditBikeActivity.Companion.startForBike(this, getAdapter().getBike().getId());
            return true;
        }
    }

    /**
     * Accessor used by the nested callbacks, which run after onCreate has assigned the adapter.
     */
    public final BikeAdapter getAdapter() {
        BikeAdapter bikeAdapter = this.adapter;
        if (bikeAdapter == null) {
            kd.l_2.r("adapter");
        }
        return bikeAdapter;
    }

    public final BikeDataSource getBikeDataSource() {
        BikeDataSource bikeDataSource = this.bikeDataSource;
        if (bikeDataSource == null) {
            kd.l_2.r("bikeDatasource");
        }
        return bikeDataSource;
    }

    public final BikeViewModel getViewModel() {
        return this.viewModel;
    }

    /**
     * Builds the confirmation dialog on the UI thread; "yes" calls deleteBike and "no" goes to
     * OnDeleteDialogCancelled, which does nothing else.
     */
    public final void confirmDeleteBike() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                final class DialogSetup extends m_2 implements l_2 {
                    public final void setup(pe.d_2<? extends DialogInterface> receiver) {
                        kd.l_2.f(receiver, "$receiver");
                        final class OnConfirmDelete extends m_2 implements l_2 {
                            public final void onConfirm(DialogInterface it) {
                                kd.l_2.f(it, "it");
                                BikeActivity.this.deleteBike();
                            }

                            @Override
                            public Object l(Object o) {
                                onConfirm((DialogInterface) o);
                                return u_2.a;
                            }

                            OnConfirmDelete() {
                                super(1);
                            }
                        }
                        receiver.j(android.R.string.yes, new OnConfirmDelete());
                        receiver.d(android.R.string.no, OnDeleteDialogCancelled.INSTANCE);
                    }

                    @Override
                    public Object l(Object o) {
                        setup((pe.d_2) o);
                        return u_2.a;
                    }

                    DialogSetup() {
                        super(1);
                    }
                }
                h_2.a(BikeActivity.this, R.string.Are_you_sure_you_want_to_delete_your_bike,
                        R.string.Delete_Bike, new DialogSetup()).a();
            }
        });
    }

    /**
     * Shows a progress dialog, then asks the bike data source to delete the adapter's bike;
     * success hides the dialog and finishes, while failure hides it, logs, and keeps the activity
     * open.
     */
    public final void deleteBike() {
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Holds the progress dialog so the success and failure callbacks, which run later,
                // can hide it.
                final z_2 dialogRef = new z_2<>();
                ProgressDialog dialog = h_2.h(BikeActivity.this, R.string.Delete_Bike, null, null, 6, null);
                dialogRef.e = dialog;
                dialog.show();
                Bike bike = BikeActivity.this.getAdapter().getBike();
                if (bike != null) {
                    bike.getId();
                    final class OnBikeDeleted extends m_2 implements jd.a_2 {
                        public final void onDeleted() {
                            // The delete callback may arrive off the UI thread, so hiding the
                            // dialog and finishing are posted to it.
                            BikeActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    ((ProgressDialog) dialogRef.e).hide();
                                    bf.a_2.a("bike deleted");
                                    BikeActivity.this.finish();
                                }
                            });
                        }

                        @Override
                        public Object invoke() {
                            onDeleted();
                            return u_2.a;
                        }

                        OnBikeDeleted() {
                            super(0);
                        }
                    }
                    final class OnDeleteFailed extends m_2 implements l_2 {
                        public final void onFailed(Error error) {
                            kd.l_2.f(error, "it");
                            // Only hiding the dialog is posted to the UI thread; the log line runs
                            // on the callback's own thread.
                            BikeActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    ((ProgressDialog) dialogRef.e).hide();
                                }
                            });
                            bf.a_2.b("delete trip failed " + error.getLocalizedMessage());
                        }

                        @Override
                        public Object l(Object o) {
                            onFailed((Error) o);
                            return u_2.a;
                        }

                        OnDeleteFailed() {
                            super(1);
                        }
                    }
                    BikeActivity.this.getBikeDataSource().deleteBike(bike, new OnBikeDeleted(), new OnDeleteFailed());
                }
            }
        });
    }

    @Override
    public void onCommentAdded(Comment comment) {
        kd.l_2.f(comment, "comment");
        List arrayList = new ArrayList();
        arrayList.addAll(getAdapter().getComments());
        arrayList.add(comment);
        getAdapter().setComments(arrayList);
    }

    /**
     * Opens the realm first because every local source built here takes it; one RealmDataSource is
     * shared by the bike and user data sources.
     */
    public final void initDataSources() {
        setRealm(AppContainer.openRealm$default(AppContainer.Companion.getInstance(), null, 1, null));
        RealmDataSource newRealmDataSource = this.realmDataSource = new RealmDataSource(getRealm());
        OnlineDataSource onlineDataSource = this.onlineDataSource;
        this.bikeDataSource = new BikeDataSource(onlineDataSource, newRealmDataSource, new LikedByUserDataSource(getRealm()));
        OnlineDataSource onlineDataSource2 = this.onlineDataSource;
        RealmDataSource realmDataSource = this.realmDataSource;
        if (realmDataSource == null) {
            kd.l_2.r("realmDataSource");
        }
        this.userDataSource = new UserDataSource(onlineDataSource2, realmDataSource);
        this.localImageDataSource = new LocalImageDataSource(getRealm());
    }

    /**
     * Starts two independent fetches, the bike and its comments, and each can succeed or fail
     * without the other; a pull-to-refresh repeats both.
     */
    public final void loadBike() {
        BikeDataSource bikeDataSource = this.bikeDataSource;
        if (bikeDataSource == null) {
            kd.l_2.r("bikeDatasource");
        }
        final class OnBikeLoaded extends m_2 implements l_2 {
            /**
             * All view changes are placed in UiUpdate, which is handed on through ShowBikeTask, so
             * the callback itself touches no view.
             */
            public final void onLoaded(final Bike bike) {
                kd.l_2.f(bike, "bike");
                final class ShowBikeTask extends m_2 implements l_2 {
                    public final void execute(j_2<BikeActivity> receiver) {
                        kd.l_2.f(receiver, "$receiver");
                        final class UiUpdate extends m_2 implements l_2 {
                            public final void update(BikeActivity it) {
                                kd.l_2.f(it, "it");
                                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) BikeActivity.this._$_findCachedViewById(ViewIds.bikeSwipeLayout);
                                kd.l_2.e(swipeRefreshLayout, "bikeSwipeLayout");
                                swipeRefreshLayout.setRefreshing(false);
                                // The adapter, like view and comment view all receive the same
                                // bike object.
                                BikeActivity.this.getAdapter().setBike(bike);
                                ((LikeView) BikeActivity.this._$_findCachedViewById(ViewIds.likeView)).setLikeable(bike);
                                ((CommentView) BikeActivity.this._$_findCachedViewById(ViewIds.commentView)).setItem(bike);
                                // hasBike is true only for a positive id; for example, an id of 0
                                // leaves it false.
                                BikeActivity.this.getViewModel().setHasBike(bike.getId() > 0L);
                                // Ownership is set before invalidateOptionsMenu so that the re-run
                                // of onCreateOptionsMenu sees the new value.
                                BikeActivity.this.setOwner(AppContainer.Companion.getInstance().isCurrentUser(bike.getUserId()));
                                BikeActivity.this.invalidateOptionsMenu();
                            }

                            @Override
                            public Object l(Object o) {
                                update((BikeActivity) o);
                                return u_2.a;
                            }

                            UiUpdate() {
                                super(1);
                            }
                        }
                        pe.m_2.c(receiver, new UiUpdate());
                    }

                    @Override
                    public Object l(Object o) {
                        execute((j_2) o);
                        return u_2.a;
                    }

                    ShowBikeTask() {
                        super(1);
                    }
                }
                pe.m_2.b(BikeActivity.this, null, new ShowBikeTask(), 1, null);
            }

            @Override
            public Object l(Object o) {
                onLoaded((Bike) o);
                return u_2.a;
            }

            OnBikeLoaded() {
                super(1);
            }
        }
        final class OnBikeFailed extends m_2 implements l_2 {
            @Override
            public Object l(Object o) {
                // Logging is left to the shared failure handler; this class adds only the spinner
                // reset.
                OnBikeFetchFailed.INSTANCE.onFailed((Error) o);
                // A failed load stops the spinner too, so a pull can start a retry.
                BikeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        ((SwipeRefreshLayout) BikeActivity.this._$_findCachedViewById(ViewIds.bikeSwipeLayout)).setRefreshing(false);
                    }
                });
                return u_2.a;
            }

            OnBikeFailed() {
                super(1);
            }
        }
        // mask 8: the last argument is replaced by its default value
        BikeDataSource.fetchBike$default(bikeDataSource, this.bikeId, new OnBikeLoaded(), new OnBikeFailed(), false, 8, null);
        BikeDataSource bikeDataSource2 = this.bikeDataSource;
        if (bikeDataSource2 == null) {
            kd.l_2.r("bikeDatasource");
        }
        final class OnCommentsLoaded extends m_2 implements l_2 {
            public final void onLoaded(List<? extends Comment> comments) {
                kd.l_2.f(comments, "it");
                // Replaces the adapter's whole list, so a refresh drops comments added locally
                // that the server did not return.
                BikeActivity.this.getAdapter().setComments(comments);
            }

            @Override
            public Object l(Object o) {
                onLoaded((List) o);
                return u_2.a;
            }

            OnCommentsLoaded() {
                super(1);
            }
        }
        // A failed comments fetch only logs, so the adapter keeps whatever comments it already
        // had.
        bikeDataSource2.fetchComments(this.bikeId, new OnCommentsLoaded(), OnCommentsFetchFailed.INSTANCE);
    }

    /**
     * The first call for an id runs findViewById and stores the result; later calls return the
     * stored View. A null result is stored too, but it reads as a miss, so the lookup is tried
     * again.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }
}
