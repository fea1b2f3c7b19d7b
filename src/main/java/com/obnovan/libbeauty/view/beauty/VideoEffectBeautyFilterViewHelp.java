/*
 * Drives the horizontal filter picker: it builds the filter list and the saved FilterBeautyInfo,
 * shows them in a VideoEffectBeautyItemFilterAdapter, and turns picks and seek bar changes into
 * calls on IEffectBeauty. init must run initView before initData, because initData calls
 * refreshUI, which reads beautyList's context and fills mAdapter. Every selection, whether from a
 * click, refreshUI or select, goes through updateView. It applies and saves the filter on the
 * RxjavaHelp scheduler, then updates the list and the bar on the main thread. mFilterBeautyInfo is
 * shared by all paths: its index is the current filter and its infos hold each filter's level.
 */
package com.obnovan.libbeauty.view.beauty;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.faceunity.entity.Filter;
import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.entity.ClickEventEnum;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.model.RxjavaHelp;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;
import com.obnovan.libxx.bean.FilterBeautyInfo;
import com.obnovan.libxx.bean.FilterBeautyItemInfo;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class VideoEffectBeautyFilterViewHelp implements IVideoEffectBeautyView {
    /**
     * Set by refreshUI; select checks it for null, while updateValue expects it to be set already.
     */
    private FilterBeautyInfo mFilterBeautyInfo;
    private VideoEffectBeautyItemFilterAdapter mAdapter;
    private IEffectBeauty mIVideoEffectBeauty;
    private RecyclerView beautyList;
    private IVideoEffectBeautyGetSaveCfg mIVideoEffectBeautyGetSaveCfg;
    private IBeautyBarCallBack mCallBack;
    private IClickEventCallback iClickEventCallback;
    /**
     * May be null; the click handler checks it before asking for the quick UI refresh.
     */
    private IViewChangeCallBack iViewChangeCallBack;


    private void initData(IEffectBeauty iVideoEffectBeauty, IBeautyBarCallBack callBack, IViewChangeCallBack iViewChangeCallBack, IVideoEffectBeautyGetSaveCfg iVideoEffectBeautyGetSaveCfg, IClickEventCallback callback) {
        mIVideoEffectBeauty = iVideoEffectBeauty;
        mCallBack = callBack;
        mIVideoEffectBeautyGetSaveCfg = iVideoEffectBeautyGetSaveCfg;
        iClickEventCallback = callback;
        this.iViewChangeCallBack = iViewChangeCallBack;
        // Loads the list and reselects the saved filter with the bar hidden, since refreshUI
        // passes isShow false.
        refreshUI();
    }

    private void initView(Context context, ViewStub viewStub) {
        // A ViewStub can be inflated only once, so init can run only once per stub.
        beautyList = viewStub.inflate().findViewById(R.id.beauty_list);
        beautyList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        mAdapter = new VideoEffectBeautyItemFilterAdapter(context);
        beautyList.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View view, int position) {
                // A user pick: isClick fires the click event, and isShow lets the bar appear
                // unless the first filter is picked.
                updateView(position, true, true);
                if (iViewChangeCallBack != null) {
                    iViewChangeCallBack.refreshQuickUI();
                }
            }
        });
    }

    /**
     * isClick controls only the click event and isShow only the bar; position must be a valid
     * index into mFilterBeautyInfo.infos.
     */
    private void updateView(int position, boolean isClick, boolean isShow) {
        Observable.create(new ObservableOnSubscribe<FilterBeautyItemInfo>() {
            @Override
            public void subscribe(ObservableEmitter<FilterBeautyItemInfo> emitter) throws Exception {
                // The index is written before saving so the saved info records the new pick, and
                // onNext reads it back to mark the adapter row.
                mFilterBeautyInfo.index = position;
                FilterBeautyItemInfo item = mFilterBeautyInfo.infos.get(mFilterBeautyInfo.index);
                mIVideoEffectBeauty.setFilterBeauty(item);
                if (isClick && iClickEventCallback != null) {
                    // The position is mapped to an event code through ClickEventEnum rather than
                    // sent as is.
                    iClickEventCallback.onClick(ClickEventEnum.mapIntToValue(position).getIntValue());
                }
                // Saving the whole info persists both the new index and every filter's level.
                mIVideoEffectBeautyGetSaveCfg.saveFilterBeautyInfo(beautyList.getContext(), mFilterBeautyInfo);
                emitter.onNext(item);
            }
        }).subscribeOn(RxjavaHelp.getSubscribeOnSchedule())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FilterBeautyItemInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FilterBeautyItemInfo item) {
                        // Adapter and bar changes happen here on the main thread, after the filter
                        // has been applied and saved.
                        mAdapter.setPosition(mFilterBeautyInfo.index);
                        mAdapter.notifyDataSetChanged();
                        // the first filter entry has no adjustable level, so its bar stays hidden
                        mCallBack.setBarValue(VideoEffectBeautyCfg.valueToSeekBarValue(0, item.level), isShow && mFilterBeautyInfo.index != 0);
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
    public void init(Context context, ViewStub beautyView, IEffectBeauty iVideoEffectBeauty, IViewChangeCallBack iViewChangeCallBack, IBeautyBarCallBack callBack, IVideoEffectBeautyGetSaveCfg iVideoEffectBeautyGetSaveCfg, IClickEventCallback callback) {
        initView(context, beautyView);
        initData(iVideoEffectBeauty, callBack, iViewChangeCallBack, iVideoEffectBeautyGetSaveCfg, callback);
    }

    /**
     * No subscribeOn is set, so the list is built on the calling thread and onNext runs before
     * refreshUI returns.
     */
    public void refreshUI() {
        Observable.create(new ObservableOnSubscribe<List<Filter>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Filter>> emitter) throws Exception {
                List<Filter> lists = VideoEffectBeautyCfg.createFilterBeatyList();
                mFilterBeautyInfo = VideoEffectBeautyCfg.createFilterBeautyInfo(beautyList.getContext(), lists, mIVideoEffectBeautyGetSaveCfg);
                emitter.onNext(lists);
            }
        }).subscribe(new Observer<List<Filter>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<Filter> filters) {
                mAdapter.setData(filters);
                // Reapplies the stored index with both flags false, so no click event fires and
                // the bar stays hidden.
                updateView(mFilterBeautyInfo.index, false, false);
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
    public void select(boolean isSelect) {
        // Once data exists, the current filter is reselected with isShow true, so the bar appears
        // for any filter but the first.
        if (isSelect) {
            beautyList.setVisibility(View.VISIBLE);
            if (mFilterBeautyInfo != null)
                updateView(mFilterBeautyInfo.index, false, true);
        } else {
            beautyList.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateValue(int progress, boolean isSave) {
        // The level is applied at once on the calling thread, so dragging updates the effect
        // without waiting for a save; mFilterBeautyInfo must already come from refreshUI.
        FilterBeautyItemInfo item = mFilterBeautyInfo.infos.get(mFilterBeautyInfo.index);
        // 0 is the same key updateView passes to valueToSeekBarValue, so bar value and level
        // convert with one mapping.
        item.level = VideoEffectBeautyCfg.seekValueToValue(0, progress);
        mIVideoEffectBeauty.setFilterBeauty(item);
        // With isSave false the new level is applied but not persisted until a later save.
        if (isSave)
            Observable.just(mFilterBeautyInfo).subscribeOn(RxjavaHelp.getSubscribeOnSchedule()).subscribe(new Observer<FilterBeautyInfo>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(FilterBeautyInfo filterBeautyInfo) {
                    mIVideoEffectBeautyGetSaveCfg.saveFilterBeautyInfo(beautyList.getContext(), mFilterBeautyInfo);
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
