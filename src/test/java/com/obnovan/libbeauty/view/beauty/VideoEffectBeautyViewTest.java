/*
 * Robolectric tests that drive VideoEffectBeautyView inside a PanelHost. Taps, slider moves and
 * touches go in, and the test reads back renderer params, settings saved through the live cfg, and
 * click codes gathered in host.clicks. open() inflates and binds the panel, then idles so its
 * lists exist. The first test walks the filter, skin and style tabs, the compare button and close,
 * then reopens the panel to see the saved grind. The second releases the slider straight after
 * each tab switch.
 */
package com.obnovan.libbeauty.view.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.PanelHost;
import com.obnovan.libbeauty.R;
import com.obnovan.libxx.bean.StyleBeautyInfo;
import com.obnovan.libxx.cfg.VideoEffectBeautyCfg;
import com.obnovan.libxx.entity.FilterEnum;
import com.obnovan.libxx.inf.IVideoEffectBeautyGetSaveCfg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoEffectBeautyViewTest {
    private final PanelHost host = new PanelHost();
    private final IVideoEffectBeautyGetSaveCfg cfg = VideoEffectBeautyCfg.getLiveVideoEffectBeautyGetSaveCfg();
    /**
     * Counts showMenu callbacks from the panel; a close must raise it to exactly 1.
     */
    private int menuShown;

    private VideoEffectBeautyView open() {
        VideoEffectBeautyView view = host.inflate(R.layout.stub_beauty_skin_style);
        // The first bindData takes the click-code sink, and each code lands in host.clicks.
        view.bindData(host.clicks::add);
        view.bindData(host.effect, new IViewChangeCallBack() {
            public void showMenu() {
                menuShown++;
            }

            public void refreshQuickUI() {
            }

            public void refreshItemUI() {
            }
        }, cfg);
        // Runs posted main-looper work so the tab lists are built before any click.
        PanelHost.idle();
        return view;
    }

    @Test
    public void filterSkinStyleSliderResetCompareAndClose() {
        VideoEffectBeautyView view = open();
        // filter tab first: a tap applies the filter and saves the choice
        RecyclerView filters = view.findViewById(R.id.beauty_list);
        // Position 2 of the filter list must reach the renderer as the third filter's name and be
        // saved with index 2.
        PanelHost.clickItem(filters, 2);
        assertEquals(FilterEnum.getFiltersByFilterType().get(2).getName(), host.renderer.params.get("onFilterNameSelected"));
        assertEquals(2, cfg.getFilterBeautyInfo(host.activity).index);

        // skin tab: the slider drives the first item (grind, 0..2), saved when the drag ends
        view.findViewById(R.id.tab_beauty_skin).performClick();
        PanelHost.idle();
        SeekBar bar = view.findViewById(R.id.seek_bar);
        // Progress maps onto the 0..2 grind range: 80 / 100 × 2 = 1.6, sent to the renderer at
        // once.
        bar.setProgress(80);
        assertEquals(1.6f, (float) host.renderer.params.get("onBlurLevelSelected"), 0.001f);
        // setProgress does not end a drag, so the stop callback is fired by hand; the save happens
        // there.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        PanelHost.idle();
        assertEquals(1.6f, cfg.getSkinBeautyInfo(host.activity).grind, 0.001f);

        // style tab: second item (V face) changed, then reset puts back and saves the defaults
        view.findViewById(R.id.tab_beauty_style).performClick();
        PanelHost.idle();
        // The style panel is taken as the third child of the parent that holds the filter list, so
        // this depends on child order in the layout.
        ViewGroup style = (ViewGroup) ((ViewGroup) filters.getParent()).getChildAt(2);
        PanelHost.clickItem(style.findViewById(R.id.beauty_list), 1);
        // V face uses a 0..1 range: progress 90 gives 0.9.
        bar.setProgress(90);
        assertEquals(0.9f, (float) host.renderer.params.get("onCheekVSelected"), 0.001f);
        style.findViewById(R.id.beauty_clear).performClick();
        PanelHost.idle();
        assertEquals(new StyleBeautyInfo().vFave, cfg.getStyleBeautyInfo(host.activity).vFave, 0.001f);

        // hold to compare: off while pressed, on when released
        PanelHost.touch(view.findViewById(R.id.beauty_temp_clear), MotionEvent.ACTION_DOWN);
        assertEquals(false, host.renderer.params.get("setBeautificationOn"));
        PanelHost.touch(view.findViewById(R.id.beauty_temp_clear), MotionEvent.ACTION_UP);
        assertEquals(true, host.renderer.params.get("setBeautificationOn"));

        view.findViewById(R.id.beauty_close).performClick();
        assertEquals(1, menuShown);
        // tab codes, filter 2, V face 201, style reset 299
        assertTrue(host.clicks.containsAll(Arrays.asList(1002, 2, 1003, 1004, 201, 299)));

        // a panel opened later shows the saved grind on the slider
        VideoEffectBeautyView again = open();
        again.findViewById(R.id.tab_beauty_skin).performClick();
        PanelHost.idle();
        assertEquals(80, ((SeekBar) again.findViewById(R.id.seek_bar)).getProgress());
    }

    @Test
    public void sliderReleasedBeforeTheTabHasLoaded() {
        VideoEffectBeautyView view = open();
        SeekBar bar = view.findViewById(R.id.seek_bar);
        // Each tab is clicked and the drag ended before idle runs, so the tab's content has not
        // loaded yet. The test passes if this throws nothing and both tab codes were still
        // recorded.
        for (int tab : new int[]{R.id.tab_beauty_skin, R.id.tab_beauty_style}) {
            view.findViewById(tab).performClick();
            shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
            PanelHost.idle();
        }
        assertTrue(host.clicks.containsAll(Arrays.asList(1003, 1004)));
    }
}
