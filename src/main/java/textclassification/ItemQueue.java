/*
 * Collects items and filter predicates, then builds a t0.c_2 from the items that pass every
 * filter, with f_2.b sentinels acting as separators. addItem and addFilter only append, and
 * buildResult reads both lists without changing them. clear appends a sentinel instead of removing
 * anything, so earlier items still reach buildResult.
 */
package textclassification;

import hx.l_2;

import t0.f_2;

import v.k0_2;
import v.s0_2;

public final class ItemQueue {
    private final k0_2<t0.b_2> items = new k0_2<>(0, 1, null);
    private final k0_2<l_2<? super t0.b_2, Boolean>> filters = new k0_2<>(0, 1, null);

    public final void addItem(t0.b_2 item) {
        items.n(item);
    }

    public final void addFilter(l_2<? super t0.b_2, Boolean> filter) {
        filters.n(filter);
    }

    // Leading sentinels are dropped, consecutive sentinels collapse into one,
    // items rejected by any filter are skipped and a trailing sentinel is removed.
    public final t0.c_2 buildResult() {
        k0_2<t0.b_2> filtered = new k0_2<>(0, 1, null);
        // Holds the last item kept, not the last one read, so sentinels separated only by rejected
        // items also collapse.
        t0.b_2 last = null;
        s0_2<t0.b_2> itemList = this.items;
        int iterIndex = 0;
        boolean isFirst = true;
        while (iterIndex < itemList.b) {
            t0.b_2 item = (t0.b_2) itemList.a[iterIndex];
            // Sentinels are skipped only until the first non-sentinel item clears isFirst.
            if (!isFirst || item != f_2.b) {
                iterIndex++;
                isFirst = false;
                // Example: [S, a, S, b, S] with b rejected keeps a and the first S, drops the last
                // S as a repeat, and then the trailing check removes S, leaving [a].
                if (ItemChecks.isSentinel(item) && ItemChecks.isSentinel(last)) {
                    continue;
                }
                if (ItemChecks.isSentinel(item)) {
                    filtered.n(item);
                    last = item;
                } else {
                    s0_2<l_2<? super t0.b_2, Boolean>> filterList = this.filters;
                    int filterIndex = 0;
                    // An item is kept only after every filter returns true; the first false
                    // rejects it. With no filters, every item is kept.
                    while (true) {
                        if (filterIndex >= filterList.b) {
                            filtered.n(item);
                            last = item;
                            break;
                        }
                        if (!((Boolean) ((l_2) filterList.a[filterIndex]).invoke(item))) {
                            break;
                        }
                        filterIndex++;
                    }
                }
            } else {
                iterIndex++;
            }
        }
        // An empty result yields null here, which is not a sentinel, so nothing is removed.
        if (ItemChecks.isSentinel(
                (t0.b_2) (!filtered.g() ? filtered.a[filtered.b - 1] : null))) {
            filtered.B(filtered.b - 1);
        }
        return new t0.c_2(filtered.s());
    }

    public final void clear() {
        // Older items stay in the list; the sentinel only separates them from later ones.
        items.n(f_2.b);
    }

}
