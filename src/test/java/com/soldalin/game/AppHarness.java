package com.soldalin.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import app.share.wechat.WechatAppStandIn;
import gameserver.GameServer;
import io.reactivex.plugins.RxJavaPlugins;
import sdk.core.ad.manager.AdManager;
import sdk.core.ad.util.CacheStore;

/**
 * Runs the app under Robolectric the way its host does: the stand-in game server on this machine, App,
 * then AppActivity, the game's calls into the bridge, and the screens the app opens on top of it.
 * Used by the tests and by the start command (AppRun).
 */
public class AppHarness {

    /**
     * WeChat starts are known by this package name
     */
    private static final String WECHAT = "com.tencent.mm";
    /* the app counts a share answered within 3 s as not sent */
    private static final long WECHAT_STAY_MILLIS = 3100;

    public final GameServer server;
    /* every line of JavaScript the app sent to the game */
    public final List<String> js = new CopyOnWriteArrayList<>();
    /* what the app showed or started, for the start command to print */
    public final List<String> events = new ArrayList<>();
    /* WeChat's answer to a share: a sent message after a stay, or any other code at once (the user backs out) */
    public int weChatShareAnswer = BaseResp.ErrCode.ERR_OK;
    /* the user's answer to the system's permission dialog */
    public boolean permissionsAllowed = true;

    /* RxJava tasks running now (network, downloads): the app is not quiet while one runs */
    private static final AtomicInteger running = new AtomicInteger();

    /**
     * the head is the top screen; launch and followStarts push, popFinished and stop pop
     */
    private final Deque<Screen> screens = new ArrayDeque<>();
    /**
     * how many of Robolectric's shown toasts are already in events; its list only grows
     */
    private int toastsSeen;

    /**
     * requestCode is -1 for a screen not started for a result
     */
    private static class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    public AppHarness(String adConfig) throws Exception {
        // before anything else, so the app's statics start as in a new process
        resetProcess();
        // each Rx task is counted while it runs, so settle keeps waiting for network work; the
        // counter is static and shared by all harnesses
        RxJavaPlugins.setScheduleHandler(task -> () -> {
            running.incrementAndGet();
            try {
                task.run();
            } finally {
                running.decrementAndGet();
            }
        });
        WechatAppStandIn.install();
        server = new GameServer(adConfig);
        // port 0 takes a free port; the address is known only after start
        server.start(0);
        // the app is pointed at this server's port through these properties
        System.setProperty("mlpp.api.url", server.getBaseUrl());
        System.setProperty("mlpp.media.url", server.getBaseUrl() + "upload/");
        PrintStream out = System.out;
        // autoflush on; all output still reaches the console while LineTee keeps the JS lines
        System.setOut(new PrintStream(new LineTee(out), true));
    }

    /**
     * Robolectric keeps static state from one test to the next; a new process starts without it.
     */
    private static void resetProcess() throws ReflectiveOperationException {
        // private fields, so set through reflection
        for (String name : new String[] {"gameFinished", "adConfigLoaded"}) {
            java.lang.reflect.Field field = AppNative.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        // FileProvider keeps the first test's file folders
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // static, so one clear covers every later test in this JVM
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
        // public statics, set as a new process has them
        AppNative.permissionPending = true;
        AppNative.lastShareTime = 0;
        AppActivity.instance = null;
        // the ad vendors' loaders were made on the previous test's application; no config is loaded yet
        java.lang.reflect.Field loaders = AdManager.class.getDeclaredField("loaders");
        loaders.setAccessible(true);
        ((java.util.Map<?, ?>) loaders.get(AdManager.getInstance())).clear();
        java.lang.reflect.Field model = AdManager.class.getDeclaredField("model");
        model.setAccessible(true);
        model.set(AdManager.getInstance(), null);
        // the ad cache's store belongs to the previous test's application
        java.lang.reflect.Field cache = CacheStore.class.getDeclaredField("instance");
        cache.setAccessible(true);
        cache.set(null, null);
    }

    /**
     * App is created by Robolectric from the manifest; this starts the launcher activity.
     */
    public AppActivity launch() {
        // the device's IMEI, read once the phone permission is allowed
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setDeviceId("860000000000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppActivity.class);
        // setup takes the activity through create, start and resume; -1: no result is expected
        screens.push(new Screen(Robolectric.buildActivity(AppActivity.class, intent).setup(), intent, -1));
        settle();
        return AppActivity.instance;
    }

    public void stop() {
        // from the top down, each paused, stopped and destroyed
        while (!screens.isEmpty()) {
            screens.pop().controller.pause().stop().destroy();
        }
        server.stop();
        // removes the counting wrapper from RxJava for whatever runs next
        RxJavaPlugins.setScheduleHandler(null);
    }

    public Activity top() {
        return screens.isEmpty() ? null : screens.peek().controller.get();
    }

    /**
     * A call the game makes into the bridge, arguments converted to the method's parameter types.
     */
    public Object call(String method, String... args) throws Exception {
        // of the methods with this name that take all the given arguments, the one with fewest
        // parameters; the missing trailing ones get ""
        Method target = null;
        for (Method m : AppNative.class.getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() >= args.length
                    && (target == null || m.getParameterCount() < target.getParameterCount())) {
                target = m;
            }
        }
        if (target == null) {
            throw new IllegalArgumentException("no bridge method " + method + " with " + args.length + " arguments");
        }
        Class<?>[] types = target.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = convert(i < args.length ? args[i] : "", types[i]);
        }
        // the bridge's methods are static: no receiver
        Object result = target.invoke(null, values);
        settle();
        return result;
    }

    private static Object convert(String value, Class<?> type) {
        // an empty text gives 0; any other text that is not a number throws NumberFormatException
        if (type == int.class) return value.trim().isEmpty() ? 0 : Integer.parseInt(value.trim());
        if (type == long.class) return value.trim().isEmpty() ? 0L : Long.parseLong(value.trim());
        // anything but "true" in any case gives false
        if (type == boolean.class) return Boolean.parseBoolean(value.trim());
        // other parameter types get the text as it is
        return value;
    }

    public void click(String id) {
        View view = find(id);
        // the view itself, not a clickable parent as tap does; throws if the view is not visible
        view.performClick();
        settle();
    }

    public void type(String id, String text) {
        ((EditText) find(id)).setText(text);
        settle();
    }

    /**
     * The system's picker: the user picks this file for the screen that asked for one.
     */
    public void pick(String path) {
        ShadowActivity shadow = shadowOf(top());
        // takes the request, so a second pick needs a second request
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        if (request == null) {
            throw new IllegalStateException("no screen asks for a file");
        }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(path))));
        settle();
    }

    public void back() {
        // a showing dialog takes back before its activity
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
        } else if (top() != null) {
            top().onBackPressed();
        }
        settle();
    }

    /**
     * Lets the app's timers run for the given time, as if the user waited.
     */
    public void waitFor(Duration duration) {
        // moves the main looper's clock on, then settle handles what the timers started
        shadowOf(Looper.getMainLooper()).idleFor(duration);
        settle();
    }

    /**
     * Runs the main looper until the app is quiet: work on background threads (network) posts back to
     * it, so it waits until nothing has happened for a while.
     */
    public void settle() {
        // quiet means 300 ms of wall time with nothing done; at most 15 s in all, so a never-quiet
        // app returns busy
        long quietUntil = System.currentTimeMillis() + 300;
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < quietUntil && System.currentTimeMillis() < deadline) {
            // read before idle, so work that is run now counts as busy
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            busy |= followStarts();
            busy |= popFinished();
            busy |= collectToasts();
            // a running Rx task keeps the app busy though the looper is idle
            busy |= running.get() > 0;
            if (busy) {
                quietUntil = System.currentTimeMillis() + 300;
            }
            try {
                // gives background threads time to post back
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /**
     * Waits (as settle does) until the condition holds; false if it never does.
     */
    public boolean until(BooleanSupplier condition) {
        // each round can itself take up to 15 s, so false can come later than 15 s; a condition
        // that already holds returns at once, without settling
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            settle();
        }
        return true;
    }

    /**
     * Activities the app starts: its own are created on top, others are only reported.
     */
    private boolean followStarts() {
        boolean started = false;
        Intent intent;
        // drains every start the application has queued since the last round
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started = true;
            events.add("START " + describe(intent));
            // a permission request becomes no screen; it is answered at once
            if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                answerPermissions(intent);
                continue;
            }
            if (intent.getComponent() != null && WECHAT.equals(intent.getComponent().getPackageName())) {
                playWeChat(intent);
                continue;
            }
            ActivityInfo info = resolve(intent);
            // implicit intents and other packages' activities are only reported
            if (info == null) {
                continue;
            }
            Screen running = running(info.name);
            // either flag onto a running activity: the screens above it are destroyed and it takes
            // the intent as a new one
            if (running != null && (intent.getFlags() & (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP)) != 0) {
                while (screens.peek() != running) {
                    screens.pop().controller.pause().stop().destroy();
                }
                // paused before newIntent and resumed after, as Android does
                running.controller.pause().newIntent(intent).resume();
                continue;
            }
            int requestCode = -1;
            Activity parent = top();
            if (parent != null) {
                // peeked and taken only on a match, so a start made another way leaves the
                // for-result queue as it was; filterEquals ignores extras
                ShadowActivity.IntentForResult forResult = shadowOf(parent).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent.filterEquals(intent)) {
                    requestCode = shadowOf(parent).getNextStartedActivityForResult().requestCode;
                }
                // paused and stopped, not destroyed: popFinished restarts it when the new screen
                // finishes
                screens.peek().controller.pause().stop();
            }
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.name);
                screens.push(new Screen(Robolectric.buildActivity(type, intent).setup(), intent, requestCode));
            } catch (ClassNotFoundException e) {
                events.add("NO CLASS " + info.name);
            }
        }
        return started;
    }

    private Screen running(String className) {
        for (Screen screen : screens) {
            // by class name; the first match from the top
            if (screen.controller.get().getClass().getName().equals(className)) {
                return screen;
            }
        }
        return null;
    }

    /**
     * The system's permission dialog: the user allows what the app asks for, unless told to deny it.
     */
    private void answerPermissions(Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        if (permissionsAllowed) {
            // denied grants nothing, but the activity still gets RESULT_OK with an empty intent
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        }
        events.add("PERMISSIONS " + (permissionsAllowed ? "allowed " : "denied ") + String.join(", ", names));
        ShadowActivity shadow = shadowOf(top());
        // answers the request the top screen made for a result, if any
        ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
        if (forResult != null) {
            shadow.receiveResult(forResult.intent, Activity.RESULT_OK, new Intent());
        }
    }

    /**
     * WeChat is a host this machine lacks: it answers the app's request with the SDK's own response,
     * a sent message after the user has spent a while in WeChat (or weChatShareAnswer at once), or a login code.
     */
    private void playWeChat(Intent request) {
        BaseResp resp;
        if (request.getIntExtra("_wxapi_command_type", 0) == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Resp auth = new SendAuth.Resp();
            // a new code for each login
            auth.code = "wx-" + UUID.randomUUID();
            // the state comes back as the app sent it
            auth.state = request.getStringExtra("_wxapi_sendauth_req_state");
            resp = auth;
        } else {
            resp = new SendMessageToWX.Resp();
            resp.errCode = weChatShareAnswer;
            try {
                // blocks this thread for 3.1 s for a sent share; any other answer comes at once
                Thread.sleep(resp.errCode == BaseResp.ErrCode.ERR_OK ? WECHAT_STAY_MILLIS : 0);
            } catch (InterruptedException e) {
                return;
            }
        }
        events.add("WECHAT answers " + resp.getClass().getSimpleName());
        WechatAppStandIn.reply(request, resp);
    }

    /**
     * A finished screen is removed, its result handed back, and the screen below it resumed.
     */
    private boolean popFinished() {
        boolean popped = false;
        // only from the top: a finished screen under a live one stays
        while (!screens.isEmpty() && screens.peek().controller.get().isFinishing()) {
            Screen done = screens.pop();
            Activity child = done.controller.get();
            done.controller.pause().stop().destroy();
            events.add("FINISH " + child.getClass().getSimpleName());
            popped = true;
            if (!screens.isEmpty()) {
                Screen below = screens.peek();
                // only screens started for a result hand one back
                if (done.requestCode >= 0) {
                    ShadowActivity shadow = shadowOf(child);
                    shadowOf(below.controller.get()).receiveResult(done.intent, shadow.getResultCode(), shadow.getResultIntent());
                }
                // the screen below was stopped, so it is restarted before it resumes
                below.controller.restart().resume();
            }
        }
        return popped;
    }

    private boolean collectToasts() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        boolean shown = false;
        while (toastsSeen < toasts.size()) {
            toastsSeen++;
            events.add("TOAST " + ShadowToast.getTextOfLatestToast());
            shown = true;
        }
        return shown;
    }

    private static ActivityInfo resolve(Intent intent) {
        ComponentName component = intent.getComponent();
        // null for implicit intents and other packages
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return null;
        }
        try {
            return RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0);
        } catch (Exception e) {
            // an activity the manifest lacks is only reported
            return null;
        }
    }

    private static String describe(Intent intent) {
        StringBuilder text = new StringBuilder();
        if (intent.getComponent() != null) text.append(intent.getComponent().getClassName());
        if (intent.getAction() != null) text.append(" action=").append(intent.getAction());
        if (intent.getData() != null) text.append(" data=").append(intent.getData());
        if (intent.getExtras() != null) text.append(" extras=").append(intent.getExtras());
        return text.toString().trim();
    }

    /**
     * A view of the top screen (its dialog first) by its id name; only a view the user can see.
     */
    public View find(String id) {
        // the app's ids first, then the framework's
        int res = RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        if (res == 0) {
            res = RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", "android");
        }
        View view = null;
        View dialog = dialogView();
        // a showing dialog is searched before the activity
        if (dialog != null && res != 0) view = dialog.findViewById(res);
        if (view == null && top() != null && res != 0) view = top().findViewById(res);
        // an invisible view counts as missing
        if (view == null || !view.isShown()) {
            throw new IllegalArgumentException("no visible view with id " + id);
        }
        return view;
    }

    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // a dismissed dialog gives null
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /**
     * The visible texts and ids of the top screen, one line each.
     */
    public List<String> screenText() {
        List<String> lines = new ArrayList<>();
        if (top() != null) {
            lines.add("[" + top().getClass().getSimpleName() + "]");
            describe(top().getWindow().getDecorView(), lines);
        }
        View dialog = dialogView();
        if (dialog != null) {
            lines.add("[dialog]");
            describe(dialog, lines);
        }
        return lines;
    }

    private static void describe(View view, List<String> lines) {
        // GONE and INVISIBLE views are left out with all their children
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // 0x7f marks the app's own resource ids; framework ids are named only on buttons
        String id = view.getId() > 0 && ((view.getId() >>> 24) == 0x7f || view instanceof Button)
                ? "#" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (view instanceof CompoundButton) {
            text = (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") + text;
        }
        if (!id.isEmpty() || !text.isEmpty()) {
            // newlines escaped, so each view stays one line
            lines.add("  " + (id + " " + (text.isEmpty() ? "" : "\"" + text.replace("\n", "\\n") + "\"")).trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), lines);
            }
        }
    }

    /**
     * Keeps the JavaScript lines that the Cocos stand-in prints, and passes all output on.
     */
    private class LineTee extends OutputStream {
        private final PrintStream out;
        private final ByteArrayOutputStream line = new ByteArrayOutputStream();

        LineTee(PrintStream out) {
            this.out = out;
        }

        @Override
        public synchronized void write(int b) {
            out.write(b);
            if (b == '\n') {
                String text = line.toString();
                // the "JS: " prefix is dropped; other lines are not kept
                if (text.startsWith("JS: ")) {
                    js.add(text.substring(4));
                }
                line.reset();
            } else {
                line.write(b);
            }
        }
    }
}
