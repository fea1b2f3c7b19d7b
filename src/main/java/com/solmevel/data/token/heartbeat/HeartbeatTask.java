/*
 * Polls the interval endpoint on a timer. Each tick sends a new GPayRequest through
 * IntervalRepository.fetchInterval. A null reply, or one without VIP info, posts a VipEvent on the
 * default EventBus; otherwise the VIP and trial expiry times and the other-device flag are only
 * logged. stop disposes the timer.
 */
package com.solmevel.data.token.heartbeat;

import com.blankj.utilcode.util.LogUtils;
import com.solmevel.data.event.VipEvent;
import com.solmevel.data.net.repository.IntervalRepository;
import com.solmevel.data.user.callback.UserInfoCallback;
import com.solmevel.data.xandroid.bean.XIntervalInfo;
import com.solmevel.data.xandroid.bean.request.GPayRequest;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class HeartbeatTask {
    /**
     * The live timer; it is null before the first start and after stop.
     */
    private Disposable subscription;

    public void startHeartbeat(long interval) {
        LogUtils.dTag("LBS_INTERVAL", "UserInterval : startHeart");
        // The first tick fires at once and then every interval seconds; for example, 30 sends
        // requests at 0, 30 and 60 s.
        subscription = Flowable.interval(0L, interval, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                GPayRequest requestInfo = new GPayRequest();
                IntervalRepository.fetchInterval(new UserInfoCallback<XIntervalInfo>() {
                    @Override
                    public void onResult(XIntervalInfo xIntervalInfo) {
                        // A missing reply and missing VIP info are treated the same way: listeners
                        // get a VipEvent.
                        if (xIntervalInfo == null || xIntervalInfo.getVipInfo() == null){
                            org.greenrobot.eventbus.EventBus.getDefault().post(new VipEvent());
                            return;
                        }
                        LogUtils.dTag("心跳 ", "UserInterval :vip时间："+xIntervalInfo.getVipInfo().getVIPExpireTimeSecond()+"，" +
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
            // Clearing the field makes repeated stop calls do nothing.
            subscription = null;
        }
    }
}
