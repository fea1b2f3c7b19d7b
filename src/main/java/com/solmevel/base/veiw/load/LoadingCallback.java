/*
 * Status page for loading; unlike ErrorCallback it does not override reloadOnClick.
 */
package com.solmevel.base.veiw.load;

import com.solmevel.libcommon.widget.status.callback.StatusCallback;
import com.valdera.R;

public class LoadingCallback extends StatusCallback {

    @Override
    public int onCreateView() {
        return R.layout.layout_status_loading;
    }
}
