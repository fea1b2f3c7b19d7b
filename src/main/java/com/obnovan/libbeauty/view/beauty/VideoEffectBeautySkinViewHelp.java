/*
 * Drives the horizontal skin beauty list: it loads BeautyItemUiInfo entries, shows them in a
 * VideoEffectBeautyItemAdapter, and maps the seek bar to the selected entry's level. Loading runs
 * through initData(boolean, boolean), which builds and saves the list on the RxjavaHelp scheduler,
 * then sets the adapter, selects the first entry and updates the bar on the main thread. init must
 * call initView before initData, since the load reads beautyList's context and fills mAdapter. The
 * adapter's list is the working state: updateValue edits an entry in place and rebuilds a
 * SkinBeautyInfo from all entries to apply and save.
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
import com.obnovan.libxx.bean.SkinBeautyInfo;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class VideoEffectBeautySkinViewHelp implements IVideoEffectBeautyView {
    private RecyclerView beautyList;
    private IEffectBeauty mIVideoEffectBeauty;
    private VideoEffectBeautyItemAdapter mAdapter;
    private View mRootView;
    /**
     * -1 means no list has been delivered yet. select skips updateView and updateValue does nothing
     * until initData sets it to 0.
     */
    private int mSelectItemIndex = -1;
    private IVideoEffectBeautyGetSaveCfg mIVideoEffectBeautyGetSaveCfg;
    private IBeautyBarCallBack mCallBack;
    private IClickEventCallback iClickEventCallback;
    private View beautyClear;

    private void initData(IEffectBeauty iVideoEffectBeauty, IBeautyBarCallBack callBack, IVideoEffectBeautyGetSaveCfg iVideoEffectBeautyGetSaveCfg, IClickEventCallback callback) {
        mIVideoEffectBeauty = iVideoEffectBeauty;
        mCallBack = callBack;
        mIVideoEffectBeautyGetSaveCfg = iVideoEffectBeautyGetSaveCfg;
        iClickEventCallback = callback;
        // The first load passes isReset false and lets the bar show for the first entry.
        initData(false, true);
    }

    private void initView(Context context, ViewStub skinView) {
        mRootView = skinView.inflate();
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
                reset();
            }
        });
    }

    private void reset() {
        if (iClickEventCallback != null) {
            iClickEventCallback.onClick(ClickEventEnum.skin_reset.getIntValue());
        }
        // The list built with isReset true is saved inside initData's map step, so the cleared
        // values persist, and the first entry is reselected with the bar shown.
        initData(true, true);
    }

    /**
     * Runs synchronously on the calling thread, and position must be within the adapter's list; a
     * click on index 2 reports skin_buffing's value plus 2.
     */
    private void updateView(int position, boolean isClick, boolean isShow) {
        mSelectItemIndex = position;
        mAdapter.setPosition(mSelectItemIndex);
        mAdapter.notifyDataSetChanged();
        BeautyItemUiInfo item = (BeautyItemUiInfo) mAdapter.getData().get(mSelectItemIndex);
        // The entry's nameId is passed as the conversion key, unlike the filter helper's fixed 0.
        mCallBack.setBarValue(VideoEffectBeautyCfg.valueToSeekBarValue(item.nameId, item.level), isShow);
        // click events for the skin items follow skin_buffing in item order
        if (isClick && iClickEventCallback != null)
            iClickEventCallback.onClick(ClickEventEnum.skin_buffing.getIntValue() + mSelectItemIndex);
    }

    @Override
    public void init(Context context, ViewStub beautyView, IEffectBeauty iVideoEffectBeauty, IViewChangeCallBack iViewChangeCallBack, IBeautyBarCallBack callBack, IVideoEffectBeautyGetSaveCfg iVideoEffectBeautyGetSaveCfg, IClickEventCallback callback) {
        initView(context, beautyView);
        initData(iVideoEffectBeauty, callBack, iVideoEffectBeautyGetSaveCfg, callback);
    }

    /**
     * Reloads without reset and keeps the bar hidden; it also resaves the list and reselects the
     * first entry.
     */
    public void refreshUI() {
        initData(false, false);
    }

    @Override
    public void select(boolean isSelect) {
        // Hides or shows the whole root, so the clear button goes with the list.
        mRootView.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        // Reselecting the current entry with isShow true brings the bar back with that entry's
        // value.
        if (isSelect)
            if (mSelectItemIndex != -1)
                updateView(mSelectItemIndex, false, true);
    }

    @Override
    public void updateValue(int progress, boolean isSave) {
        if (mSelectItemIndex == -1) {
            return;
        }
        // Edits the adapter's entry in place, so updateView reads the new level when this entry is
        // selected again.
        List<BeautyItemUiInfo> beautyItemUiInfos = mAdapter.getData();
        BeautyItemUiInfo item = beautyItemUiInfos.get(mSelectItemIndex);
        item.level = VideoEffectBeautyCfg.seekValueToValue(item.nameId, progress);
        // Built from every entry, so the applied and saved info carries all skin levels, not just
        // the changed one.
        SkinBeautyInfo skinBeautyInfo = VideoEffectBeautyCfg.createSkinBeautyInfo(beautyItemUiInfos);
        mIVideoEffectBeauty.setSkinBeauty(skinBeautyInfo);
        // Only the save moves to the RxjavaHelp scheduler; the effect was already applied on the
        // calling thread.
        if (isSave)
            Observable.just(skinBeautyInfo).subscribeOn(RxjavaHelp.getSubscribeOnSchedule()).subscribe(new Observer<SkinBeautyInfo>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(SkinBeautyInfo skinBeautyInfo) {
                    mIVideoEffectBeautyGetSaveCfg.saveSkinBeautyInfo(beautyList.getContext(), skinBeautyInfo);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
    }

    /**
     * isReset is passed to createSkinBeautyList to choose how the list is built; isShow only
     * decides whether the bar appears after loading.
     */
    private void initData(boolean isReset, boolean isShow) {
        Observable.just(isReset).subscribeOn(RxjavaHelp.getSubscribeOnSchedule()).map(new Function<Boolean, List<BeautyItemUiInfo>>() {
            @Override
            public List<BeautyItemUiInfo> apply(Boolean isReset) throws Exception {
                List<BeautyItemUiInfo> mBeautyInfos = VideoEffectBeautyCfg.createSkinBeautyList(beautyList.getContext(), isReset, mIVideoEffectBeautyGetSaveCfg);
                // The list is saved right after it is built, so both a reset and a plain reload
                // leave the store matching what is shown.
                mIVideoEffectBeautyGetSaveCfg.saveSkinBeautyInfo(beautyList.getContext(), VideoEffectBeautyCfg.createSkinBeautyInfo(mBeautyInfos));
                return mBeautyInfos;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BeautyItemUiInfo>>() {
            @Override
            public void accept(List<BeautyItemUiInfo> item) throws Exception {
                mAdapter.setData(item);
                // Every load selects the first entry, whatever was selected before.
                mSelectItemIndex = 0;
                // isClick is false, so loading never fires a click event.
                updateView(mSelectItemIndex, false, isShow);
            }
        });
    }
}
