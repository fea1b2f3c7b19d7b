/*
 * Tests for the makeup panel. The first drives the hair and makeup tabs through a PanelHost, using
 * item taps, the shared seek bar, the colour gallery and clear, and checks renderer params, the
 * live cfg and click codes. The second binds ColorListAdapter and ColorBallAdapter by hand with
 * one sixteen-value colour entry and checks that each draws it in quadruple fill mode.
 */
package com.obnovan.libbeauty.view.makeup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.PanelHost;
import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.view.beauty.IViewChangeCallBack;
import com.obnovan.libbeauty.widget.BaseRecyclerAdapter;
import com.obnovan.libbeauty.widget.colorfulcircle.CircleFilledColor;
import com.obnovan.libbeauty.widget.colorfulcircle.ColorfulCircleView;
import com.obnovan.libxx.bean.HairdresBeautyInfo;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class VideoEffectBeautyMakeupViewTest {

    @Test
    public void hairMakeupItemsSliderColoursAndClear() {
        PanelHost host = new PanelHost();
        IVideoEffectBeautyGetSaveCfg cfg = VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg();
        VideoEffectBeautyMakeupView view = host.inflate(R.layout.stub_beauty_makeup);
        view.bindData(host.clicks::add);
        // The callback methods are left empty; this test does not check them.
        view.bindData(host.effect, new IViewChangeCallBack() {
            public void showMenu() {
            }

            public void refreshQuickUI() {
            }

            public void refreshItemUI() {
            }
        }, cfg);
        PanelHost.idle();
        SeekBar bar = view.findViewById(R.id.seek_bar);

        // hair tab first: a tap applies the hair, the slider its level, both saved
        PanelHost.clickItem(view.findViewById(R.id.beauty_list), 2);
        // Hair level uses a 0..1 range: 30 gives 0.3, saved when the drag end fires below.
        bar.setProgress(30);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        PanelHost.idle();
        HairdresBeautyInfo hair = cfg.getHairdresBeautyInfo(host.activity);
        assertEquals(2, hair.index);
        assertEquals(0.3f, hair.infos.get(2).level, 0.001f);
        // The hair array sent to the renderer is type, index and level, the first two taken from
        // the saved item.
        assertArrayEquals(new float[]{hair.infos.get(2).type, hair.infos.get(2).index, 0.3f}, (float[]) host.renderer.params.get("onHairSelected"), 0.001f);

        // makeup tab: ten categories; lipstick opens its items
        view.findViewById(R.id.tab_beauty_makeup).performClick();
        PanelHost.idle();
        View categoryPanel = view.findViewById(R.id.makeup_custom);
        RecyclerView categories = categoryPanel.findViewById(R.id.beauty_list);
        assertEquals(10, categories.getAdapter().getItemCount());
        PanelHost.clickItem(categories, 1);
        // The item panel is the second child of the category panel's parent; picking a category
        // hides the categories and shows the items.
        View itemPanel = ((ViewGroup) categoryPanel.getParent()).getChildAt(1);
        assertEquals(View.GONE, categoryPanel.getVisibility());
        assertEquals(View.VISIBLE, itemPanel.getVisibility());
        PanelHost.clickItem(itemPanel.findViewById(R.id.beauty_list), 1);
        // Item 1 of lipstick reaches the renderer as style 1.0, stored as a double.
        assertEquals(1.0, host.renderer.params.get("lipstick_style"));

        // intensity slider and colour gallery (colours 3..7 of the item)
        bar.setProgress(60);
        // Intensity 60 maps to 0.6 on a 0..1 scale.
        assertEquals(0.6, (double) host.renderer.params.get("lipstick_intensity"), 0.001);
        RecyclerView colours = view.findViewById(R.id.color_list);
        assertEquals(View.VISIBLE, colours.getVisibility());
        assertEquals(5, colours.getAdapter().getItemCount());
        // Gallery position 3 is saved as colour index 6: the gallery starts at the item's colour
        // 3, so 3 + 3 = 6.
        PanelHost.clickItem(colours, 3);
        // Sixty 20 ms steps advance the main looper 1.2 s, so work posted in that span runs before
        // the colour is read.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        double[] chosen = (double[]) host.renderer.params.get("lipstick_color");
        assertEquals(6, cfg.getMakeupCustomBeautyInfos(host.activity).get(1).info.get(1).colorIndex);
        // The colour sent to the renderer equals the saved colours array for that item.
        assertArrayEquals(cfg.getMakeupCustomBeautyInfos(host.activity).get(1).info.get(1).colors, chosen, 0);

        // back to the categories, then clear drops the saved makeup
        itemPanel.findViewById(R.id.beauty_makeup_result).performClick();
        assertEquals(View.VISIBLE, categoryPanel.getVisibility());
        categoryPanel.findViewById(R.id.beauty_clear).performClick();
        PanelHost.idle();
        // After clear, either a null or an empty saved list is accepted.
        assertTrue(cfg.getMakeupCustomBeautyInfos(host.activity) == null || cfg.getMakeupCustomBeautyInfos(host.activity).isEmpty());
        // hair tab, hair 2, makeup tab, lipstick, lipstick style 1, clear
        assertTrue(host.clicks.containsAll(Arrays.asList(1008, 302, 1009, 402, 441, 400)));
    }

    @Test
    public void fourOpaqueColoursFillFourParts() {
        PanelHost host = new PanelHost();
        // Sixteen values form four groups of four, each ending in 1.
        double[] four = {1, 0, 0, 1, 0, 1, 0, 1, 0, 0, 1, 1, 1, 1, 0, 1};
        ViewGroup parent = new FrameLayout(host.activity);
        ColorListAdapter list = new ColorListAdapter(host.activity, Collections.singletonList(four));
        // Holders are created against a throwaway FrameLayout and bound at position 0 without any
        // RecyclerView.
        RecyclerView.ViewHolder listRow = list.onCreateViewHolder(parent, 0);
        list.onBindViewHolder(listRow, 0);
        ColorBallAdapter balls = new ColorBallAdapter(Collections.singletonList(four));
        BaseRecyclerAdapter.BaseViewHolder ballRow = balls.onCreateViewHolder(parent, 0);
        balls.onBindViewHolder(ballRow, 0);
        for (RecyclerView.ViewHolder row : Arrays.asList(listRow, ballRow)) {
            ColorfulCircleView circle = row.itemView.findViewById(R.id.v_colorful);
            assertEquals(CircleFilledColor.FillMode.QUADRUPLE, circle.getCircleFillColor().getFillMode());
        }
    }
}
