/*
 * Callback that receives an index when a selection is made.
 */
package app.callback;

public interface IndexListener {
    void onIndexSelected(int index);
}
