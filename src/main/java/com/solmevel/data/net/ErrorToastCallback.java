/*
 * Gives callbacks a shared failure handler: its a(b_2) override shows a short network-error toast
 * using the context held by ChannelInfo.
 */
package com.solmevel.data.net;

import android.widget.Toast;

import c.f.a.b.b_2;
import c.f.a.b.c_2.g_2;

import com.solmevel.data.ChannelInfo;

public abstract class ErrorToastCallback<T> implements g_2<T> {
    @Override
    public void a(b_2 error) {
        Toast.makeText(ChannelInfo.getInstance().getContext(), "网络异常，请重试" , Toast.LENGTH_SHORT).show();
    }
}
