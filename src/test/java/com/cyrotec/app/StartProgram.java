package com.cyrotec.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.stub.backend.BackendServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's launcher, not a test: Robolectric plays Android. It lets Android create the manifest's
 * Application, builds the launcher activity (then the activity that a ymtpage:// or ymtaction://
 * link routes to through the app's own router), prints the screen's view tree with its texts and saves
 * a PNG of it. The app's backend is the stand-in on 127.0.0.1. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /** The activities built so far, in the order they were started. */
    static final List<Activity> opened = new ArrayList<>();

    /** The backend stand-in on this machine, which the app's API base is pointed at. */
    @BeforeClass
    public static void startBackend() throws Exception {
        System.setProperty(APIManager.API_BASE_PROPERTY, BackendServer.start(0).baseUrl());
    }

    @Test
    public void start() throws Exception {
        String link = System.getProperty("link", "").trim();
        String shot = System.getProperty("shot", "target/screen.png");
        Activity activity = launch(link);
        System.out.println("== screen: " + activity.getClass().getName());
        View screen = activity.getWindow().getDecorView();
        print(screen, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        View over = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        if (over != null) {
            System.out.println("== dialog over it:");
            print(over, "");
        }
        save(screen, over, new File(shot));
        System.out.println("== saved " + new File(shot).getAbsolutePath());
    }

    /** Starts the launcher activity; with a link, lets the app route it and opens what it started. */
    static Activity launch(String link) throws Exception {
        // The user allows what the app asks for at its start.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionPluglnUtil.permissionList);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = open(main);
        Dialog agreement = ShadowDialog.getLatestDialog();
        if (Boolean.getBoolean("agree") && agreement != null && agreement.isShowing()) {
            // The user taps "agree" on the agreement popup of the first start.
            int agree = activity.getResources().getIdentifier("bt_agree", "id", activity.getPackageName());
            agreement.findViewById(agree).performClick();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        activity = follow(activity);
        if (!link.isEmpty()) {
            // The link goes through the app's own router, from the screen that is showing.
            YmtRouter.route(link);
            settle();
            activity = follow(activity);
        }
        for (String field : System.getProperty("type", "").split(",")) {
            if (field.contains("=")) {
                // The user types the text into the field of that id.
                ((TextView) find(activity, field.substring(0, field.indexOf('=')).trim())).setText(field.substring(field.indexOf('=') + 1));
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
        }
        for (String tap : System.getProperty("tap", "").split(",")) {
            if (!tap.trim().isEmpty()) {
                // The user taps the view of that id, or else the one that shows that text.
                find(activity, tap.trim()).performClick();
                settle();
                activity = follow(activity);
            }
        }
        return activity;
    }

    /** A second passes, as on a device: the backend's answers to what was just done come back. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * The view of that id, else the one that shows that text (or the row around it that takes the
     * tap), on a dialog that shows or else on the screen.
     */
    static View find(Activity activity, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
        View view = id != 0 ? root.findViewById(id) : null;
        if (view == null) {
            view = withText(root, name);
            View row = view;
            while (row != null && !row.hasOnClickListeners() && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            view = row != null && row.hasOnClickListeners() ? row : view;
        }
        if (view == null) {
            throw new IllegalStateException("no view with the id or text " + name + " on the screen");
        }
        return view;
    }

    static View withText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Builds each activity that the app starts in turn (splash to main, a link to its page). */
    static Activity follow(Activity activity) throws Exception {
        for (int i = 0; i < 5; i++) {
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                break;
            }
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
                // The user allows what the page asks for (the page itself or one of its fragments),
                // and Android hands the answer to the page that asked, the top one still open.
                String[] asked = next.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
                Shadows.shadowOf(top()).receiveResult(next, Activity.RESULT_OK, new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[asked.length]));
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                continue;
            }
            activity = open(next);
        }
        return activity.isFinishing() ? top() : activity;
    }

    /** The activity on top of those still open, which the screen shows. */
    static Activity top() {
        for (int i = opened.size() - 1; i > 0; i--) {
            if (!opened.get(i).isFinishing()) {
                return opened.get(i);
            }
        }
        return opened.get(0);
    }

    @SuppressWarnings("unchecked")
    static Activity open(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        if (component == null) {
            PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
            List<ResolveInfo> found = pm.queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                throw new IllegalStateException("no activity for " + intent);
            }
            component = new ComponentName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        }
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(component.getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        opened.add(controller.get());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /** Draws the screen, and a dialog over it centred, as the device shows them. */
    static void save(View view, View over, File file) throws Exception {
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        if (over != null) {
            canvas.drawColor(0x99000000);
            canvas.translate((width - over.getWidth()) / 2f, (height - over.getHeight()) / 2f);
            over.draw(canvas);
        }
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
