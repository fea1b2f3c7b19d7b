package com.solmevel.data.token.heartbeat;

import com.blankj.utilcode.util.i0;
import com.solmevel.data.event.VipEvent;
import com.solmevel.data.net.repository.IntervalRepository;
import com.solmevel.data.user.callback.UserInfoCallback;
import com.solmevel.data.xandroid.bean.XIntervalInfo;
import com.solmevel.data.xandroid.bean.request.GPayRequest;

import f.a.l;
import f.a.u0.c_2;
import f.a.x0.g_2;

import java.util.concurrent.TimeUnit;

public class HeartbeatTask {
    private c_2 subscription;

    public void startHeartbeat(long interval) {
        i0.D("LBS_INTERVAL", "UserInterval : startHeart");
        subscription = l.j3(0L, interval, TimeUnit.SECONDS).b6(new g_2<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                GPayRequest requestInfo = new GPayRequest();
                IntervalRepository.fetchInterval(new UserInfoCallback<XIntervalInfo>() {
                    @Override
                    public void onResult(XIntervalInfo xIntervalInfo) {
                        if (xIntervalInfo == null || xIntervalInfo.getVipInfo() == null){
                            j.a.a.c_2.f().q(new VipEvent());
                            return;
                        }
                        i0.D("心跳 ", "UserInterval :vip时间："+xIntervalInfo.getVipInfo().getVIPExpireTimeSecond()+"，" +
                                "到期时间"+xIntervalInfo.getTrialExpireTimeSecond()+
                                "  是否被踢"+xIntervalInfo.getIsOtherDeviceUse());
                    }
                }, requestInfo);
            }
        });
    }

    public void stop() {
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
    }
}
