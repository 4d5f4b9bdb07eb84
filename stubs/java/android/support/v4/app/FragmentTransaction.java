// Stands in for the support library's FragmentTransaction: b(...) replaces, a() commits,
// on the framework's android.app.FragmentTransaction.
package android.support.v4.app;

public class FragmentTransaction {
    private final android.app.FragmentTransaction ft;

    FragmentTransaction(android.app.FragmentTransaction ft) {
        this.ft = ft;
    }

    public FragmentTransaction b(int containerId, android.app.Fragment fragment, String tag) {
        ft.replace(containerId, fragment, tag);
        return this;
    }

    public int a() {
        return ft.commit();
    }
}
