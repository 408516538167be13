package com.hunzhi.app;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.store.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Run by RunApp (not a test of the suite): starts the launcher, or the Activity named by -Dactivity with
 * -Dextras (logged in as the -Dlogin mobile, if given), prints each screen's visible texts, follows the screens it opens, and saves a screenshot.
 * -Dlaunches=2 starts it twice in one run; -Dtoken=... stores that session token before the start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowScreen {

    @Test
    public void show() throws Exception {
        System.out.println("backend replacement: " + Backend.start().baseUrl());
        if (!System.getProperty("login", "").isEmpty()) {
            Backend.login(System.getProperty("login"));
        }
        String token = System.getProperty("token", "");
        if (!token.isEmpty()) {
            // A session stored by an earlier run, e.g. one the server no longer holds.
            Store.puts(RuntimeEnvironment.getApplication(), "Authorization", token);
        }
        Activity activity = null;
        // -Dlaunches=2 starts again in the same run: the second launch finds what the first one stored.
        for (int launch = Integer.getInteger("launches", 1); launch > 0; launch--) {
            activity = launch();
        }
        screenshot(activity);
    }

    private static Activity launch() throws Exception {
        String name = System.getProperty("activity", "");
        Intent intent = new Intent();
        if (name.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent.setClassName(RuntimeEnvironment.getApplication(), name);
        }
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        if (!System.getProperty("data", "").isEmpty()) {
            intent.setData(android.net.Uri.parse(System.getProperty("data")));
        }
        bindServices();
        // the host's media player plays any address it is given (three minutes), as a device's would
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180000, 0));
        Activity activity = null;
        for (int hop = 0; hop < 4 && intent != null; hop++) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            activity = controller.get();
            print(activity);
            // Let the screen's timers and requests run, as a user waiting on it would.
            intent = null;
            for (int i = 0; i < 50 && intent == null && !activity.isFinishing(); i++) {
                Thread.sleep(100);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(activity).getNextStartedActivity();
            }
            if (intent == null && activity.isFinishing()) {
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            print(activity);
            if (intent != null && intent.getComponent() != null) {
                System.out.println("-> opens " + intent.getComponent().getClassName());
            } else {
                intent = null;
            }
        }
        return activity;
    }

    /** As the host does on bindService: creates each service of the manifest and hands its binder to the caller. */
    public static void bindServices() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (android.content.pm.ServiceInfo s : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_SERVICES).services) {
            Class<? extends android.app.Service> cls = Class.forName(s.name).asSubclass(android.app.Service.class);
            Intent intent = new Intent(app, cls);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                    Robolectric.setupService(cls).onBind(intent));
        }
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : "") + " ===");
        walk(activity.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("--- dialog ---");
            walk(dialog.getWindow().getDecorView(), "");
        }
    }

    private static void walk(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String line = indent + view.getClass().getSimpleName() + " '" + tv.getText() + "'";
            if (view instanceof EditText && tv.getHint() != null) {
                line += " hint='" + tv.getHint() + "'";
            }
            if (tv.getText().length() > 0 || view instanceof EditText) {
                System.out.println(line);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                walk(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void screenshot(Activity activity) throws Exception {
        String path = System.getProperty("screenshot", "");
        if (activity == null || path.isEmpty()) {
            return;
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }
}
