/*
 * Base fragment that inflates its layout once and reuses that root view across view re-creations,
 * then runs the bind, init and lazy-load hooks in order once the view exists. It saves whether it
 * was hidden and, when re-created from saved state, reapplies hide or show through a fragment
 * transaction. The isViewCreated flag is set in onActivityCreated and cleared in onDestroyView. It
 * gates onHiddenChanged so that the shown and hidden hooks fire only while the view is alive.
 */
package com.solmevel.libcommon;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseFragment extends Fragment {

    /**
     * Bundle key under which onSaveInstanceState stores isHidden() and onActivityCreated reads it
     * back, so both must use this same key.
     */
    private static final String hiddenStateKey = "STATE_SAVE_IS_HIDDEN";
    protected View rootView;

    protected Activity activity;

    protected boolean isViewCreated = false;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A saved bundle means the fragment is being re-created; the saved hidden flag selects hide
        // or show on a transaction from getFragmentManager(), committed with commit.
        if (null != savedInstanceState) {
            boolean isHidden = savedInstanceState.getBoolean(hiddenStateKey);
            if (null != getFragmentManager()) {
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                if (isHidden) {
                    fragmentTransaction.hide(this);
                } else {
                    fragmentTransaction.show(this);
                }
                fragmentTransaction.commit();
            }
        }

        // From here until onDestroyView, onHiddenChanged forwards hidden changes to onFragmentShown and onFragmentHidden.
        isViewCreated = true;

        restoreState(savedInstanceState);
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates; later calls return the same instance, so fields held in
        // its child views persist after onDestroyView.
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            // A reused root may still sit in its old container, and a view that has a parent
            // cannot be added to another one, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(hiddenStateKey, isHidden());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isViewCreated = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound before initViews uses them, and lazyLoad runs last, after initData.
        bindViews(view);
        initViews(view);
        initData();
        lazyLoad();
    }

    protected void restoreState(Bundle bundle) {

    }


    protected abstract int getLayoutId();

    protected void initData() {

    }

    protected void initViews(View view) {

    }

    protected void bindViews(View view) {

    }

    protected void onFragmentShown() {

    }

    protected void onFragmentHidden() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden changes before onActivityCreated or after onDestroyView are ignored.
        if (!isViewCreated) return;

        if (hidden) {
            onFragmentHidden();
        } else {
            onFragmentShown();
        }
    }

    protected void lazyLoad() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The attached context is cast to Activity, so this fragment must be hosted by an
        // activity; any other context throws ClassCastException.
        activity = (Activity) context;
    }

}
