package app.listener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Base fragment of the lazy fragments: keeps the activity it is attached to for the subclasses.
 */
public class BaseFragment extends Fragment {

    private Activity hostActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(isOptionEnabled());
    }

    /**
     * Whether the fragment adds items to the options menu.
     */
    protected boolean isOptionEnabled() {
        return false;
    }

    /**
     * Whether the subclass wants its data loaded only once it becomes visible.
     */
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hostActivity = null;
    }

    /**
     * The activity this fragment is attached to, or null once it is detached.
     */
    public Activity getHostActivity() {
        return hostActivity;
    }
}
