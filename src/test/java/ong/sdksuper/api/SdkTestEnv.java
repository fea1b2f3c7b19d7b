package ong.sdksuper.api;

import android.app.Activity;
import android.os.Bundle;

import com.solmevel.backend.BackendHosts;
import com.solmevel.backend.BackendServer;

import ong.sdksuper.api.common.AppContext;
import ong.sdksuper.api.core.UserSession;
import ong.sdksuper.api.open.TMSDKSuper;
import ong.sdksuper.api.open.TMSDKSuperSDKListener;
import ong.sdksuper.api.util.login.SdkHelper;
import ong.sdksuper.backend.SdkBackend;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The backend (with the SDK server) on loopback, a fresh SDK and a listener that records what it is told. */
public class SdkTestEnv implements TMSDKSuperSDKListener {

    public final List<Integer> codes = new ArrayList<>();
    public final List<String> messages = new ArrayList<>();
    public SdkBackend backend;
    public BackendServer server;

    public void start() throws Exception {
        // the SDK keeps its singletons, dialog and toast in statics: start each test from none
        Object[][] statics = {{SdkHelper.class, "instance"}, {TMSDKSuper.class, "instance"}, {AppContext.class, "toast"}};
        for (Object[] s : statics) {
            Field field = ((Class<?>) s[0]).getDeclaredField((String) s[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        UserSession.clear();
        server = new BackendServer();
        System.setProperty(BackendHosts.PROPERTY, server.start());
        backend = server.sdk();
    }

    /** TMSDKSuper.init as the app calls it, with the app's own meta-data. */
    public void initSdk(Activity activity) {
        TMSDKSuper.getInstance().init(activity, Integer.parseInt(AppContext.getAppId(activity)),
                AppContext.getAppKey(activity), 1, this, false);
    }

    public void stop() {
        System.clearProperty(BackendHosts.PROPERTY);
        server.stop();
    }

    @Override
    public void finishProcess(int code, Bundle args) {
        codes.add(code);
        messages.add(args.getString("supersdkmsg"));
    }

    public int lastCode() {
        return codes.isEmpty() ? 0 : codes.get(codes.size() - 1);
    }

    /** Runs the main looper until condition holds (5 s at most). */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }
}
