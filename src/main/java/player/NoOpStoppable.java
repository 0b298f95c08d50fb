/*
 * Singleton Stoppable whose stop does nothing.
 */
package player;

final class NoOpStoppable implements Stoppable {
    public static final NoOpStoppable INSTANCE = new NoOpStoppable();

    private NoOpStoppable() {
    }

    public void stop() {
    }
}
