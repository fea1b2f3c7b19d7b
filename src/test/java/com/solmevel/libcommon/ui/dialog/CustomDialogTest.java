/*
 * Checks that a builder-made CustomDialog applies its gravity to the window, runs a listener bound
 * to one view id, and shows the chained next builder's dialog once the first is dismissed.
 */
package com.solmevel.libcommon.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;

import com.valdera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void clickListenerGravityAndNextDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This builder is only handed to setNextBuilder and is never shown directly, so a second
        // showing dialog must come from it.
        CustomDialog.Builder next = CustomDialog.createBuilder(activity).setLayoutId(R.layout.adapter_root_permission);
        CustomDialog dialog = CustomDialog.createBuilder(activity)
                .setLayoutId(R.layout.adapter_root_permission)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(false)
                .addClickListener(R.id.tvName, (v, d) -> d.dismiss())
                .setNextBuilder(next)
                .show();
        assertEquals(Gravity.BOTTOM, dialog.getWindow().getAttributes().gravity);

        dialog.findViewById(R.id.tvName).performClick();
        // Idling lets the dismissal, and any showing of the next dialog that was posted, run
        // before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        Dialog shown = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, shown);
        assertTrue(shown.isShowing());
    }
}
