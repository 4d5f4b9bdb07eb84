// Stands in for the support library's FragmentManager: a() begins a transaction on the
// framework's android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public FragmentTransaction a() {
        return new FragmentTransaction(fm.beginTransaction());
    }
}
