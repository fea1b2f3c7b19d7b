/*
 * One test of QuickSetBeautyView. After the model's surface start saves defaults, a template row
 * is applied and saved, and the 恢复 row restores the grind saved before the panel opened. Rebinding
 * with the same templates keeps 2 rows, and rebinding with no templates leaves none.
 */
package com.obnovan.libbeauty.view.quick;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.PanelHost;
import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.XBeautListInfo;
import com.obnovan.libbeauty.view.beauty.IViewChangeCallBack;
import com.obnovan.libxx.bean.XBeautyInfo;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuickSetBeautyViewTest {
    /**
     * Counts refreshItemUI callbacks; each of the two row taps raises it by one.
     */
    private int itemsRefreshed;

    @Test
    public void templateAppliedAndSavedThenRestored() {
        PanelHost host = new PanelHost();
        // the renderer's start saves the default filter and hair, as the camera does
        host.beautyModel.onSurfaceCreated();
        IVideoEffectBeautyGetSaveCfg cfg = VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg();
        // The grind captured before the panel opens is what the 恢复 row must bring back.
        float grind = cfg.getSkinBeautyInfo(host.activity).grind;
        XBeautyInfo sweet = new XBeautyInfo();
        sweet.Name = "甜美";
        // The template values are scaled by /100 × 2: grind 80 becomes 1.6 and whiten 40 becomes
        // 0.8.
        sweet.MySkinParam = "{\"grind\":80,\"whiten\":40}";
        XBeautListInfo templates = new XBeautListInfo();
        templates.TemplateParamList = new ArrayList<>(Arrays.asList(sweet));

        QuickSetBeautyView view = host.inflate(R.layout.stub_beauty_quickset);
        view.bindData(host.effect, cfg, templates, new IViewChangeCallBack() {
            public void showMenu() {
            }

            public void refreshQuickUI() {
            }

            public void refreshItemUI() {
                itemsRefreshed++;
            }
        }, host.clicks::add);
        PanelHost.idle();
        RecyclerView rows = view.findViewById(R.id.recycler_quickset);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The 恢复 row is placed at position 0, ahead of the single template.
        assertEquals("恢复", ((XBeautyInfo) ((QuickSetAdapter) rows.getAdapter()).getData().get(0)).Name);

        // the template reaches the renderer and is saved
        PanelHost.clickItem(rows, 1);
        assertEquals(1.6f, (float) host.renderer.params.get("onBlurLevelSelected"), 0.001f);
        assertEquals(1.6f, cfg.getSkinBeautyInfo(host.activity).grind, 0.001f);
        assertEquals(0.8f, cfg.getSkinBeautyInfo(host.activity).whiten, 0.001f);

        // 恢复 puts back what was saved before the panel opened
        PanelHost.clickItem(rows, 0);
        assertEquals(grind, (float) host.renderer.params.get("onBlurLevelSelected"), 0.001f);
        assertEquals(grind, cfg.getSkinBeautyInfo(host.activity).grind, 0.001f);
        assertEquals(2, itemsRefreshed);
        // The whole list must equal these two codes, so binding the panel records none: 701 comes
        // from the template tap and 700 from the restore tap.
        assertEquals(Arrays.asList(701, 700), host.clicks);

        // bound again, the list keeps one 恢复 row and the caller's templates stay as given
        view.bindData(host.effect, cfg, templates, null, host.clicks::add);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(Arrays.asList(sweet), templates.TemplateParamList);
        // bound without templates, no row is left to tap
        view.bindData(host.effect, cfg, null, null, host.clicks::add);
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
