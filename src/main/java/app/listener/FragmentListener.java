/*
 * Callback that receives the BaseFragment that has been selected.
 */
package app.listener;

public interface FragmentListener {
    void onFragmentSelected(BaseFragment fragment);
}
