/*
 * Drives the horizontal hair-style strip of the beauty panel and keeps the chosen style, its level
 * and the saved config in step. init inflates the stub and wires the adapter, then stores the
 * callbacks and calls refreshUI. refreshUI builds the effect list and HairdresBeautyInfo on the
 * RxjavaHelp scheduler, then on the main thread fills the adapter and replays the stored
 * selection. updateView runs on item taps, on select(true) and after refreshUI: it applies the
 * item to IEffectBeauty, reports taps and saves off the main thread, then moves the highlight and
 * sets the level bar. updateValue changes only the current item's level, and mInfo, shared by all
 * of these, is null until refreshUI's background step finishes.
 */
package com.obnovan.libbeauty.view.makeup;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.faceunity.entity.Effect;
import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.entity.ClickEventEnum;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.model.RxjavaHelp;
import com.obnovan.libbeauty.view.beauty.IBeautyBarCallBack;
import com.obnovan.libbeauty.view.beauty.IVideoEffectBeautyView;
import com.obnovan.libbeauty.view.beauty.IViewChangeCallBack;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;
import com.obnovan.libxx.bean.HairdresBeautyInfo;
import com.obnovan.libxx.bean.HairdresBeautyItemInfo;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class VideoEffectBeautyHaidresHelp implements IVideoEffectBeautyView {

    private RecyclerView beautyList;
    private VideoEffectBeautyHairdresAdapter mAdapter;
    private IViewChangeCallBack iViewChangeCallBack;
    private IBeautyBarCallBack mCallBack;
    private IVideoEffectBeautyGetSaveCfg mIVideoEffectBeautyGetSaveCfg;

    /**
     * Holds the current hair settings: index is the selected row and infos has one item per row
     * with its level. It is assigned only in refreshUI.
     */
    private HairdresBeautyInfo mInfo;
    private IClickEventCallback iClickEventCallback;
    private IEffectBeauty mIVideoEffectBeauty;
    /**
     * Effect count from VideoEffectBeautyCfg, read in refreshUI and passed to createHairBeatyInfo.
     */
    private int mEffectsByEffectSize;

    private void initView(final Context context, ViewStub hairdresViewStub) {
        View hairdresView = hairdresViewStub.inflate();
        beautyList = hairdresView.findViewById(R.id.beauty_list);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        beautyList.setLayoutManager(manager);
        mAdapter = new VideoEffectBeautyHairdresAdapter(context);
        beautyList.setAdapter(mAdapter);

        // A tap applies the item, reports the click and shows the bar, then asks the host to
        // refresh its quick UI.
        mAdapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View view, int position) {
                updateView(position, true, true);
                if (iViewChangeCallBack != null) {
                    iViewChangeCallBack.refreshQuickUI();
                }
            }
        });
    }

    private void initData(IEffectBeauty videoEffectBeauty, final IBeautyBarCallBack callBack, IViewChangeCallBack iViewChangeCallBack, IVideoEffectBeautyGetSaveCfg getSaveCfg, IClickEventCallback iClickEventCallback) {
        mIVideoEffectBeauty = videoEffectBeauty;
        mCallBack = callBack;
        mIVideoEffectBeautyGetSaveCfg = getSaveCfg;
        this.iClickEventCallback = iClickEventCallback;
        this.iViewChangeCallBack = iViewChangeCallBack;
        // Runs last, so the fields refreshUI reads, beautyList for its context and mAdapter for
        // the data, already exist.
        refreshUI();
    }

    private void updateView(final int position, final boolean isClick, final boolean isShowBar) {
        Observable.create(new ObservableOnSubscribe<HairdresBeautyItemInfo>() {
            @Override
            public void subscribe(ObservableEmitter<HairdresBeautyItemInfo> emitter) throws Exception {
                // The index is written before the save, so the persisted info records the new
                // selection. position must be valid for infos, or get throws and the error reaches
                // onError, which does nothing.
                mInfo.index = position;
                HairdresBeautyItemInfo effect = mInfo.infos.get(mInfo.index);
                mIVideoEffectBeauty.setHairdresBeautyInfo(effect);
                if (isClick) {
                    if (iClickEventCallback != null) {
                        // Click ids are offsets from Hair_None, so tapping row 3 reports
                        // Hair_None's value plus 3.
                        iClickEventCallback.onClick(ClickEventEnum.Hair_None.getIntValue()+position);
                    }
                }
                if (mIVideoEffectBeautyGetSaveCfg != null) {
                    mIVideoEffectBeautyGetSaveCfg.saveHairdresBeautyInfo(beautyList.getContext(), mInfo);
                }
                emitter.onNext(effect);
            }
        }).subscribeOn(RxjavaHelp.getSubscribeOnSchedule()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<HairdresBeautyItemInfo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HairdresBeautyItemInfo info) {
                // setPosition does not notify, so a full refresh is needed to move the selection
                // marker.
                mAdapter.setPosition(mInfo.index);
                mAdapter.notifyDataSetChanged();
                // Row 0 always sets the bar to 0 and hides it, whatever isShowBar is. Other rows
                // map the stored level to a seek value and show the bar only when isShowBar is
                // true.
                if (mInfo.index == 0) {
                    mCallBack.setBarValue(0,false);
                } else {
                    mCallBack.setBarValue(VideoEffectBeautyCfg.valueToSeekBarValue(0, info.level),isShowBar);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void init(Context context, ViewStub hairdresViewStub, IEffectBeauty videoEffectBeauty, IViewChangeCallBack iViewChangeCallBack, IBeautyBarCallBack callBack, IVideoEffectBeautyGetSaveCfg getSaveCfg, IClickEventCallback iClickEventCallback) {
        // initView must run first, because initData calls refreshUI, which reads beautyList and
        // mAdapter.
        initView(context, hairdresViewStub);
        initData(videoEffectBeauty, callBack, iViewChangeCallBack, getSaveCfg, iClickEventCallback);
    }

    public void refreshUI() {
        Observable.create(new ObservableOnSubscribe<List<Effect>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Effect>> emitter) throws Exception {
                List<Effect> effectList = VideoEffectBeautyCfg.createHairBeatyList();
                mEffectsByEffectSize = VideoEffectBeautyCfg.getEffectsByEffectSize();
                // mInfo is replaced here, so any selection held in memory gives way to what
                // createHairBeatyInfo returns from the list, the effect count and the save config.
                mInfo = VideoEffectBeautyCfg.createHairBeatyInfo(beautyList.getContext(), effectList, mEffectsByEffectSize, mIVideoEffectBeautyGetSaveCfg);
                emitter.onNext(effectList);
            }
        }).subscribeOn(RxjavaHelp.getSubscribeOnSchedule()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<Effect>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Effect> value) {
                mAdapter.setData(value);
                // isClick is false, so restoring the stored row sends no click event, and
                // isShowBar is false, so the bar stays hidden.
                updateView(mInfo.index, false, false);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void select(boolean select) {
        // Until refreshUI completes mInfo is null; the list is then shown without reapplying a
        // style.
        if (select) {
            beautyList.setVisibility(View.VISIBLE);
            if (mInfo != null) {
                updateView(mInfo.index, false, true);
            }
        } else {
            beautyList.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateValue(int progress, boolean isSave) {
        // Needs mInfo to be loaded; a call before refreshUI completes throws NullPointerException.
        HairdresBeautyItemInfo info = mInfo.infos.get(mInfo.index);
        // The new level is applied to the effect on every call but saved only when isSave is
        // true.
        info.level = VideoEffectBeautyCfg.seekValueToValue(0, progress);
        mIVideoEffectBeauty.setHairdresBeautyInfo(info);
        if (isSave) {
            // With no observeOn, the save runs on the RxjavaHelp scheduler. It writes the mInfo
            // field, which already holds the new level because info is one of its items.
            Observable.just(mInfo).subscribeOn(RxjavaHelp.getSubscribeOnSchedule()).subscribe(new Observer<HairdresBeautyInfo>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(HairdresBeautyInfo info) {
                    if (mIVideoEffectBeautyGetSaveCfg != null) {
                        mIVideoEffectBeautyGetSaveCfg.saveHairdresBeautyInfo(beautyList.getContext(), mInfo);
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
