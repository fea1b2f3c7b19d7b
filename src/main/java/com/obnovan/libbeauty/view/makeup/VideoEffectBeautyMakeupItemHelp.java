/*
 * Edits one makeup category's items. It loads the item list and per-item saved state on a
 * background scheduler, then updates the adapter and the intensity and color bars on the main
 * thread. Tapping an item applies its parameters, intensity and color to IEffectBeauty and saves
 * the whole map. The bar callbacks route back through updateValue and updateColorValue, which
 * change the current item's level or color. mCurrMakeupCustomBeautyInfo holds the selected index
 * and per-item info. refreshUI sets it, and clearMakeup nulls it. Several methods read it off the
 * main thread.
 */
package com.obnovan.libbeauty.view.makeup;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.faceunity.entity.MakeupItem;
import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.entity.ConversionEnum;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.model.RxjavaHelp;
import com.obnovan.libbeauty.view.beauty.IBeautyBarCallBack;
import com.obnovan.libbeauty.view.beauty.IViewChangeCallBack;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;
import com.obnovan.libxx.bean.MakeupCustomBeautyInfo;
import com.obnovan.libxx.bean.MakeupCustomBeautyItemInfo;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoEffectBeautyMakeupItemHelp {
    private View rootView;

    private TextView beautyMakeupText;
    private ImageView beautyMakeupResult;
    private RecyclerView beautyList;
    private VideoEffectBeautyMakeupCustomItemAdapter mAdapter;

    private IClickEventCallback iClickEventCallback;
    private IEffectBeauty mIVideoEffectBeauty;
    private IMakeItemCallBack mMakeUpCallBack;
    private IBeautyBarCallBack mBarCallBack;
    private IBeautyColorBarCallBack mBeautyColorBarCallBack;
    private IVideoEffectBeautyGetSaveCfg mIVideoEffectBeautyGetSaveCfg;
    private IViewChangeCallBack viewChangeCallBack;

    /**
     * Current category type, 0 until updateData sets it. It selects the item list, the click id
     * base and whether the color bar is used.
     */
    private int type;
    private MakeupCustomBeautyInfo mCurrMakeupCustomBeautyInfo;
    /**
     * Saved per-category state, built by createMakeupCustomBeautyMap from the save config. The
     * helper caches it until clearMakeup or a refreshUI(true) rebuilds it.
     */
    private Map<Integer, MakeupCustomBeautyInfo> mMakeupCustomBeautyMap;

    public void bindData(IEffectBeauty iVideoEffectBeauty,
                         IClickEventCallback iClickEventCallback,
                         IViewChangeCallBack viewChangeCallBack,
                         IMakeItemCallBack makeUpCallBack,
                         IBeautyBarCallBack barCallBack,
                         IBeautyColorBarCallBack beautyColorBarCallBack,
                         IVideoEffectBeautyGetSaveCfg iVideoEffectBeautyGetSaveCfg) {
        this.mIVideoEffectBeauty = iVideoEffectBeauty;
        this.mMakeUpCallBack = makeUpCallBack;
        this.mBarCallBack = barCallBack;
        this.mBeautyColorBarCallBack = beautyColorBarCallBack;
        this.mIVideoEffectBeautyGetSaveCfg = iVideoEffectBeautyGetSaveCfg;
        this.viewChangeCallBack = viewChangeCallBack;
        this.iClickEventCallback = iClickEventCallback;
    }

    private void initView(Context context, ViewStub viewStub) {
        rootView = viewStub.inflate();

        beautyMakeupResult = rootView.findViewById(R.id.beauty_makeup_result);
        beautyMakeupText = rootView.findViewById(R.id.beauty_makeup_text);
        beautyList = rootView.findViewById(R.id.beauty_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        beautyList.setLayoutManager(linearLayoutManager);
        mAdapter = new VideoEffectBeautyMakeupCustomItemAdapter(context);
        beautyList.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick<MakeupItem>() {
            @Override
            public void onItemClick(View view, int position) {
                updateView(position);
                if (viewChangeCallBack != null) {
                    viewChangeCallBack.refreshQuickUI();
                }
                if (iClickEventCallback != null) {
                    // The click id is this type's transform value plus the position, so type base
                    // 200 and position 3 report 203.
                    int id = ConversionEnum.mapIntToValue(type).getTransformValue() + position;
                    iClickEventCallback.onClick(id);
                }
            }
        });

        beautyMakeupResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zeroes both bars before handing back to the category layer, so nothing stays
                // shown for the item being left.
                mBarCallBack.setBarValue(0, false);
                mBeautyColorBarCallBack.setColorBarValue(null, 0, false);
                mMakeUpCallBack.result();
            }
        });
    }

    public void init(Context context, ViewStub viewStub) {
        initView(context, viewStub);
    }

    public void refreshUI(boolean isRefresh) {
        // The list and map are built on RxjavaHelp's scheduler, and the adapter is only touched on
        // the main thread in onNext.
        Observable.just(type)
                .subscribeOn(RxjavaHelp.getSubscribeOnSchedule())
                .map(new Function<Integer, List<MakeupItem>>() {
                    @Override
                    public List<MakeupItem> apply(Integer integer) throws Exception {
                        List<MakeupItem> items = VideoEffectBeautyCfg.createMakeCustomBeatyItemList(rootView.getContext(), integer);
                        // The map is reused across category switches, so each category keeps its
                        // in-memory edits. It is reloaded from saved config only when missing
                        // (first load or after clearMakeup) or when a refresh is forced.
                        if (mMakeupCustomBeautyMap == null || isRefresh) {
                            mMakeupCustomBeautyMap = VideoEffectBeautyCfg.createMakeupCustomBeautyMap(rootView.getContext(), mIVideoEffectBeautyGetSaveCfg);
                        }
                        mCurrMakeupCustomBeautyInfo = VideoEffectBeautyCfg.createMakeupCustomBeautyInfo(items, mMakeupCustomBeautyMap, integer);
                        return items;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<MakeupItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<MakeupItem> makeupItems) {
                        mAdapter.setData(makeupItems);
                        // isReset is false here, so setBarValue gets false when the bar value
                        // comes from loaded state rather than a user tap.
                        setView(mCurrMakeupCustomBeautyInfo.index, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    // 可能会改变 mCurrMakeupCustomBeautyInfo 的值
    private void updateView(int position) {
        Observable.just(position)
                .subscribeOn(RxjavaHelp.getSubscribeOnSchedule())
                .map(new Function<Integer, MakeupCustomBeautyItemInfo>() {
                    @Override
                    public MakeupCustomBeautyItemInfo apply(Integer integer) throws Exception {
                        Log.d("fuck", "sss=" + Thread.currentThread().getName());
                        List<MakeupItem> mList = mAdapter.getData();
                        // 重置
                        if (mCurrMakeupCustomBeautyInfo.info.size() <= position) {
                            mCurrMakeupCustomBeautyInfo = VideoEffectBeautyCfg.resetMakeupCustomBeautyInfo(mList, mMakeupCustomBeautyMap, type);
                        }

                        // The index is written before the lookup, and setView, updateValue and
                        // updateColorValue later read the same field.
                        mCurrMakeupCustomBeautyInfo.index = position;
                        MakeupCustomBeautyItemInfo item = mCurrMakeupCustomBeautyInfo.info.get(mCurrMakeupCustomBeautyInfo.index);

                        MakeupItem makeupItem = mList.get(position);

                        // A saved color index past the end of this item's color list falls back to
                        // the first color.
                        if (makeupItem.getColorList() != null && makeupItem.getColorList().size() <= item.colorIndex) {
                            item.colorIndex = 0;
                            item.colors = makeupItem.getColorList().get(item.colorIndex);
                        }
                        // Parameters go first, then intensity and color, so the item's settings
                        // are applied before its level and color are set.
                        mIVideoEffectBeauty.setMakeupCustomBeauty(makeupItem.getParamMap());
                        mIVideoEffectBeauty.setMakeupItemIntensity(item.intensityName, item.level);
                        mIVideoEffectBeauty.setMakeupItemColor(item.colorName, item.colors);
                        // Saves the whole map on every tap, not just this item's entry.
                        mIVideoEffectBeautyGetSaveCfg.saveMakeupCustomBeautyInfos(rootView.getContext(), mMakeupCustomBeautyMap);
                        return item;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<MakeupCustomBeautyItemInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MakeupCustomBeautyItemInfo itemInfo) {
                        Log.d("fuck", "6666=" + Thread.currentThread().getName() );
                        setView(position, true);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    public void updateValue(Context context, int valueInt, boolean isSaveCfg) {
        Observable.just(valueInt)
                .subscribeOn(RxjavaHelp.getSubscribeOnSchedule())
                .observeOn(RxjavaHelp.getSubscribeOnSchedule())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        MakeupCustomBeautyItemInfo item = mCurrMakeupCustomBeautyInfo.info.get(mCurrMakeupCustomBeautyInfo.index);
                        // Seek values are converted with offset 0, the reverse of
                        // valueToSeekBarValue(0, level) in setView.
                        item.level = VideoEffectBeautyCfg.seekValueToValue(0, valueInt);
                        mIVideoEffectBeauty.setMakeupItemIntensity(item.intensityName, item.level);

                        // Saving is optional, so callers can apply intensity while dragging and
                        // save only when requested.
                        if (isSaveCfg && mIVideoEffectBeautyGetSaveCfg != null) {
                            mIVideoEffectBeautyGetSaveCfg.saveMakeupCustomBeautyInfos(context, mMakeupCustomBeautyMap);
                        }
                    }
                });
    }

    public void updateColorValue(Context context, int valueInt) {
        // Adds 3 because the color bar shows only colorList entries 3 to 7. A bar value of 2
        // selects colorIndex 5, matching the subList(3, 8) and colorIndex - 3 in setView.
        Observable.just(valueInt + 3)
                .subscribeOn(RxjavaHelp.getSubscribeOnSchedule())
                .observeOn(RxjavaHelp.getSubscribeOnSchedule())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // Assumes the current item has a color list. setView only enables the
                        // color bar when it does.
                        MakeupItem makeupItem = mAdapter.getData().get(mCurrMakeupCustomBeautyInfo.index);
                        MakeupCustomBeautyItemInfo item = mCurrMakeupCustomBeautyInfo.info.get(mCurrMakeupCustomBeautyInfo.index);

                        item.colorIndex = integer;
                        item.colorName = makeupItem.getColorName();
                        item.colors = makeupItem.getColorList().get(item.colorIndex);

                        mIVideoEffectBeauty.setMakeupItemColor(item.colorName, item.colors);
                        mIVideoEffectBeautyGetSaveCfg.saveMakeupCustomBeautyInfos(context, mMakeupCustomBeautyMap);
                    }
                });
    }

    /**
     * Every caller passes a position equal to mCurrMakeupCustomBeautyInfo.index, so makeupItem and
     * info describe the same item.
     */
    private void setView(int position, boolean isReset) {
        mAdapter.setPosition(position);
        mAdapter.notifyDataSetChanged();

        MakeupItem makeupItem = mAdapter.getData().get(position);

        MakeupCustomBeautyInfo makeupCustomBeautyInfo = mCurrMakeupCustomBeautyInfo;
        int index = makeupCustomBeautyInfo.index;
        MakeupCustomBeautyItemInfo info = makeupCustomBeautyInfo.info.get(index);
        // Item 0 gets zeroed, inactive intensity and color bars.
        if (index == 0) {
            mBarCallBack.setBarValue(0, false);
            mBeautyColorBarCallBack.setColorBarValue(null, 0, false);
        } else {
            mBarCallBack.setBarValue(VideoEffectBeautyCfg.valueToSeekBarValue(0, info.level), isReset);
            // Type 0 shows no color choices, only intensity.
            if (type == 0) {
                mBeautyColorBarCallBack.setColorBarValue(null, 0, false);
            } else {
                if(makeupItem.getColorList() == null){
                    // Returns after setting the intensity bar, so an item without colors leaves
                    // the color bar as it was.
                    return;
                }
                List<double[]> list = new ArrayList<>();
                // Shows five colors, indexes 3 through 7. The selection is shifted by 3, so
                // colorIndex 4 highlights bar slot 1.
                list.addAll(makeupItem.getColorList().subList(3, 8));
                mBeautyColorBarCallBack.setColorBarValue(list, info.colorIndex - 3, true);
            }
        }
    }

    public void updateData(int type, String string) {
        this.rootView.setVisibility(View.VISIBLE);
        beautyMakeupText.setText(string);
        // Scrolls back to the start only when the category changes. Reopening the same category
        // keeps the scroll position.
        if (this.type != type) {
            beautyList.scrollToPosition(0);
        }
        this.type = type;
        // false keeps the cached map, so edits made in other categories stay in memory.
        refreshUI(false);
    }

    public void select(boolean isSelect) {
        if (isSelect) {
            rootView.setVisibility(View.VISIBLE);
            MakeupCustomBeautyInfo makeupCustomBeautyInfo = mCurrMakeupCustomBeautyInfo;
            // Null before the first load finishes or after clearMakeup, and in that case the bars
            // are left unchanged.
            if (makeupCustomBeautyInfo != null) {
                setView(makeupCustomBeautyInfo.index, true);
            }
        } else {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Only drops cached state. The effect itself is cleared separately by the caller through
     * IEffectBeauty.
     */
    public void clearMakeup() {
        mMakeupCustomBeautyMap = null;
        mCurrMakeupCustomBeautyInfo = null;
    }
}
