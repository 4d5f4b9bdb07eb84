// Stands in for the support library's Fragment: the framework's android.app.Fragment with the
// short-named lifecycle hooks a(Bundle) onCreate, d() onStart, m() onResume, n() onPause,
// o() onDestroy, and h() its activity.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment extends android.app.Fragment {

    public i h() {
        return (i) getActivity();
    }

    public void a(Bundle savedInstanceState) {
    }

    public void d() {
    }

    public void m() {
    }

    public void n() {
    }

    public void o() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        a(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        d();
    }

    @Override
    public void onResume() {
        super.onResume();
        m();
    }

    @Override
    public void onPause() {
        super.onPause();
        n();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        o();
    }
}
