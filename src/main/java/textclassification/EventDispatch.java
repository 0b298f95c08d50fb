/*
 * Wraps events and text classifications as t0 items and appends them to an ItemQueue in call
 * order.
 */
package textclassification;

import android.view.textclassifier.TextClassification;

import hx.l_2;

import t0.d_2;
import t0.g_2;
import t0.h_2;

import tw.j0_2;

public final class EventDispatch {
    public static final void dispatchEvent(ItemQueue itemQueue, Object key, String eventName, int order, l_2<? super g_2, j0_2> callback) {
        itemQueue.addItem(new d_2(key, eventName, order, callback));
    }

    public static void dispatchEventDefaults(ItemQueue itemQueue, Object key, String eventName, int order, l_2 callback, int defaultsMask, Object marker) {
        // Only bit value 4 of defaultsMask matters: a mask of 5 resets order to 0, while a mask of
        // 3 keeps the caller's order.
        if ((defaultsMask & 4) != 0) {
            order = 0;
        }
        dispatchEvent(itemQueue, key, eventName, order, callback);
    }

    public static final void dispatchClassification(ItemQueue itemQueue, Object key, TextClassification classification, int order) {
        // Classifications are queued as h_2 items, not d_2, with no callback.
        itemQueue.addItem(new h_2(key, classification, order));
    }
}
