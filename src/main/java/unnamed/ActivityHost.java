package unnamed;

import android.app.Activity;

/**
 * An activity that hands out itself and its Controller (RCAbstractTabActivity).
 */
public interface ActivityHost {
    Controller getController();

    Activity getActivity();
}
