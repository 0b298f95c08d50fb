package app.util;

import android.view.View;

/**
 * Long-press listener of a binding: hands the press to the binding's callback with the source id it
 * was made with.
 */
public final class ViewClickHandler implements View.OnLongClickListener {

    public interface ClickCallback {
        boolean onClick2(int sourceId, View callbackArg_0);
    }

    private final ClickCallback mListener;
    private final int mSourceId;

    public ViewClickHandler(ClickCallback listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public boolean onLongClick(View callbackArg_0) {
        return mListener.onClick2(mSourceId, callbackArg_0);
    }
}
