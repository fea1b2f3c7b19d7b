/*
 * Base activity that lets subclasses attach a load-status controller from the shared LoadManager.
 */
package com.valdera.jz.ui.base;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solmevel.libcommon.ui.load.core.LoadController;
import com.solmevel.libcommon.ui.load.core.LoadManager;
import com.solmevel.libcommon.widget.status.callback.StatusCallback;

public abstract class PJBaseActivity extends AppCompatActivity {

    private LoadController loadService;
    /**
     * Each call registers this activity again with the given reload listener and replaces the
     * stored controller with the new one.
     */
    protected LoadController getloadService(StatusCallback.OnReloadListener reloadListener){
       return loadService = LoadManager.getDefault().register(this, reloadListener);
    }

    /**
     * This is the two-argument onCreate, which Android calls only for activities declared to
     * persist across reboots; the usual one-argument onCreate is not overridden.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);

    }
}
