/*
 * Handles a DeviceInfo response. When the response reports success, the returned token is compared
 * with the one UserManager holds, and the DeviceInfo goes to the listener only if they match.
 * Otherwise the server message is shown as a toast. Failures keep the inherited network-error
 * toast.
 */
package com.solmevel.data.net;

import android.util.Log;
import android.widget.Toast;

import c.f.a.b.b_2;

import com.solmevel.data.ChannelInfo;
import com.solmevel.data.user.UserManager;
import com.solmevel.data.xandroid.bean.DeviceInfo;
import com.solmevel.data.xandroid.bean.base.XBaseResponse;

import org.jdeferred.DoneCallback;

public class DeviceInfoCallback extends ErrorToastCallback<XBaseResponse<DeviceInfo>> {

    private DoneCallback listener;

    public DeviceInfoCallback(DoneCallback listener) {
        this.listener = listener;
    }

    @Override
    public void a(b_2 error) {
        super.a(error);
    }

    @Override
    public void onSuccess(XBaseResponse<DeviceInfo> response) {
        // A null response is dropped without a listener call or a toast.
        if (null == response) {
            return;
        }
        if (response.isSuccess()) {
            String token = UserManager.INSTANCE.getToken();

            // On a token mismatch the method only logs, and the listener is not called.
            if (!response.data.getToken().equals(token)) {
                //token 异常
                Log.e("tag", "token异常");
            } else if(listener!=null){
                listener.onDone(response.data);
            }
        } else {
            Toast.makeText(ChannelInfo.getInstance().getContext(), response.msg, Toast.LENGTH_LONG).show();
        }
    }
}
