// Stands in for the support library's DialogFragment: the framework's android.app.DialogFragment,
// shown through the stand-in FragmentManager.
package android.support.v4.app;

public class DialogFragment extends android.app.DialogFragment {

    public void show(FragmentManager manager, String tag) {
        show(manager.fm, tag);
    }
}
