/*
 * Tracks whether the app is in the foreground by registering activity lifecycle callbacks on the
 * Application and telling registered listeners when that state flips. The state is cached in
 * status: -1 unknown, 1 foreground, 0 background. When it is still unknown, it is resolved once
 * from the system's running-process list. init must receive the Application for any callbacks to
 * run. Before init, the first isForeground call caches 0, because the process check returns false
 * without an Application. Listeners are copied under a lock and then called outside it.
 */
package com.ss.android.socialbase.downloader.appstatus;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.soldalin.game.aspect.RunningAppAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用前后台状态管理器。
 */
public class AppStatusManager {

    /**
     * Static join-point description of the getRunningAppProcesses call, built once in the static
     * initializer and handed to the aspect before each such call.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private Application application;
    /**
     * Volatile so that readers on any thread see the value written by the lifecycle callbacks; -1
     * triggers the lazy process check in isForeground.
     */
    private volatile int status = -1;
    /**
     * Guarded by synchronizing on the list itself.
     */
    private final List<AppStatusListener> listeners = new ArrayList<>();
    private int activityHash;
    private WeakReference<Activity> activityRef;
    private StatusCallback callback;
    /**
     * True from onActivityPaused until the next start, resume or stop, which lets isResumed tell
     * "visible but paused" from "resumed".
     */
    private volatile boolean paused = false;
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            AppStatusManager.this.activityRef = new WeakReference<>(activity);
            int startedHash = AppStatusManager.this.activityHash;
            // Tracks one activity by hashCode; 0 means no tracked activity is started. A start
            // with startedHash == 0 means the app came back from background, so foreground is
            // announced only on that transition.
            AppStatusManager.this.activityHash = activity != null ? activity.hashCode() : startedHash;
            AppStatusManager.this.paused = false;
            if (startedHash == 0) {
                AppStatusManager.this.notifyForeground();
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Mirrors onActivityStarted, so a resume that arrives while nothing is tracked also
            // counts as returning to the foreground.
            int startedHash = AppStatusManager.this.activityHash;
            AppStatusManager.this.paused = false;
            AppStatusManager.this.activityHash = activity != null ? activity.hashCode() : startedHash;
            if (startedHash == 0) {
                AppStatusManager.this.notifyForeground();
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            AppStatusManager.this.paused = true;
            // Adopts the pausing activity when none is tracked, so its later stop can still report
            // the background transition.
            if (AppStatusManager.this.activityHash == 0 && activity != null) {
                AppStatusManager.this.activityHash = activity.hashCode();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Only the tracked activity's stop means background. For example, A starts (hash=A)
            // and then B starts (hash=B). A's stop changes nothing, and B's stop resets the hash
            // to 0 and notifies background.
            if (activity != null && activity.hashCode() == AppStatusManager.this.activityHash) {
                AppStatusManager.this.activityHash = 0;
                AppStatusManager.this.notifyBackground();
            }
            AppStatusManager.this.paused = false;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public interface StatusCallback {
    }

    /**
     * After the first answer is cached, only notifyForeground or notifyBackground change it, so
     * the process list is queried at most until a value is stored.
     */
    public boolean isForeground() {
        int currentStatus = this.status;
        if (currentStatus == -1) {
            currentStatus = isProcessForeground() ? 1 : 0;
            this.status = currentStatus;
        }
        if (currentStatus == 1) {
            return true;
        }
        return false;
    }

    /**
     * False while paused even if the app is in the foreground.
     */
    public boolean isResumed() {
        if (!isForeground() || this.paused) {
            return false;
        }
        return true;
    }

    static {
        initJoinPoints();
    }

    /**
     * Private so that the holder's single lazily created instance is the only one.
     */
    private AppStatusManager() {
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AppStatusManager.java", AppStatusManager.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getRunningAppProcesses", "android.app.ActivityManager", "", "", "", "java.util.List"), 234);
    }

    private static class InstanceHolder {
        private static final AppStatusManager instance = new AppStatusManager();
    }

    public static AppStatusManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Ignores null and listeners that are already registered, so each listener is notified once
     * per event.
     */
    public void addListener(AppStatusListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (this.listeners) {
            if (!this.listeners.contains(listener)) {
                this.listeners.add(listener);
            }
        }
    }

    public void removeListener(AppStatusListener listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    public void init(Context context) {
        // Only an Application context is accepted, and the double-checked lock ensures the
        // callbacks are registered once. Other contexts are ignored silently.
        if (this.application == null && (context instanceof Application)) {
            synchronized (this) {
                if (this.application == null) {
                    this.application = (Application) context;
                    this.application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
                }
            }
        }
    }

    public void setCallback(StatusCallback callback) {
        this.callback = callback;
    }

    /**
     * Returns a copy, or null when there are no listeners, so listeners can add or remove
     * themselves during notification without altering the list being iterated.
     */
    private Object[] snapshotListeners() {
        synchronized (this.listeners) {
            if (this.listeners.size() > 0) {
                return this.listeners.toArray();
            }
            return null;
        }
    }

    private void notifyForeground() {
        // Status is set before listeners run, so a listener calling isForeground already sees 1.
        this.status = 1;
        Object[] snap = snapshotListeners();
        if (snap != null) {
            for (Object o : snap) {
                ((AppStatusListener) o).onForeground();
            }
        }
    }

    private void notifyBackground() {
        // Status is set before listeners run, so a listener calling isForeground already sees 0.
        this.status = 0;
        Object[] snap = snapshotListeners();
        if (snap != null) {
            for (Object o : snap) {
                ((AppStatusListener) o).onBackground();
            }
        }
    }

    /**
     * True only when a process whose name exactly equals the package name has foreground
     * importance. Any other process name, a null or empty list, or any thrown Throwable gives
     * false.
     */
    private boolean isProcessForeground() {
        try {
            Context context = this.application;
            if (context == null) {
                return false;
            }
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            String pkg = context.getPackageName();
            // The join point names this object as the caller and am as the target, and it is
            // passed to the aspect just before the real call.
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, am);
            RunningAppAspect.getInstance().logCall(joinPoint);
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes == null || processes.isEmpty()) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && TextUtils.equals(p.processName, pkg)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    public interface AppStatusListener {
        @MainThread
        void onBackground();

        @MainThread
        void onForeground();
    }
}
