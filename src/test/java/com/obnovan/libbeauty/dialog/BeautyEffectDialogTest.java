package com.obnovan.libbeauty.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovan.libbeauty.PanelHost;
import com.obnovan.libbeauty.R;
import com.obnovan.libbeauty.bean.SDkMenuInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BeautyEffectDialogTest {

    @Test
    public void menuEntriesSwitchPanelsAndReportClicks() {
        PanelHost host = new PanelHost();
        BeautyEffectDialog dialog = BeautyEffectDialog.showDialog(host.activity, host.beautyModel);
        assertSame(dialog, BeautyEffectDialog.showDialog(host.activity, host.beautyModel));
        dialog.bindData(host.clicks::add);
        PanelHost.idle();
        View menuView = dialog.findViewById(R.id.video_audio_effect_menu_view);
        RecyclerView menu = dialog.findViewById(R.id.recycler_enmu);
        assertEquals(2, menu.getAdapter().getItemCount());

        // 美妆 opens the makeup panel (hair tab first); its close button brings the menu back
        PanelHost.clickItem(menu, 1);
        View makeup = dialog.findViewById(R.id.video_effect_beauty_makeup_view);
        assertEquals(View.VISIBLE, makeup.getVisibility());
        assertEquals(View.GONE, menuView.getVisibility());
        makeup.findViewById(R.id.beauty_close).performClick();
        assertEquals(View.VISIBLE, menuView.getVisibility());
        assertEquals(View.GONE, makeup.getVisibility());

        // a caller's list brings the props and quick-set entries
        dialog.bindData(Arrays.asList(new SDkMenuInfo(3, "道具", ""), new SDkMenuInfo(4, "一键美颜", "")));
        PanelHost.idle();
        PanelHost.clickItem(menu, 0);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.magicface_view).getVisibility());
        dialog.findViewById(R.id.magicface_view).findViewById(R.id.beauty_close).performClick();
        PanelHost.clickItem(menu, 1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.quickset_view).getVisibility());

        // 1008 hair tab, 1001 美妆, 1007 道具, 1006 一键美颜
        assertEquals(Arrays.asList(1008, 1001, 1007, 1006), host.clicks);
        BeautyEffectDialog.dismissCurDialog();
        assertFalse(BeautyEffectDialog.isDialogShowing());
        assertTrue(BeautyEffectDialog.showDialog(host.activity, host.beautyModel) != dialog);
        BeautyEffectDialog.dismissCurDialog();
    }
}
