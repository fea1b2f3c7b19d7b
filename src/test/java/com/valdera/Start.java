/*
 * The run keeps a stack of ActivityControllers whose last entry is the screen in front. Each round
 * pushes any explicit activity the front screen started and pops any that are finishing. The
 * dialogs, permission requests, overlay screen and camera screen found each round are answered the
 * way a first-time user would answer them. Output goes to stdout, and the server is stopped on
 * both exit paths.
 */
package com.valdera;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmevel.backend.BackendHosts;
import com.solmevel.backend.BackendServer;
import com.solmevel.data.xandroid.bean.XAdInfo;
import com.valdera.jz.ui.activity.PJGLCameraActivity;
import com.valdera.jz.ui.dialog.FloatDialog;
import com.valdera.jz.util.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * The start (README): Robolectric creates the manifest's Application, this launches the manifest's
 * launcher activity, runs the main looper for a few seconds and prints what is on screen, saving
 * a PNG of the window to target/start.png. Run with mvn -B -Pstart test; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] application: " + app.getClass().getName());
        BackendServer backend = new BackendServer();
        // start() returns the server's address, and the system property carries it to code that
        // reads BackendHosts.
        System.setProperty(BackendHosts.PROPERTY, backend.start());
        System.out.println("[start] backend stand-in: " + System.getProperty(BackendHosts.PROPERTY));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The launcher is resolved from the manifest. get(0) takes the first match and throws if
        // there is none.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        String name = launcher.activityInfo.name;
        Class<? extends Activity> type;
        try {
            // If the launcher class is missing from the classpath, the run ends early after
            // stopping the server, with only the Application started.
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] launcher " + name + " is not in the build yet; App started");
            backend.stop();
            return;
        }
        // the user of a first run: agrees to the policy, allows what is asked, turns the overlay on
        List<ActivityController<? extends Activity>> stack = new ArrayList<>();
        // The last controller in the stack is the front activity. The finish sweep below never
        // removes the first one.
        stack.add(Robolectric.buildActivity(type, main).setup());
        // Holds dialogs and permission requests already handled, so each is printed or granted
        // once even though it stays around across rounds.
        Set<Object> seen = new HashSet<>();
        for (int i = 0; i < 40; i++) {
            // Each round advances the main looper by 100 ms and sleeps 100 ms so that background
            // threads can post their results. 40 rounds give about four seconds.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            Activity front = stack.get(stack.size() - 1).get();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && seen.add(dialog)) {
                    System.out.println("[start] dialog " + dialog.getClass().getSimpleName() + " over " + front.getClass().getSimpleName());
                    printTexts(dialog.getWindow().getDecorView());
                }
                // Buttons are looked up every round, not only for newly seen dialogs, so a dialog
                // that stays showing is tapped again.
                View agree = dialog.isShowing() ? dialog.findViewById(R.id.tv_agree) : null;
                if (agree != null) {
                    System.out.println("[start] user taps: " + ((TextView) agree).getText());
                    agree.performClick();
                }
                View closeAd = dialog.isShowing() ? dialog.findViewById(R.id.iv_close_ad) : null;
                if (closeAd != null) {
                    System.out.println("[start] user closes the pop-up ad");
                    closeAd.performClick();
                }
            }
            ShadowActivity.PermissionsRequest request = Shadows.shadowOf(front).getLastRequestedPermission();
            if (request != null && seen.add(request)) {
                System.out.println("[start] user allows: " + String.join(", ", request.requestedPermissions));
                Shadows.shadowOf(app).grantPermissions(request.requestedPermissions);
                // A new int array is all zeros, which is PERMISSION_GRANTED, matching the grant
                // just made on the shadow application.
                front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
            }
            if (front instanceof FloatDialog) {
                System.out.println("[start] user taps: " + ((TextView) front.findViewById(R.id.tv_float_open)).getText() + ", turns the overlay on and comes back");
                front.findViewById(R.id.tv_float_open).performClick();
                // Overlay permission is granted only after the tap. Pausing and resuming the front
                // controller then lets the screen see it, as when a user returns from settings.
                ShadowSettings.setCanDrawOverlays(true);
                stack.get(stack.size() - 1).pause().resume();
            }
            if (front instanceof PJGLCameraActivity) {
                System.out.println("[start] the home screen opened the camera screen over itself; user taps: " + ((TextView) front.findViewById(R.id.exitBtn)).getText());
                printTexts(front.getWindow().getDecorView());
                front.findViewById(R.id.exitBtn).performClick();
            }
            // follow the activities the one in front starts, and go back when it finishes, as the system would
            Intent next = Shadows.shadowOf(front).getNextStartedActivity();
            // An intent without a component is skipped. Only explicit starts are built and pushed.
            if (next != null && next.getComponent() != null) {
                System.out.println("[start] starts " + next.getComponent().getShortClassName());
                stack.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
            }
            // Walks from the top down so that a removal does not shift entries not yet checked.
            // Index 0 is never visited, so the stack cannot empty.
            for (int j = stack.size() - 1; j > 0; j--) {
                if (stack.get(j).get().isFinishing()) {
                    stack.remove(j).pause().stop().destroy();
                }
            }
        }
        Activity front = stack.get(stack.size() - 1).get();
        System.out.println("[start] activity in front: " + front.getClass().getName());
        View root = front.getWindow().getDecorView();
        printTexts(root);
        View banner = front.findViewById(R.id.banner);
        if (banner != null && banner.getVisibility() == View.VISIBLE) {
            // Treats the banner as a ViewGroup whose first child is an ImageView. A set drawable
            // means a picture was loaded.
            System.out.println("[start] banner shows a picture: " + (((ImageView) ((ViewGroup) banner).getChildAt(0)).getDrawable() != null));
        }
        // Reads the list the app keeps in SharedPrefs under this key.
        System.out.println("[start] welcome ads saved for the next splash: " + SharedPrefs.getList("welcoomead", XAdInfo.class).size());
        // max(1, ...) avoids a zero-size bitmap, which createBitmap rejects, when the window was
        // never laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] window saved to " + png.getAbsolutePath());
        backend.stop();
    }

    /**
     * Prints the non-empty text of every visible TextView under the view, depth first. A view that
     * is not visible hides its whole subtree.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[start] text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
