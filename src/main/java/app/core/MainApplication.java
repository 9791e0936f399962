/*
 * Application that keeps a static instance so static helpers can reach the process's managers and
 * stores. onCreate must run before any of them: it builds the service managers, two F_2 stores,
 * the vibrator and the account info read from JSON under "metaVal". getMetaData and setMetaData
 * cache that info and write it back as JSON. Binder users are queued in pending while no Shizuku
 * binder is held, and startShizukuInit reads a system property through Shizuku and runs a
 * background task.
 */
package app.core;

import app.account.AccountInfo;
import services.ServiceManagers;
import info.ProcessInfo;
import app.mvp.BinderAction;
import app.plugin.CallbackAdapter;
import app.shizuku.ActivityManagerHolder;
import app.shizuku.PackageManagerHelper;
import task.BackgroundTask;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.Vibrator;

import androidx.recyclerview.widget.F_2;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import rikka.shizuku.Shizuku;
import rikka.shizuku.ShizukuSystemProperties;

public class MainApplication extends Application {
    public static MainApplication instance;
    /**
     * Queued binder actions keyed by name. A second queue with the same key replaces the earlier
     * action.
     */
    public HashMap pending = new HashMap();
    public IBinder shizukuBinder;
    public F_2 serviceHelper;
    public ServiceManagers serviceManagers;
    public F_2 metaCache;
    public int state = 1;
    public Vibrator vibrator;
    public ProcessInfo processInfo;
    public volatile AccountInfo metaInfo;
    public static long startTime;
    public static String processName;
    public static String tag;

    public static PackageManagerHelper getSettings() {
        return (PackageManagerHelper) instance.serviceManagers.packageHelper;
    }

    /**
     * Calls getTasks(1) by reflection and returns the top activity's package. It returns "Unknown"
     * when there is no task or no top activity, and a "No tasks found: " text with the exception
     * when the reflective call fails, so callers get a string in every case.
     */
    public static String getForegroundPackage() {
        ActivityManagerHolder holder = (ActivityManagerHolder) instance.serviceManagers.activityHelper;
        // Throws NullPointerException here when the activity helper is null.
        holder.getClass();
        try {
            List tasks = (List) holder.activityManager.getClass().getDeclaredMethod("getTasks", int.class).invoke(holder.activityManager, 1);
            String packageName;
            if (tasks == null || tasks.isEmpty() || ((ActivityManager.RunningTaskInfo) tasks.get(0)).topActivity == null) {
                packageName = null;
            } else {
                packageName = ((ActivityManager.RunningTaskInfo) tasks.get(0)).topActivity.getPackageName();
            }
            if (packageName == null) {
                return "Unknown";
            }
            return packageName;
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            return "No tasks found: " + e;
        }
    }

    /**
     * Synchronized with setMetaData so a lazy fill cannot interleave with a write. When nothing is
     * stored, a fresh AccountInfo is cached.
     */
    public static synchronized AccountInfo getMetaData() {
        if (instance.metaInfo == null) {
            String json = (String) instance.metaCache.q(null, "metaVal");
            AccountInfo accountInfo;
            if (json == null) {
                accountInfo = new AccountInfo();
            } else {
                accountInfo = (AccountInfo) new Gson().fromJson(json, AccountInfo.class);
            }
            instance.metaInfo = accountInfo;
        }
        return instance.metaInfo;
    }

    public static synchronized void setMetaData(AccountInfo accountInfo) {
        // The in-memory copy is replaced before the JSON is persisted, so readers see the new
        // value even while it is still being written.
        instance.metaInfo = accountInfo;
        String json = new Gson().toJson(accountInfo);
        instance.metaCache.t(json, "metaVal");
    }

    @Override public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Every class type signature begins with "L", so this one prefix exempts all hidden API
        // members for the process.
        String[] arr = {"L"};
        HashSet prefixes = org.lsposed.hiddenapibypass.HiddenApiBypass.signaturePrefixes;
        prefixes.addAll(Arrays.asList(arr));
        String[] arr2 = new String[prefixes.size()];
        prefixes.toArray(arr2);
        org.lsposed.hiddenapibypass.HiddenApiBypass.setHiddenApiExemptions(arr2);
        getProcessName();
    }

    /**
     * With a binder already held, the action runs at once. Otherwise it is queued, and
     * initialisation starts only if the Shizuku service answers and permission is granted.
     */
    public final void addBinderListener(BinderAction binderAction, String key) {
        IBinder binder = this.shizukuBinder;
        if (binder == null) {
            this.pending.put(key, binderAction);
            if (Shizuku.pingBinder() && Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED) {
                startShizukuInit();
                Objects.toString(this.pending);
            }
            return;
        }
        binderAction.dispatchBinder(binder);
    }

    public final synchronized void startShizukuInit() {
        int number = this.state;
        // State 4 is set below before the task runs, so a repeated call returns here.
        // Synchronization stops two callers from both passing this check.
        if (number == 5 || number == 4) return;
        try {
            // The property value is saved under "idUser". A RemoteException becomes an unchecked
            // exception and the state stays unchanged.
            String id = ShizukuSystemProperties.get(instance.processInfo.decode("wqXDh37Dg8KYw4LCnMKxwp_DhsKi"));
            instance.serviceHelper.t(id, "idUser");
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
        this.state = 4;
        BackgroundTask task = new BackgroundTask();
        task.callback = new CallbackAdapter(this, 9);
        task.run();
    }

    @Override public void onCreate() {
        super.onCreate();
        // Set first, because the static helpers all go through instance.
        instance = this;
        String currentProcess = Application.getProcessName();
        ProcessInfo info = new ProcessInfo();
        info.processName = currentProcess;
        this.processInfo = info;
        this.serviceManagers = new ServiceManagers(this);
        String name = Application.getProcessName();
        this.serviceHelper = new F_2(this, name);
        this.metaCache = new F_2(this, "metaData");
        this.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        String json = (String) this.metaCache.q(null, "metaVal");
        try {
            // Gson returns null for null input, so a missing stored value leaves metaInfo null and
            // getMetaData later creates a new one. Malformed JSON stops startup with the offending
            // text in the message.
            this.metaInfo = (AccountInfo) new Gson().fromJson(json, AccountInfo.class);
        } catch (JsonSyntaxException | IllegalStateException e) {
            throw new RuntimeException("Gson parsing error: " + e.getMessage() + "\nProblematic JSON: " + json, e);
        }
        Application.getProcessName();
    }
}
