/*
 * Declares anything that can be halted through a single stop call.
 */
package player;

public interface Stoppable {
    void stop();

}
