package app.route;

/**
 * Route values shown by the bindings.
 */
public final class Routes {

    private Routes() {
    }

    /**
     * A route's summary as the one line of text that its row shows.
     */
    public static final class RouteSummary {
        private final String text;

        public RouteSummary(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }
}
