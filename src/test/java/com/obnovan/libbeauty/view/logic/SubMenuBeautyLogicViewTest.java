/*
 * Two Robolectric tests for logic views placed in the view_beauty_logic_sub_menu layout.
 * SubMenuBeautyLogicView builds one tab per SDkMenuInfo and routes a single seek bar to whichever
 * tab is chosen. QuickSetLogicView fills a quick-set list from templates. Results are read from
 * PanelHost renderer params, the live cfg and collected click codes.
 */
package com.obnovan.libbeauty.view.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.PanelHost;
import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.SDkMenuInfo;
import com.obnovan.libbeauty.bean.XBeautListInfo;
import com.obnovan.libbeauty.view.quick.logic.QuickSetLogicView;
import com.obnovan.libxx.bean.XBeautyInfo;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SubMenuBeautyLogicViewTest {

    @Test
    public void subTabsShareOneSlider() {
        PanelHost host = new PanelHost();
        ViewGroup root = host.inflate(R.layout.view_beauty_logic_sub_menu);
        // The logic object wraps the already inflated root and the host's effect.
        SubMenuBeautyLogicView logic = new SubMenuBeautyLogicView(root, host.effect);
        logic.bindData(host.clicks::add);
        // the first entry opens at once
        logic.showMenu(Arrays.asList(new SDkMenuInfo(1, "滤镜", ""), new SDkMenuInfo(2, "美肤", "新"), new SDkMenuInfo(4, "美发", "")));
        PanelHost.idle();
        View compare = root.findViewById(R.id.beauty_temp_clear);
        // The compare button is already visible once the first entry has opened.
        assertEquals(View.VISIBLE, compare.getVisibility());

        // 美肤: the shared slider drives the skin item and is saved when the drag ends
        RecyclerView tabs = root.findViewById(R.id.recycler_enmu);
        PanelHost.clickItem(tabs, 1);
        SeekBar bar = root.findViewById(R.id.seek_bar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // Skin grind uses a 0..2 range: 70 / 100 × 2 = 1.4.
        bar.setProgress(70);
        assertEquals(1.4f, (float) host.renderer.params.get("onBlurLevelSelected"), 0.001f);
        // The drag end is fired by hand because setProgress alone does not save.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        PanelHost.idle();
        assertEquals(1.4f, VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg().getSkinBeautyInfo(host.activity).grind, 0.001f);

        // 美发: the same slider now sets the hair level
        PanelHost.clickItem(tabs, 2);
        // The hair level goes in slot 2 of the float array sent to the renderer: 40 becomes 0.4.
        bar.setProgress(40);
        assertEquals(0.4f, ((float[]) host.renderer.params.get("onHairSelected"))[2], 0.001f);
        PanelHost.touch(compare, MotionEvent.ACTION_DOWN);
        assertEquals(false, host.renderer.params.get("setBeautificationOn"));
        PanelHost.touch(compare, MotionEvent.ACTION_UP);
        assertEquals(true, host.renderer.params.get("setBeautificationOn"));
        // These are the same codes that the skin and hair tabs record in the other panel tests.
        assertTrue(host.clicks.containsAll(Arrays.asList(1003, 1008)));
    }

    @Test
    public void quickSetBoundAgainOrWithoutTemplates() {
        PanelHost host = new PanelHost();
        ViewGroup root = host.inflate(R.layout.view_beauty_logic_sub_menu);
        QuickSetLogicView quick = new QuickSetLogicView(root);
        IVideoEffectBeautyGetSaveCfg cfg = VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg();
        XBeautyInfo sweet = new XBeautyInfo();
        XBeautListInfo templates = new XBeautListInfo();
        templates.TemplateParamList = new ArrayList<>(Arrays.asList(sweet));
        // Binding twice with the same list must not add a second extra row.
        quick.bindData(host.effect, cfg, templates, null, host.clicks::add);
        quick.bindData(host.effect, cfg, templates, null, host.clicks::add);
        RecyclerView rows = root.findViewById(R.id.recycler_quickset);
        // Two rows means one template plus the single extra row, and the caller's list still holds
        // only the template.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(Arrays.asList(sweet), templates.TemplateParamList);
        // without templates no row is left to tap
        quick.bindData(host.effect, cfg, null, null, host.clicks::add);
        assertEquals(0, rows.getAdapter().getItemCount());
    }
}
