package app.handlers;

/**
 * The item callbacks that the binding classes take as variables and read their texts from.
 */
public final class ItemHandlers {

    private ItemHandlers() {
    }

    /** A list entry that shows a label. */
    public interface LabelSource {
        String getLabel();
    }

    /** A route entry's listener, which also names the entry. */
    public interface RouteListener {
        String getLabel();
    }

    /** A clickable entry with a title. */
    public interface ClickHandler {
        String getTitle();
    }
}
