// The FragmentStateAdapter internals that were inlined into HistoryPagerAdapter, moved here
// unchanged; the adapter now extends the library's FragmentStateAdapter. This file is left out of
// the build (pom.xml).
package app.browser.core;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.talrinix.browser.ui.BookmarksHistoryActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A two-page pager adapter that manages its page fragments itself. e creates or reuses a fragment
 * per item id, bindFragment places it in the holder's container, and removeFragment takes it out
 * again, saving state for in-range ids. Removals that cannot run while fragmentManager.P() is true
 * are deferred, and removeStaleFragments finishes them on later binds and attaches.
 */
final class HistoryPagerAdapterLibraryParts {
    /**
     * The prefix of every fragment tag this adapter adds; bindFragment appends the item id to it.
     */
    private static final String KEY_PREFIX_FRAGMENT = "f";
    /**
     * Page fragments under their item id. e adds an entry, and removeFragment drops it once the
     * fragment is removed or was never added.
     */
    public final p.h fragments;
    /**
     * Taken from the activity at construction. Every add and remove transaction goes through it,
     * and its P() result decides whether removeFragment defers and whether bindFragment retries
     * later.
     */
    public final k0.O_2 fragmentManager;
    /**
     * Set by d and cleared by g. Non-null means a RecyclerView is attached, and bindFragment calls
     * into it after each add.
     */
    public S1.c_2 mediator;
    /**
     * Saved state per item id. removeFragment writes it before a fragment is removed, and e reads
     * it when that page's fragment is made again.
     */
    public final p.h savedStates;
    /**
     * The activity's lifecycle. d registers the mediator's observer on it, and bindFragment
     * registers a retry on it.
     */
    public final androidx.lifecycle.v_2 lifecycle;
    /**
     * bindFragment and removeFragment throw whenever the list set in the constructor holds an
     * element.
     */
    public final B0.W_2 pendingOperations;
    /**
     * inGracePeriod is set when removeFragment finds fragmentManager.P() true and has to defer.
     * removeStaleFragments does nothing until it is set.
     */
    public boolean dataSetChanged;
    public boolean inGracePeriod;
    /**
     * Maps an item id to the view id of its container. A container id must appear at most once,
     * and findItemIdForViewHolder throws otherwise.
     */
    public final p.h viewHolderIds;

    /**
     * Takes the fragment manager and lifecycle from the activity once. Both are final and serve
     * every transaction and registration this adapter makes.
     */
    public HistoryPagerAdapter(BookmarksHistoryActivity activity) {
        k0.O_2 activityFragmentManager = activity.n();
        androidx.lifecycle.v_2 activityLifecycle = activity.m;

        this.fragments = new p.h();
        this.savedStates = new p.h();
        this.viewHolderIds = new p.h();
        // Only the list set on the next line is read by this class, in the emptiness checks of
        // bindFragment and removeFragment.
        B0.W_2 operationQueue = new B0.W_2(21, false);
        operationQueue.n = new CopyOnWriteArrayList<>();
        this.pendingOperations = operationQueue;
        dataSetChanged = false;
        inGracePeriod = false;
        this.fragmentManager = activityFragmentManager;
        this.lifecycle = activityLifecycle;
        // Stable ids can only be switched on while no observers are registered.
        if (a.a()) {
            throw new IllegalStateException("Cannot change whether this adapter has stable IDs while the adapter has registered observers.");
        }
        b = true;
    }

    /**
     * Leaves the view as the container's only child. A view that still has a parent cannot be
     * added again, so it is detached from any other parent first. If it is already in this
     * container, nothing changes; more than one child fails fast.
     */
    public static void placeViewInLayout(View view, FrameLayout frameLayout) {
        // Two or more children means the one-child rule has already failed, so the method stops
        // before changing anything.
        if (frameLayout.getChildCount() > 1) {
            throw new IllegalStateException("Design assumption violated.");
        }
        if (view.getParent() == frameLayout) {
            return;
        }
        if (frameLayout.getChildCount() > 0) {
            frameLayout.removeAllViews();
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        frameLayout.addView(view);
    }

    /**
     * Only ids 0 and 1, the two pages, are in range. Fragments and saved states under any other id
     * are dropped.
     */
    public static boolean isValidItemId(long itemId) {
        // For example, 0 and 1 pass, while 2 or -1 fail and their fragments are removed by
        // removeStaleFragments.
        return itemId >= 0L && itemId < 2;
    }

    /**
     * Always two pages. Keep this in step with isValidItemId and the position check in e.
     */
    @Override
    public final int a() {
        return 2;
    }

    /**
     * Ids equal positions, so id 0 is the bookmarks page and id 1 the history page.
     */
    @Override
    public final long b(int position) {
        // For example, position 1 returns 1, which then becomes the history fragment's key and its
        // tag suffix.
        return position;
    }

    /**
     * Only one RecyclerView may be attached at a time; a second call before g throws. g undoes
     * each of the three registrations below, so add any new one in both places.
     */
    @Override
    public final void d(RecyclerView recyclerView) {
        if (mediator != null) {
            throw new IllegalArgumentException();
        }
        // The mediator keeps the ViewPager2 and the three registrations made below, so g can
        // remove each one later.
        S1.c_2 fragmentMediator = new S1.c_2(this);
        mediator = fragmentMediator;
        ViewPager2 viewPager = S1.c_2.a(recyclerView);
        fragmentMediator.d = viewPager;
        S1.b_2 pageChangeCallback = new S1.b_2(fragmentMediator);
        fragmentMediator.a = pageChangeCallback;
        ((ArrayList) viewPager.o.b).add(pageChangeCallback);
        F1.Y_2 adapterDataObserver = new F1.Y_2(fragmentMediator, 1);
        fragmentMediator.b = adapterDataObserver;
        a.registerObserver(adapterDataObserver);
        G1.b_2 lifecycleObserver = new G1.b_2(fragmentMediator, 1);
        fragmentMediator.c = lifecycleObserver;
        lifecycle.a(lifecycleObserver);
    }

    /**
     * Binds an item. It maps the container's view id to the holder's item id, makes the page
     * fragment if none exists, attaches it when the container is on screen, and then tries the
     * stale cleanup.
     */
    @Override
    public final void e(F1.h0_2 holder, int position) {
        S1.d_2 fragmentViewHolder = (S1.d_2) holder;
        long boundItemId = fragmentViewHolder.e;
        FrameLayout frameLayout = (FrameLayout) fragmentViewHolder.a;
        // The generated id from f is what identifies this container in viewHolderIds.
        int id = frameLayout.getId();
        // A container being rebound to a different item first drops its previous item's fragment,
        // so one container never serves two ids.
        Long previousItemId = findItemIdForViewHolder(id);
        if (previousItemId != null && previousItemId.longValue() != boundItemId) {
            // For example, a container last bound to id 0 and now given id 1 removes fragment 0
            // and its mapping before it takes id 1.
            removeFragment(previousItemId);
            viewHolderIds.j(previousItemId);
        }
        // This is recorded after any old mapping is removed, so the container id appears once, as
        // findItemIdForViewHolder requires.
        viewHolderIds.h(boundItemId, id);
        // The fragment key is the position, which equals the holder's item id only because b
        // returns the position. Changing b would split these keys.
        long itemId = position;
        boolean needsGc = fragments.m;
        p.h fragmentMap = fragments;
        if (needsGc) {
            fragmentMap.c();
        }
        // A fragment is created only when none exists for this id. A state saved by an earlier
        // removal becomes its initial state.
        if (p.g_2.b(fragmentMap.n, fragmentMap.p_3, itemId) < 0) {
            k0.v_2 fragment;
            // Position 0 gets the bookmarks page, and any other position gets the history page.
            if (position == 0) {
                fragment = new BookmarksFragment();
            } else {
                fragment = new HistoryFragment();
            }
            // A missing saved state, or one without a bundle, leaves the new fragment's starting
            // bundle null.
            k0.u_2 savedState = (k0.u_2) savedStates.d(itemId, null);
            if (fragment.E != null) {
                throw new IllegalStateException("Fragment already added");
            }
            Bundle bundle = null;
            if (savedState != null) {
                Bundle stateBundle = savedState.m;
                if (stateBundle != null) {
                    bundle = stateBundle;
                }
            }
            fragment.n = bundle;
            fragmentMap.h(itemId, fragment);
        }
        // An unattached container is bound later, when i runs.
        if (frameLayout.isAttachedToWindow()) {
            bindFragment(fragmentViewHolder);
        }
        // Every bind is also a chance to clear fragments left over from a deferred removal.
        removeStaleFragments();
    }

    /**
     * Creates an empty FrameLayout as a page container. The -1 sizes make it match its parent in
     * both directions, and the fragment view is put into it later by placeViewInLayout.
     */
    @Override
    public final F1.h0_2 f(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        // The generated view id is the key used in viewHolderIds. View state saving is off,
        // because page state travels through savedStates.
        frameLayout.setId(View.generateViewId());
        frameLayout.setSaveEnabled(false);
        return new S1.d_2(frameLayout);
    }

    /**
     * Reverses every registration made in d and clears mediator so d can run again.
     */
    @Override
    public final void g(RecyclerView recyclerView) {
        // Must follow a matching d, because it reads the registrations that d stored in mediator.
        S1.c_2 fragmentMediator = this.mediator;
        ViewPager2 viewPager = S1.c_2.a(recyclerView);
        S1.b_2 pageChangeCallback = fragmentMediator.a;
        ((ArrayList) viewPager.o.b).remove(pageChangeCallback);
        F1.Y_2 adapterDataObserver = fragmentMediator.b;
        HistoryPagerAdapter adapter = fragmentMediator.f;
        adapter.a.unregisterObserver(adapterDataObserver);
        G1.b_2 lifecycleObserver = fragmentMediator.c;
        adapter.lifecycle.f(lifecycleObserver);
        fragmentMediator.d = null;
        this.mediator = null;
    }

    /**
     * Returns true for every holder.
     */
    @Override
    public final boolean h(F1.h0_2 holder) {
        S1.d_2 fragmentViewHolder = (S1.d_2) holder;
        return true;
    }

    /**
     * Binds the holder's fragment, which e left unbound if its container was not attached, and
     * then tries the stale cleanup.
     */
    @Override
    public final void i(F1.h0_2 holder) {
        bindFragment((S1.d_2) holder);
        // Running the cleanup after the bind gives deferred removals another chance on every
        // attach.
        removeStaleFragments();
    }

    /**
     * A released holder loses its fragment and its id mapping.
     */
    @Override
    public final void j(F1.h0_2 holder) {
        // The item is found through the container's view id, because the holder's mapping lives in
        // viewHolderIds.
        Long boundItemId = findItemIdForViewHolder(((FrameLayout) ((S1.d_2) holder).a).getId());
        if (boundItemId != null) {
            // removeFragment may defer while P() is true, but the mapping is dropped at once
            // either way, so a later cleanup sees the id as unbound.
            removeFragment(boundItemId);
            viewHolderIds.j(boundItemId);
        }
    }

    /**
     * Runs only during a grace period and only when fragmentManager.P() is false. Out-of-range ids
     * are always removed. While dataSetChanged is false, the grace period also ends, and in-range
     * fragments that are bound to no container and have no attached view are removed as well.
     */
    public final void removeStaleFragments() {
        // When this is skipped, inGracePeriod stays set, so the next e or i call tries again.
        if (inGracePeriod && !fragmentManager.P()) {
            p.f_2 staleIds = new p.f_2(0);
            int index = 0;
            while (true) {
                p.h fragmentMap = fragments;
                if (index >= fragmentMap.k()) {
                    break;
                }
                long itemId = fragmentMap.e(index);
                // Out-of-range ids also lose their container mapping at once, before the fragment
                // itself goes.
                if (!isValidItemId(itemId)) {
                    staleIds.add(itemId);
                    viewHolderIds.j(itemId);
                }
                index++;
            }
            if (!dataSetChanged) {
                inGracePeriod = false;
                int boundIndex = 0;
                while (true) {
                    p.h fragmentMap = fragments;
                    if (boundIndex >= fragmentMap.k()) {
                        break;
                    }
                    long itemId = fragmentMap.e(boundIndex);
                    p.h holderMap = viewHolderIds;
                    if (holderMap.m) {
                        holderMap.c();
                    }
                    if (p.g_2.b(holderMap.n, holderMap.p_3, itemId) < 0) {
                        k0.v_2 fragment = (k0.v_2) fragmentMap.d(itemId, null);
                        if (fragment != null) {
                            View view = fragment.R;
                            // A fragment whose view is still attached is kept.
                            if (view != null && view.getParent() != null) {
                                boundIndex++;
                                continue;
                            }
                        }
                        // This is reached both for an id with no fragment object and for a
                        // fragment whose view is missing or detached.
                        staleIds.add(itemId);
                    }
                    boundIndex++;
                }
            }
            // Removal waits until both scans finish, so fragments is not changed while it is being
            // indexed.
            p.a_2 iterator = new p.a_2(staleIds);
            while (iterator.hasNext()) {
                removeFragment((Long) iterator.next());
            }
        }
    }

    /**
     * Returns null when the container is bound to no item.
     */
    public final Long findItemIdForViewHolder(int viewHolderId) {
        // Scans every entry rather than stopping at the first match, so a duplicate container id
        // is always caught. For example, if ids 0 and 1 both list container 7, the second match
        // throws.
        Long l = null;
        int index = 0;
        while (true) {
            p.h holderMap = viewHolderIds;
            if (index >= holderMap.k()) {
                return l;
            }
            if (((Integer) holderMap.l(index)).intValue() == viewHolderId) {
                if (l != null) {
                    throw new IllegalStateException("Design assumption violated: a ViewHolder can only be bound to one item at a time.");
                }
                l = Long.valueOf(holderMap.e(index));
            }
            index++;
        }
    }

    /**
     * Branches on fragment.q() and whether its view exists. With q() set but no view, attaching
     * waits for a callback. With q() set and a view, the view is moved into the container.
     * Otherwise the fragment is added in a transaction, or the bind is retried later while
     * fragmentManager.P() is true.
     */
    public final void bindFragment(S1.d_2 fragmentViewHolder) {
        // The holder's item id must already have a fragment from e, or this throws.
        long itemId = fragmentViewHolder.e;
        k0.v_2 fragment = (k0.v_2) fragments.d(itemId, null);
        if (fragment == null) {
            throw new IllegalStateException("Design assumption violated.");
        }
        FrameLayout frameLayout = (FrameLayout) fragmentViewHolder.a;
        View view = fragment.R;
        // A view without q() set is an inconsistent state and fails fast.
        if (!fragment.q() && view != null) {
            throw new IllegalStateException("Design assumption violated.");
        }
        boolean added = fragment.q();
        k0.O_2 fragmentManager2 = fragmentManager;
        if (added && view == null) {
            // The view is attached once the fragment has created it.
            B0.K_2 attachCallback = new B0.K_2(this, fragment, frameLayout);
            d2.m_2 lifecycleCallbacks = fragmentManager2.n;
            ((CopyOnWriteArrayList) lifecycleCallbacks.o).add(new k0.D_2(attachCallback));
            return;
        }
        if (fragment.q() && view.getParent() != null) {
            if (view.getParent() != frameLayout) {
                placeViewInLayout(view, frameLayout);
            }
            return;
        }
        if (fragment.q()) {
            placeViewInLayout(view, frameLayout);
            return;
        }
        // Only a fragment with q() unset gets here. It has no view, because that combination threw
        // above.
        if (!fragmentManager2.P()) {
            // The attach callback is registered before the add, so the view is placed as soon as
            // the fragment creates it.
            B0.K_2 attachCallback = new B0.K_2(this, fragment, frameLayout);
            d2.m_2 lifecycleCallbacks = fragmentManager2.n;
            ((CopyOnWriteArrayList) lifecycleCallbacks.o).add(new k0.D_2(attachCallback));
            B0.W_2 operationQueue = pendingOperations;
            ArrayList arrayList = new ArrayList<>();
            Iterator it = ((CopyOnWriteArrayList) operationQueue.n).iterator();
            if (it.hasNext()) {
                throw A4.b_2.g(it);
            }
            try {
                if (fragment.O) {
                    fragment.O = false;
                }
                k0.a_2 transaction = new k0.a_2(fragmentManager2);
                StringBuilder sb = new StringBuilder();
                sb.append(KEY_PREFIX_FRAGMENT);
                // The tag uses the holder's item id, which equals the fragment key because b
                // returns the position.
                long tagItemId = fragmentViewHolder.e;
                sb.append(tagItemId);
                // The tag is "f" plus the item id, e.g. "f1" for the history page.
                transaction.e(0, fragment, sb.toString(), 1);
                // The new fragment's lifecycle is capped at STARTED.
                transaction.h(fragment, androidx.lifecycle.m_2.STARTED);
                // mediator.b(false) runs only after a successful hand-over, and it needs d to have
                // set mediator.
                if (!transaction.g) {
                    transaction.q.A(transaction, false);
                    mediator.b(false);
                } else {
                    throw new IllegalStateException("This transaction is already being added to the back stack");
                }
            } finally {
                // Runs on every exit, including a throw from the transaction.
                B0.W_2.y(arrayList);
            }
            return;
        }
        if (!fragmentManager2.I) {
            // Retry once the fragment manager can change state again.
            lifecycle.a(new S1.a_2(this, fragmentViewHolder));
        }
    }

    /**
     * Detaches the view from its container and drops saved state for out-of-range ids. Then one of
     * three things happens. Without q(), the fragment is only forgotten. While fragmentManager.P()
     * is true, the fragment stays in fragments and the grace period starts. Otherwise its state is
     * saved for in-range ids and it is removed in a transaction.
     */
    public final void removeFragment(long itemId) {
        // An id with no fragment is ignored, which makes a second call for the same id a no-op.
        p.h fragmentMap = fragments;
        k0.v_2 fragment = (k0.v_2) fragmentMap.d(itemId, null);
        if (fragment != null) {
            View view = fragment.R;
            if (view != null) {
                ViewParent parent = view.getParent();
                ViewGroup viewGroup = null;
                if (parent != null) {
                    viewGroup = (FrameLayout) parent;
                }
                // The whole container is cleared, not only this view.
                if (viewGroup != null) {
                    viewGroup.removeAllViews();
                }
            }
            if (!isValidItemId(itemId)) {
                savedStates.j(itemId);
            }
            if (!fragment.q()) {
                fragmentMap.j(itemId);
                return;
            }
            k0.O_2 fragmentManager2 = fragmentManager;
            if (fragmentManager2.P()) {
                inGracePeriod = true;
                return;
            }
            boolean added = fragment.q();
            B0.W_2 operationQueue = pendingOperations;
            // State is kept only for in-range ids. For example, id 1's state survives for the next
            // history fragment, while an id of 2 gets none.
            if (added && isValidItemId(itemId)) {
                ArrayList arrayList = new ArrayList<>();
                Iterator it = ((CopyOnWriteArrayList) operationQueue.n).iterator();
                if (it.hasNext()) {
                    throw A4.b_2.g(it);
                }
                String who = fragment.q;
                k0.V_2 fragmentState = (k0.V_2) ((HashMap) fragmentManager2.c.m).get(who);
                // The fragment must be registered with the fragment manager under its own who
                // string, or the call throws before anything is saved.
                if (fragmentState == null || !fragmentState.c.equals(fragment)) {
                    fragmentManager2.g0(new IllegalStateException("Fragment " + fragment + " is not currently in the FragmentManager"));
                    throw null;
                }
                k0.u_2 savedState = null;
                // When m is -1 or lower, savedState stays null, and null is what gets stored for
                // the id.
                if (fragmentState.c.m > -1) {
                    savedState = new k0.u_2(fragmentState.o());
                }
                B0.W_2.y(arrayList);
                // Stored under the item id so e can hand it to the next fragment created for the
                // same page.
                savedStates.h(itemId, savedState);
            }
            // The emptiness check on pendingOperations is repeated for the removal transaction,
            // independent of the state save above.
            ArrayList arrayList2 = new ArrayList<>();
            Iterator it2 = ((CopyOnWriteArrayList) operationQueue.n).iterator();
            if (it2.hasNext()) {
                throw A4.b_2.g(it2);
            }
            try {
                k0.a_2 transaction = new k0.a_2(fragmentManager2);
                transaction.g(fragment);
                if (!transaction.g) {
                    transaction.q.A(transaction, false);
                    // The id is forgotten only after the transaction is handed over. If an
                    // exception is thrown, it stays in fragments.
                    fragmentMap.j(itemId);
                } else {
                    throw new IllegalStateException("This transaction is already being added to the back stack");
                }
            } finally {
                B0.W_2.y(arrayList2);
            }
        }
    }
}
