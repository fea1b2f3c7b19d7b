/*
 * Robolectric tests of BeautyEffectDialog, built on PanelHost. showDialog keeps one current
 * dialog, a menu entry swaps the menu for an effect panel whose close button brings the menu back,
 * and a list passed to bindData replaces the menu entries. The first test checks the click codes
 * reported to the bindData listener. The second opens the skin, style and makeup lists and uses
 * wholeRows to check that exactly one list is shown and that its first item fits in it.
 */
package com.obnovan.libbeauty.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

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
        // While a dialog is showing, showDialog returns that same dialog.
        assertSame(dialog, BeautyEffectDialog.showDialog(host.activity, host.beautyModel));
        // The listener collects every reported click code in host.clicks.
        dialog.bindData(host.clicks::add);
        PanelHost.idle();
        View menuView = dialog.findViewById(R.id.video_audio_effect_menu_view);
        RecyclerView menu = dialog.findViewById(R.id.recycler_enmu);
        // With no list bound, the menu has two default entries.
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
        // Closes the props panel so the menu is visible again and its position 1 can be clicked.
        dialog.findViewById(R.id.magicface_view).findViewById(R.id.beauty_close).performClick();
        PanelHost.clickItem(menu, 1);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.quickset_view).getVisibility());

        // 1008 hair tab, 1001 美妆, 1007 道具, 1006 一键美颜
        assertEquals(Arrays.asList(1008, 1001, 1007, 1006), host.clicks);
        // Dismissing clears the current dialog, so the next showDialog builds a new one.
        BeautyEffectDialog.dismissCurDialog();
        assertFalse(BeautyEffectDialog.isDialogShowing());
        assertTrue(BeautyEffectDialog.showDialog(host.activity, host.beautyModel) != dialog);
        // Leaves no dialog showing after the test.
        BeautyEffectDialog.dismissCurDialog();
    }

    @Test
    public void skinStyleAndMakeupRowsShowTheirItemsWhole() {
        PanelHost host = new PanelHost();
        BeautyEffectDialog dialog = BeautyEffectDialog.showDialog(host.activity, host.beautyModel);
        PanelHost.idle();
        View root = dialog.getWindow().getDecorView();
        RecyclerView menu = dialog.findViewById(R.id.recycler_enmu);
        PanelHost.clickItem(menu, 0);
        for (int tab : new int[]{R.id.tab_beauty_skin, R.id.tab_beauty_style}) {
            dialog.findViewById(tab).performClick();
            // Lets the tab's list lay out before its heights are measured.
            PanelHost.idle();
            // Exactly one list is counted: the panel's list, since the menu list is hidden while a
            // panel is open.
            assertEquals(1, wholeRows(root));
        }
        // makeup: the categories, then the items of lipstick
        dialog.findViewById(R.id.beauty_close).performClick();
        PanelHost.clickItem(menu, 1);
        dialog.findViewById(R.id.tab_beauty_makeup).performClick();
        PanelHost.idle();
        assertEquals(1, wholeRows(root));
        // Picking a category swaps its items into the list, which must again be the single shown
        // list and be tall enough.
        PanelHost.clickItem(dialog.findViewById(R.id.makeup_custom).findViewById(R.id.beauty_list), 1);
        assertEquals(1, wholeRows(root));
        BeautyEffectDialog.dismissCurDialog();
    }

    /** The shown lists under view, each checked to be as high as its items. */
    private static int wholeRows(View view) {
        int lists = 0;
        // Only lists that are shown and have children are checked and counted; hidden or empty
        // ones add nothing.
        if (view instanceof RecyclerView && view.isShown() && ((RecyclerView) view).getChildCount() > 0) {
            RecyclerView list = (RecyclerView) view;
            // Fails when the first item is taller than the list, naming both heights in pixels.
            assertTrue(list.getChildAt(0).getHeight() + " px item in a " + list.getHeight() + " px list",
                    list.getChildAt(0).getHeight() <= list.getHeight());
            lists++;
        }
        // Recurses through child views; the instanceof test in the loop condition ends it at once
        // for a view that is not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            lists += wholeRows(((ViewGroup) view).getChildAt(i));
        }
        // Returns how many lists were checked in this subtree.
        return lists;
    }
}
