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

    private static final String hiddenStateKey = "STATE_SAVE_IS_HIDDEN";
    protected View rootView;

    protected Activity activity;

    protected boolean isViewCreated = false;

    @Override
    public void A0(@Nullable Bundle savedInstanceState) {
        super.A0(savedInstanceState);
        // A saved bundle means the fragment is being re-created; the saved hidden flag selects t
        // or M on a transaction from B(), committed with m.
        if (null != savedInstanceState) {
            boolean isHidden = savedInstanceState.getBoolean(hiddenStateKey);
            if (null != B()) {
                FragmentTransaction fragmentTransaction = B().b();
                if (isHidden) {
                    fragmentTransaction.t(this);
                } else {
                    fragmentTransaction.M(this);
                }
                fragmentTransaction.m();
            }
        }

        // From here until F0, i2 forwards hidden changes to onFragmentShown and onFragmentHidden.
        isViewCreated = true;

        restoreState(savedInstanceState);
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and reused when the view is re-created. It is detached from
        // its old parent first, because Android refuses to add a view that already has a parent.
        if (null == rootView) {
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void F0() {
        super.F0();
        isViewCreated = false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // These hooks run on every view creation, including when rootView is reused.
        super.onViewCreated(view, savedInstanceState);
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
    public void i2(boolean hidden) {
        super.i2(hidden);
        // Hidden changes before A0 or after F0 are ignored.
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
        // Throws ClassCastException if the context is not an Activity.
        activity = (Activity) context;
    }

}
