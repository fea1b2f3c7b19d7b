package com.solmevel.base.veiw.load;

import com.solmevel.libcommon.widget.status.callback.StatusCallback;
import com.valdera.R;

/**
 * The load-failed page; a click on it reloads.
 */
public class ErrorCallback extends StatusCallback {

    @Override
    public int onCreateView() {
        return R.layout.layout_status_error;
    }

    @Override
    public boolean reloadOnClick() {
        return true;
    }
}
