// Stand-in for the support library's Fragment (android.support.v4.b.q under its shrunk names), handing on to
// android.app.Fragment. Each framework callback forwards to the shrunk method the project overrides, and each
// shrunk method hands on to the framework's own, so the project's overrides run once and their super calls
// reach the framework.
package android.support.v4.b;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class q extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        a(view, savedInstanceState);
    }

    /** onViewCreated */
    public void a(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        d(savedInstanceState);
    }

    /** onCreate */
    public void d(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        m();
    }

    /** onStart */
    public void m() {
        super.onStart();
    }

    @Override
    public void onResume() {
        n();
    }

    /** onResume */
    public void n() {
        super.onResume();
    }

    @Override
    public void onPause() {
        o();
    }

    /** onPause */
    public void o() {
        super.onPause();
    }

    @Override
    public void onStop() {
        p();
    }

    /** onStop */
    public void p() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        q();
    }

    /** onDestroyView */
    public void q() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        r();
    }

    /** onDestroy */
    public void r() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        a(hidden);
    }

    /** onHiddenChanged */
    public void a(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        c(isVisibleToUser);
    }

    /** setUserVisibleHint */
    public void c(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /** setArguments */
    public void b(Bundle args) {
        setArguments(args);
    }

    /** getArguments */
    public final Bundle b() {
        return getArguments();
    }

    /** getContext */
    public final Context c() {
        return getContext();
    }

    /** getActivity */
    public final s d() {
        return (s) getActivity();
    }

    /** getChildFragmentManager */
    public final x f() {
        return new x(getChildFragmentManager());
    }

    /** getParentFragment */
    public final q g() {
        return (q) getParentFragment();
    }

    /** isResumed */
    public final boolean i() {
        return isResumed();
    }

    /** isHidden */
    public final boolean j() {
        return isHidden();
    }

    /** getUserVisibleHint */
    public boolean k() {
        return getUserVisibleHint();
    }

    /** getView */
    public View l() {
        return getView();
    }

    /** startActivity */
    public void a(Intent intent) {
        startActivity(intent);
    }
}
