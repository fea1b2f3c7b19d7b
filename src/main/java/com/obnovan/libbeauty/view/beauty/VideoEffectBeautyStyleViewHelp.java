/*
 * Drives the style tab of the beauty panel: a horizontal list of style items, a clear button and,
 * through IBeautyBarCallBack, the shared seek bar. init inflates the ViewStub, then loads the
 * items in two steps. First, on the RxjavaHelp scheduler, the list is built and its
 * StyleBeautyInfo is saved. Then, on the main thread, the adapter is filled and item 0 is
 * selected. Selecting an item pushes its level to the seek bar. Bar progress comes back through
 * updateValue, which rewrites the selected item's level, rebuilds one StyleBeautyInfo from all
 * items, applies it to IEffectBeauty, and saves it only when asked. mSelectItemIndex is the
 * selection shared by all these paths.
 */
package com.obnovan.libbeauty.view.beauty;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.entity.ClickEventEnum;
import com.obnovan.libbeauty.inf.IClickEventCallback;
import com.obnovan.libbeauty.inf.IEffectBeauty;
import com.obnovan.libbeauty.model.RxjavaHelp;
import com.obnovan.libbeauty.widget.CYJHRecyclerAdapter;
import com.obnovan.libxx.bean.BeautyItemUiInfo;
import com.obnovan.libxx.bean.StyleBeautyInfo;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class VideoEffectBeautyStyleViewHelp implements IVideoEffectBeautyView {
    private VideoEffectBeautyItemAdapter mAdapter;
    /**
     * -1 means no list has loaded yet; select() skips updateView and updateValue does nothing until
     * initData has set it to 0.
     */
    private int mSelectItemIndex = -1;
    private IBeautyBarCallBack mCallBack;
    private RecyclerView beautyList;
    private View mRootView;
    private IEffectBeauty mIVideoEffectBeauty;
    private IVideoEffectBeautyGetSaveCfg mIVideoEffectBeautyGetSaveCfg;
    private View beautyClear;
    private IClickEventCallback iClickEventCallback;

    /**
     * Stores the collaborators before the first load, because the load's map step reads
     * mIVideoEffectBeautyGetSaveCfg and its result handler reaches mCallBack through updateView.
     * It loads saved values (isReset false) with the bar shown.
     */
    private void initData(Context context, IEffectBeauty iVideoEffectBeauty, IBeautyBarCallBack callBack, IVideoEffectBeautyGetSaveCfg getSaveCfg, IClickEventCallback clickEventCallback) {
        mIVideoEffectBeauty = iVideoEffectBeauty;
        mCallBack = callBack;
        mIVideoEffectBeautyGetSaveCfg = getSaveCfg;
        this.iClickEventCallback = clickEventCallback;
        initData(context, false, true);
    }

    /**
     * Must run before any load delivers, since mAdapter is created here and the load's main-thread
     * handler writes into it. A tapped item goes through updateView as a click, so it reports an
     * event and shows the bar; the clear button goes to reset.
     */
    private void initView(Context context, ViewStub styleView) {
        mRootView = styleView.inflate();
        beautyList = mRootView.findViewById(R.id.beauty_list);
        beautyClear = mRootView.findViewById(R.id.beauty_clear);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        beautyList.setLayoutManager(layoutManager);
        mAdapter = new VideoEffectBeautyItemAdapter(context);
        beautyList.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new CYJHRecyclerAdapter.IOnItemCilick() {
            @Override
            public void onItemClick(View view, int position) {
                updateView(position, true, true);
            }
        });
        beautyClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset(context);
            }
        });
    }

    /**
     * Reports the reset event first, then reloads with isReset true, which the list builder
     * receives instead of false; the rebuilt info is saved as on every load.
     */
    private void reset(Context context) {
        if (iClickEventCallback != null) {
            iClickEventCallback.onClick(ClickEventEnum.style_reset.getIntValue());
        }
        initData(context, true, true);
    }

    /**
     * Moves the highlight, then converts the item's stored level to a bar position with
     * valueToSeekBarValue. index must be within the adapter data or get throws.
     */
    private void updateView(int index, boolean isClick, boolean showBar) {
        mSelectItemIndex = index;
        mAdapter.setPosition(index);
        mAdapter.notifyDataSetChanged();

        BeautyItemUiInfo item = (BeautyItemUiInfo) mAdapter.getData().get(mSelectItemIndex);
        int value = VideoEffectBeautyCfg.valueToSeekBarValue(item.nameId, item.level);
        // VideoEffectBeautyView's setBarValue sets its SeekBar progress; when that changes the
        // value, onProgressChanged routes it back to updateValue(progress, false), reapplying the
        // style without saving.
        mCallBack.setBarValue(value, showBar);

        // Click events are numbered upward from style_thin_face by position, so tapping item 2
        // reports style_thin_face plus 2. Loads and tab switches pass isClick false and report
        // nothing.
        if (isClick && iClickEventCallback != null) {
            iClickEventCallback.onClick(ClickEventEnum.style_thin_face.getIntValue() + index);
        }
    }

    @Override
    public void init(Context context, ViewStub styleView, IEffectBeauty model, IViewChangeCallBack callBack, IBeautyBarCallBack barCallBack, IVideoEffectBeautyGetSaveCfg getSaveCfg, IClickEventCallback clickEventCallback) {
        // initView comes first so the adapter and list exist when the asynchronous load delivers.
        initView(context, styleView);
        initData(context, model, barCallBack, getSaveCfg, clickEventCallback);
    }

    /**
     * Reloads saved values but hides the seek bar, and moves the selection back to item 0.
     */
    public void refreshUI(Context context) {
        initData(context, false, false);
    }

    @Override
    public void select(boolean isSelect) {
        // Re-sends the current item's value when shown, so the shared seek bar, which another tab
        // may have set last, matches this tab; no click event is reported.
        mRootView.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        if (isSelect && mSelectItemIndex != -1) {
            updateView(mSelectItemIndex, false, true);
        }
    }

    @Override
    public void updateValue(int progress, boolean isSave) {
        if (mSelectItemIndex == -1) {
            return;
        }
        List<BeautyItemUiInfo> data = mAdapter.getData();
        BeautyItemUiInfo item = data.get(mSelectItemIndex);
        // Progress is mapped per item by nameId, so the same bar position can mean different
        // levels for different items. The whole list is then rebuilt into one StyleBeautyInfo, so
        // every item's level is applied, not only the changed one.
        item.level = VideoEffectBeautyCfg.seekValueToValue(item.nameId, progress);
        StyleBeautyInfo styleBeautyInfo = VideoEffectBeautyCfg.createStyleBeautyInfo(data);
        mIVideoEffectBeauty.setStyleBeauty(styleBeautyInfo);

        // Only the seek bar release passes isSave true, so drag updates apply live but are not
        // persisted. The save runs on the RxjavaHelp scheduler, and its onError does nothing.
        if (isSave) {
            Observable<StyleBeautyInfo> observableSource = Observable.just(styleBeautyInfo).subscribeOn(RxjavaHelp.getSubscribeOnSchedule());
            observableSource.subscribe(new Observer<StyleBeautyInfo>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(StyleBeautyInfo value) {
                    mIVideoEffectBeautyGetSaveCfg.saveStyleBeautyInfo(beautyList.getContext(), value);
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

    /**
     * Each load, whether first, reset or refresh, saves the StyleBeautyInfo built from the new
     * list before handing the list to the main thread. It does not call IEffectBeauty itself.
     */
    private void initData(Context context, boolean isReset, boolean showBar) {

        Observable<Boolean> just = Observable.just(isReset);
        Observable<List<BeautyItemUiInfo>> beautyInfoObservableSource = just.subscribeOn(RxjavaHelp.getSubscribeOnSchedule()).map(new Function<Boolean, List<BeautyItemUiInfo>>() {
            @Override
            public List<BeautyItemUiInfo> apply(Boolean isReset) throws Exception {
                List<BeautyItemUiInfo> dataList = VideoEffectBeautyCfg.createStyleBeautyList(context, isReset, mIVideoEffectBeautyGetSaveCfg);
                StyleBeautyInfo styleBeautyInfo = VideoEffectBeautyCfg.createStyleBeautyInfo(dataList);
                mIVideoEffectBeautyGetSaveCfg.saveStyleBeautyInfo(context, styleBeautyInfo);
                return dataList;
            }
        });

        beautyInfoObservableSource.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BeautyItemUiInfo>>() {
            @Override
            public void accept(List<BeautyItemUiInfo> infos) throws Exception {
                mAdapter.setData(infos);
                // The selection falls back to item 0 after each load, whatever was selected
                // before.
                mSelectItemIndex = 0;
                updateView(mSelectItemIndex, false, showBar);
            }
        });

    }

}
