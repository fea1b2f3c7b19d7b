package com.valdera.jz.verter;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valdera.jz.core.ThreadUtils;

/**
 * Base activity with shortcuts for view lookup, fragments and the up button.
 */
public abstract class VActivity extends AppCompatActivity {

    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    protected org.jdeferred.android.AndroidDeferredManager getDeferredManager() {
        return ThreadUtils.getDeferredManager();
    }

    public void enableHomeAsUp() {
        ActionBar actionBar = getSupportActionBar();
        // Activities without a support action bar skip this silently.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public Fragment findFragmentById(@IdRes int id) {
        return getSupportFragmentManager().findFragmentById(id);
    }

    public void replaceFragment(@IdRes int id, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(id, fragment).commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes this activity, but the event is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Returns this instance typed as Activity, or as Context below.
     */
    public Activity asActivity() {
        return this;
    }

    public Context asContext() {
        return this;
    }
}
