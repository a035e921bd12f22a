/*
 * Callback notified with an int id when a position changes.
 */
package app.callback;

public interface PositionListener {
    void onPositionChanged(int id);
}
