package com.cyrotec.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrotec.app.application.BaseYMTApp;
import com.cyrotec.app.component.YmtRouter;
import com.cyrotec.app.internet.api.APIManager;
import com.cyrotec.app.permission.utils.PermissionPluglnUtil;
import com.cyrotec.app.push.PushSharePreference;
import com.cyrotec.app.push.ymtpush.YmtPushService;
import com.cyrotec.app.stub.backend.BackendServer;
import com.cyrotec.app.stub.push.PushServer;
import com.google.gson.JsonParser;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's launcher, not a test: Robolectric plays Android. It lets Android create the manifest's
 * Application, builds the launcher activity (then the activity that a ymtpage:// or ymtaction://
 * link routes to through the app's own router), prints the screen's view tree with its texts and saves
 * a PNG of it. The app's backend and push server are stand-ins on 127.0.0.1. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    /** The activities built so far, in the order they were started. */
    static final List<Activity> opened = new ArrayList<>();

    private static PushServer push;

    /** The backend stand-in on this machine, which the app's API base is pointed at, and the push stand-in. */
    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer backend = BackendServer.start(0);
        System.setProperty(APIManager.API_BASE_PROPERTY, backend.baseUrl());
        push = backend.push = PushServer.start(0);
    }

    @Test
    public void start() throws Exception {
        String link = System.getProperty("link", "").trim();
        String shot = System.getProperty("shot", "target/screen.png");
        pushService();
        mediaPlayer();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Activity activity = launch(link);
        pushMessage();
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            outside(next);
        }
        for (Toast toast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // Each toast, in turn: its text, or the texts of its own view.
            String text = ReflectionHelpers.getField(Shadows.shadowOf(toast), "text");
            System.out.println("== toast: " + (text != null ? text : ""));
            if (toast.getView() != null) {
                print(toast.getView(), "  ");
            }
        }
        for (ShadowMediaPlayer player : players) {
            if (player.getState() == ShadowMediaPlayer.State.STARTED) {
                // What the device's player plays: its file and length.
                System.out.println("== playing: " + ReflectionHelpers.getField(player.getDataSource(), "dataSource") + " (" + player.getMediaInfo().duration + " ms)");
            }
        }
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
        String crash = System.getProperty("crash", "");
        if (!crash.isEmpty()) {
            // The main thread meets an uncaught exception, which its handlers take as Android hands
            // it on. On a device the process ends then; here that is printed and the run goes on.
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> System.out.println("== the process ends here on a device: " + e));
            Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException(crash));
        }
        for (String each : link.isEmpty() ? new String[0] : link.split(" +")) {
            // Each link (several, space-separated, in turn) goes through the app's own router, from the screen that is showing.
            YmtRouter.route(each);
            settle();
            activity = follow(activity);
            settle(); // a second more on the page: its delayed tasks (a Weex page's loading view) run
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
                View view = find(activity, tap.trim());
                if (view.getParent() instanceof AdapterView) {
                    // A list's row: the list takes the tap.
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int at = list.getPositionForView(view);
                    list.performItemClick(view, at, list.getItemIdAtPosition(at));
                } else {
                    view.performClick();
                }
                settle();
                activity = follow(activity);
            }
        }
        for (int i = 0; i < Integer.getInteger("wait", 0); i++) {
            settle(); // -Dwait=N: the user waits N seconds more before the screen is printed
        }
        return activity;
    }

    /** The app's push setting names the push stand-in; binding the push service creates it, as Android does. */
    static void pushService() {
        Application app = RuntimeEnvironment.getApplication();
        PushSharePreference.getInstance().setPushServer("127.0.0.1", push.port());
        Intent bind = new Intent(app, YmtPushService.class);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(),
                Robolectric.buildService(YmtPushService.class, bind).create().get().onBind(bind));
    }

    /**
     * -Dpush=JSON hands the message to the push stand-in for the app's customer; once the app has
     * connected (and shown it), the connection and the app's notifications are printed.
     */
    static void pushMessage() throws Exception {
        String customer = String.valueOf(BaseYMTApp.getInstance().getUserInfoProvider().getCustomerId());
        String message = System.getProperty("push", "").trim();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        int shown = Shadows.shadowOf(manager).getAllNotifications().size();
        if (!message.isEmpty()) {
            push.hand(customer, JsonParser.parseString(message).getAsJsonObject());
        }
        for (int i = 0; i < 200 && Boolean.getBoolean("agree") && !(push.connected(customer)
                && (message.isEmpty() || Shadows.shadowOf(manager).getAllNotifications().size() > shown)); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("== push: " + (push.connected(customer) ? "connected as customer \"" + customer + "\"" : "not connected"));
        for (Notification n : Shadows.shadowOf(manager).getAllNotifications()) {
            System.out.println("== notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    /**
     * The device's media player: it opens a local file that exists, for the duration that an MP4's
     * movie header names (else -1, none known), and fails on one that doesn't.
     */
    public static void mediaPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File file = new File(Uri.parse(ReflectionHelpers.<String>getField(source, "dataSource")).getPath());
            return file.isFile() ? new ShadowMediaPlayer.MediaInfo(duration(file), 0) : null;
        });
    }

    /** The duration in ms of the mvhd box in an MP4's moov box, or -1. */
    static int duration(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            for (long at = 0, end = in.length(); at + 8 <= end; ) {
                in.seek(at);
                long size = in.readInt() & 0xffffffffL;
                String type = "" + (char) in.read() + (char) in.read() + (char) in.read() + (char) in.read();
                if (type.equals("moov")) {
                    end = at + size;
                    at += 8;
                } else if (type.equals("mvhd")) {
                    boolean wide = in.read() == 1; // version 1: 64-bit times
                    in.skipBytes(wide ? 19 : 11);
                    long scale = in.readInt() & 0xffffffffL;
                    return (int) ((wide ? in.readLong() : in.readInt() & 0xffffffffL) * 1000 / scale);
                } else {
                    at += size == 1 ? in.readLong() : size == 0 ? end - at : size;
                }
            }
        } catch (IOException e) {
            // unreadable: no duration known
        }
        return -1;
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
            while (row != null && !row.hasOnClickListeners() && !(row.getParent() instanceof AdapterView) && row.getParent() instanceof View) {
                row = (View) row.getParent();
            }
            view = row != null && (row.hasOnClickListeners() || row.getParent() instanceof AdapterView) ? row : view;
        }
        if (view == null) {
            throw new IllegalStateException("no view with the id or text " + name + " on the screen");
        }
        return view;
    }

    public static View withText(View view, String text) {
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
            if (outside(next)) {
                continue;
            }
            activity = open(next);
        }
        settle(); // the page's own answers come back before it is printed
        if (activity.isFinishing()) {
            // The page has finished: the one beneath it shows again.
            System.out.println("== finished: " + activity.getClass().getName() + " (result " + Shadows.shadowOf(activity).getResultCode() + ")");
            activity = top();
        }
        return activity;
    }

    /** The activity on top of those still open. */
    static Activity top() {
        for (int i = opened.size() - 1; i > 0; i--) {
            if (!opened.get(i).isFinishing()) {
                return opened.get(i);
            }
        }
        return opened.get(0);
    }

    /** An intent that no activity of the app takes (the installer, a browser) goes to the system: printed. */
    static boolean outside(Intent intent) {
        if (intent.getComponent() != null || !RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
            return false;
        }
        // Intent hides a tel: number in its text; its data is printed whole.
        System.out.println("== handed to the system: " + intent + (intent.getData() == null ? "" : " " + intent.getData()));
        return true;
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
