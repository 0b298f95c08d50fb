/*
 * Lists the user's friends for selection and returns the chosen ids to the activity that launched
 * it. Companion.start puts the preselected ids and a showSelected flag into the intent. onCreate
 * opens the Realm, builds a FriendsDataSource with this activity as listener, starts the friends
 * load and marks the preselected users in the adapter. Loaded friends arrive through
 * onFriendsLoaded, are filtered in FriendsLoadedCallback and handed to the adapter, and onSuccess
 * writes the adapter's selection into resultIntent as the result. The friendsKey extra carries ids
 * both in and out, and Companion.getSelectedFriends reads it from the returned intent. A separate
 * invite flow shares an invite intent and records a tracker event on a matching OK result.
 */
package com.ixrivik.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixrivik.R;
import com.ixrivik.customeview.EmptyView;
import com.ixrivik.riserkit.model.mapping.FRIEND_STATUS;
import com.ixrivik.riserkit.model.mapping.User;
import com.ixrivik.riserkit.usertracking.Event;
import com.ixrivik.util.InviteSharer;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.g0_2;

import adapters.FriendsAdapter;
import adapters.ShareAppAdapter;

import app.AppContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import datasources.FriendsDataSource;
import datasources.LocalImageDataSource;
import datasources.OnlineDataSource;
import datasources.RealmDataSource;

import extensions.ActivityExtensions;

import kd.a0_2;
import kd.l_2;
import kd.m_2;
import kd.q_2;

import logging.Logger2;

import pe.j_2;

import qd.i_2;

import viewholders.FriendViewHolder;

import views.ViewIds;

import yc.u_2;

/**
 * Lets the user pick accepted friends and returns the ids of the selected ones as the activity result.
 */
public final class ChooseFriendsActivity extends AppCompatActivity implements FriendsDataSource.Listener, FriendViewHolder.Listener {
    /**
     * Key for every realmDelegate access; getRealm and setRealm both use entry 0.
     */
    static final i_2[] realmProperties = new i_2[] {
            a0_2.e(new q_2(ChooseFriendsActivity.class, "realm", "getRealm()Lio/realm/Realm;", 0))
    };
    public static final Companion Companion = new Companion(null);
    /**
     * Request code passed by Companion.start; callers compare the code they get in
     * onActivityResult with Companion.getRequestCode.
     */
    private static final int requestCode;
    /**
     * Extra name for the ids on the launching intent and on the result intent alike.
     */
    private static final String friendsKey;
    private static final String showSelectedKey;
    private final md.c_2 realmDelegate;
    public RealmDataSource localDataSource;
    public FriendsDataSource datasource;
    public FriendsAdapter adapter;
    /**
     * One Intent reused as the result; saveResult clears and refills its friends extra on each
     * call.
     */
    private final Intent resultIntent;
    /**
     * When false and some ids were preselected, those friends are left out of the list.
     */
    private boolean showSelected;
    /**
     * Starts as an empty array and is never null; loadSelectedFriends replaces it only with a
     * non-empty array from the launching intent.
     */
    private long[] selectedFriends;
    private final OnlineDataSource repository;
    private HashMap viewCache;

    /**
     * These accessors let Companion read the private static constants.
     */
    public static final String accessFriendsKey() {
        return friendsKey;
    }

    public static final int accessRequestCode() {
        return requestCode;
    }

    public static final String accessShowSelectedKey() {
        return showSelectedKey;
    }

    public final FriendsAdapter getAdapter() {
        FriendsAdapter adapter = this.adapter;
        if (adapter == null) {
            l_2.r("adapter");
        }

        return adapter;
    }

    /**
     * A missing, null or empty array leaves selectedFriends empty. Otherwise the ids are kept as
     * given and the matching users are read from the local Realm. Ids with no local user stay in
     * selectedFriends but are not marked in the adapter, and if nothing matches the adapter
     * selection is left unchanged.
     */
    public final void loadSelectedFriends(Intent intent) {
        l_2.f(intent, "intent");
        String key = friendsKey;

        if (!intent.hasExtra(key))
            return;
        long[] selected = intent.getLongArrayExtra(key);
        if (selected != null && selected.length != 0) {
            this.selectedFriends = selected;

            RealmResults results = this.getRealm().where(User.class).in("id", zc.d_2.n(selected)).findAll();

            if (results.size() > 0) {
                FriendsAdapter adapter = this.adapter;
                if (adapter == null) {
                    l_2.r("adapter");
                }

                // copyFromRealm returns unmanaged copies, so the adapter holds users that are not
                // tied to this Realm instance.
                List friends = this.getRealm().copyFromRealm(results);
                l_2.e(friends, "realm.copyFromRealm(selectedFriends)");
                adapter.setSelectedUsers(friends);
            }
        }
    }

    public final long[] getSelectedFriends() {
        return this.selectedFriends;
    }

    @Override
    public void onFriendsLoaded(List<? extends User> user, boolean allFriends) {
        l_2.f(user, "user");
        pe.m_2.b(this, null, new ChooseFriendsActivity.FriendsLoadedCallback(user), 1, null);
    }

    public final boolean isShowSelected() {
        return this.showSelected;
    }

    /**
     * The Realm must be set before the data sources because localDataSource wraps it; onCreate
     * then builds the adapter's LocalImageDataSource on the same Realm.
     */
    public final void initDataSources() {
        this.setRealm(AppContainer.openRealmDefault(AppContainer.Companion.getInstance(), null, 1, null));
        this.localDataSource = new RealmDataSource(this.getRealm());
        this.datasource = new FriendsDataSource(this.repository, this.localDataSource, this);
    }

    /**
     * Rebuilds the result extra from the adapter's selection. The old extra is removed first, so
     * an empty selection leaves no friendsKey extra and Companion.getSelectedFriends then returns
     * an empty array. Selected users with ids 3 and 7 give the ids 3 and 7 in the adapter's order.
     */
    public final void saveResult() {
        FriendsAdapter friendsAdapter = this.adapter;
        if (friendsAdapter == null) {
            l_2.r("adapter");
        }

        List<? extends User> selected = friendsAdapter.getSelectedUsers();
        this.resultIntent.removeExtra(friendsKey);
        if (selected.size() > 0) {
            Intent intent = this.resultIntent;

            Collection ids = new ArrayList(zc.j_2.p(selected, 10));

            for (Iterator<? extends User> iterator = selected.iterator(); iterator.hasNext(); ) {
                ids.add(iterator.next().getId());
            }

            // The ids are stored under friendsKey after passing through zc.j_2.e0, and
            // Companion.getSelectedFriends reads that key with getLongArrayExtra.
            intent.putExtra(friendsKey, zc.j_2.e0(ids));
        }

    }

    @Override
    public void onError(Error error) {
        l_2.f(error, "error");
        SwipeRefreshLayout refreshLayout;
        if ((refreshLayout = (SwipeRefreshLayout) this.findViewCached(ViewIds.swipeRefreshLayout)) != null) {
            boolean refreshing = false;
            refreshLayout.setRefreshing(refreshing);
        }

    }

    @Override
    public void onSuccess(g0_2 model, boolean allFriends) {
        l_2.f(model, "model");
        this.saveResult();
        this.setResult(-1, this.resultIntent);
    }

    /**
     * Builds an invite intent and shares it with the invite text; InviteFriendCallback launches it
     * for the app chosen from the share list.
     */
    public final void inviteFriend(View v) {
        l_2.f(v, "v");

        InviteSharer.Companion sharer = InviteSharer.Companion;
        Intent inviteIntent = sharer.createInviteIntent(this);
        String inviteText = this.getString(R.string.Invite_friends);
        l_2.e(inviteText, "getString(R.string.Invite_friends)");
        // Mask 8 leaves the optional argument after the text at its default value.
        InviteSharer.Companion.shareDefault(sharer, this, inviteIntent, inviteText, null, new ChooseFriendsActivity.InviteFriendCallback(inviteIntent), 8, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        StringBuilder message = (new StringBuilder()).append("onActivityResult: requestCode=").append(requestCode).append(", resultCode=");
        Logger2.debug(message.append(resultCode).toString());
        // Only results for the invite request code are handled: an invite is tracked only on
        // RESULT_OK with data, and any other outcome is just logged.
        if (requestCode == InviteSharer.Companion.getRequestCode()) {
            if (resultCode == -1 && data != null) {
                AppContainer.Companion.getInstance().getTracker().trackEvent(new Event.Invite("Firebase", "ChooseFriends"));
            } else {
                Logger2.debug("onActivityResult: not invitation send");
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityExtensions.setupActivityDefault(this, null, 1, null);
        Long currentUserId = AppContainer.Companion.getInstance().getUserId();
        if (currentUserId != null) {
            long userId = currentUserId;
            // Defaults to true when the caller passed no flag.
            this.showSelected = this.getIntent().getBooleanExtra(showSelectedKey, true);
            this.setContentView(R.layout.activity_choose_friends);
            ActivityExtensions.setupToolbar(this, (Toolbar) this.findViewCached(ViewIds.toolbar), true);
            this.initDataSources();
            this.adapter = new FriendsAdapter(this, new LocalImageDataSource(this.getRealm()));
            RecyclerView recyclerView = (RecyclerView) this.findViewCached(ViewIds.chooceFriendsRecyclerView);
            l_2.e(recyclerView, "chooceFriendsRecyclerView");
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView = (RecyclerView) this.findViewCached(ViewIds.chooceFriendsRecyclerView);
            l_2.e(recyclerView, "chooceFriendsRecyclerView");
            FriendsAdapter friendsAdapter = this.adapter;
            if (friendsAdapter == null) {
                l_2.r("adapter");
            }

            recyclerView.setAdapter(friendsAdapter);
            FriendsDataSource friendsDataSource = this.datasource;
            if (friendsDataSource == null) {
                l_2.r("datasource");
            }

            // Friends arrive later through onFriendsLoaded; the preselection below needs the
            // adapter, so it has to come after the adapter is created.
            friendsDataSource.loadFriends(userId, true);
            Intent intent = this.getIntent();
            l_2.e(intent, "intent");
            this.loadSelectedFriends(intent);
        } else {
            this.setResult(0);
            this.finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // datasource is null only after the no-user branch of onCreate, where nothing was opened
        // and there is nothing to release.
        if (this.datasource == null) {
            return;
        }
        FriendsDataSource friendsDataSource = this.datasource;
        if (friendsDataSource == null) {
            l_2.r("datasource");
        }

        // The load is cancelled and the listener cleared before the repository and the Realm are
        // released.
        friendsDataSource.cancel();
        friendsDataSource = this.datasource;
        if (friendsDataSource == null) {
            l_2.r("datasource");
        }

        friendsDataSource.setListener(null);
        this.repository.destroy();
        this.getRealm().close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        l_2.f(item, "item");
        if (item.getItemId() == 16908332) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    static {
        requestCode = 20;
        friendsKey = "FRIENDS_KEY";
        showSelectedKey = "SHOW_SELECTED_KEY";
    }

    private final Realm getRealm() {
        return (Realm) this.realmDelegate.b(this, realmProperties[0]);
    }

    private final void setRealm(Realm realm) {
        this.realmDelegate.a(this, realmProperties[0], realm);
    }

    /**
     * resultIntent and selectedFriends start non-null, so saveResult and the list filter need no
     * null checks; the repository is taken from AppContainer at construction.
     */
    public ChooseFriendsActivity() {
        Intent intent = new Intent();
        this.resultIntent = intent;
        this.showSelected = true;
        this.selectedFriends = new long[0];
        realmDelegate = md.a_2.a.a();
        this.repository = AppContainer.Companion.getInstance().getOnlineDataSource();
    }

    /**
     * A null lookup is stored but tried again on the next call, because a null cache hit falls
     * through to findViewById.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public static final class Companion {
        /**
         * Uses startActivityForResult, so the caller must be an Activity; the result arrives under
         * getRequestCode.
         */
        public final void start(Activity context, long[] friends, boolean showSelected) {
            l_2.f(context, "context");
            l_2.f(friends, "friends");
            Intent intent = new Intent(context, ChooseFriendsActivity.class);
            intent.putExtra(ChooseFriendsActivity.accessFriendsKey(), friends);
            intent.putExtra(ChooseFriendsActivity.accessShowSelectedKey(), showSelected);
            context.startActivityForResult(intent, getRequestCode());
        }

        // Bit 4 of the mask means showSelected takes its default value.
        public static void startDefault(Companion companion, Activity context, long[] friends, boolean showSelected, int mask, Object marker) {
            if ((mask & 4) != 0) {
                showSelected = true;
            }

            companion.start(context, friends, showSelected);
        }

        public final int getRequestCode() {
            return ChooseFriendsActivity.accessRequestCode();
        }

        /**
         * Never returns null: a missing extra and a null array both become an empty array.
         */
        public final long[] getSelectedFriends(Intent intent) {
            l_2.f(intent, "intent");
            long[] result;
            if (!intent.hasExtra(ChooseFriendsActivity.accessFriendsKey())) {
                result = new long[0];
            } else {
                long[] friends = intent.getLongArrayExtra(ChooseFriendsActivity.accessFriendsKey());
                if (friends == null) {
                    friends = new long[0];
                }

                result = friends;
            }

            return result;
        }

        private Companion() {
        }

        public Companion(kd.g_2 marker) {
            this();
        }
    }

    /**
     * Keeps the list from onFriendsLoaded; handle passes UpdateAdapterCallback to pe.m_2.c, and
     * that callback does the filtering and the adapter update.
     */
    final class FriendsLoadedCallback extends m_2 implements jd.l_2 {
        private final List<? extends User> user;

        public final void handle(j_2<ChooseFriendsActivity> receiver) {
            l_2.f(receiver, "$receiver");

            final class UpdateAdapterCallback extends m_2 implements jd.l_2 {
                public final void handle(ChooseFriendsActivity it) {
                    l_2.f(it, "it");
                    // The first pass keeps friends whose status passes l_2.b against
                    // FRIEND_STATUS.ACCEPTED's value; a null status is first replaced by an empty
                    // string.
                    Iterable source = FriendsLoadedCallback.this.user;
                    Collection destination = new ArrayList();
                    Iterator iterator = source.iterator();

                    Object element;
                    while (iterator.hasNext()) {
                        element = iterator.next();
                        User friend = (User) element;
                        FRIEND_STATUS accepted = FRIEND_STATUS.ACCEPTED;
                        String acceptedValue = accepted.getValue();
                        String friendStatus = friend.getFriendStatus();
                        if (friendStatus == null) {
                            friendStatus = "";
                        }

                        if (l_2.b(acceptedValue, friendStatus)) {
                            destination.add(element);
                        }
                    }

                    List friends = (List) destination;
                    // The second pass runs only when showSelected is false and some ids were
                    // preselected, and it drops each friend for which zc.d_2.p(selectedFriends,
                    // id) is true. With showSelected true, the accepted list is shown unchanged.
                    if (!ChooseFriendsActivity.this.isShowSelected() && ChooseFriendsActivity.this.getSelectedFriends().length != 0) {
                        source = friends;
                        destination = new ArrayList();
                        iterator = source.iterator();

                        while (iterator.hasNext()) {
                            element = iterator.next();
                            User friend = (User) element;
                            if (!zc.d_2.p(ChooseFriendsActivity.this.getSelectedFriends(), friend.getId())) {
                                destination.add(element);
                            }
                        }

                        friends = (List) destination;
                    }

                    ChooseFriendsActivity.this.getAdapter().setUsers(friends);
                    EmptyView emptyView = (EmptyView) ChooseFriendsActivity.this.findViewCached(ViewIds.chooceFriendsEmptyView);
                    l_2.e(emptyView, "chooceFriendsEmptyView");
                    int visibility;
                    // 0 is View.VISIBLE and 8 is View.GONE, so the empty view shows only when no
                    // friend is left after the filters.
                    if (friends.isEmpty()) {
                        visibility = 0;
                    } else {
                        visibility = 8;
                    }

                    emptyView.setVisibility(visibility);
                }

                @Override
                public Object l(Object obj) {
                    this.handle((ChooseFriendsActivity) obj);
                    return u_2.a;
                }

                UpdateAdapterCallback() {
                    super(1);
                }
            }

            pe.m_2.c(receiver, new UpdateAdapterCallback());
        }

        @Override
        public Object l(Object obj) {
            this.handle((j_2) obj);
            return u_2.a;
        }

        FriendsLoadedCallback(List<? extends User> user) {
            super(1);
            this.user = user;
        }
    }

    final class InviteFriendCallback extends m_2 implements jd.l_2 {
        private final Intent inviteIntent;

        /**
         * Starts the intent that info.createIntent builds from the invite intent, using
         * startActivity rather than asking for a result.
         */
        public final void handle(ShareAppAdapter.AppInfo info) {
            l_2.f(info, "info");
            ChooseFriendsActivity.this.startActivity(info.createIntent(inviteIntent));
        }

        @Override
        public Object l(Object obj) {
            this.handle((ShareAppAdapter.AppInfo) obj);
            return u_2.a;
        }

        InviteFriendCallback(Intent inviteIntent) {
            super(1);
            this.inviteIntent = inviteIntent;
        }
    }
}
