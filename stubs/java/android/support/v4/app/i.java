// Stands in for the support library's fragment activity (android.support.v4.app.FragmentActivity,
// named i in the app): an activity whose e() gives its fragment manager.
package android.support.v4.app;

import android.app.Activity;

public class i extends Activity {

    public FragmentManager e() {
        return new FragmentManager(getFragmentManager());
    }
}
