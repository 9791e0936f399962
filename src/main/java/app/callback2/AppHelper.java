/*
 * Packs several unrelated helpers into one class whose two untyped slots, service and state,
 * change meaning with the constructor used. Depending on that choice it chains an app set id
 * lookup with a fallback client, relays rewarded-ad load results to a retry state, reads the
 * distinct tags of a work spec from the Room database, lazily names a volley cache folder, or sets
 * an app op through the Shizuku binder. Each method casts the slots to the types its own
 * constructor stored, so it must only be called on an instance built that way; otherwise the cast
 * throws ClassCastException.
 */
package app.callback2;

import android.content.Context;
import android.database.Cursor;
import android.os.IBinder;
import android.view.animation.Animation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.WorkTagDao_Impl;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import ads2.AdLoadCallback;
import ads2.AdResultNotifier;
import app.core.MainApplication;
import appset.AppSetClientImpl;
import appset.InterstitialLoadCallback;
import backup.BackupDao;
import backup.TagDao;
import net.NetworkProvider;
import app.shizuku.PermissionChecker;
import app.setup.RewardRetryState;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rikka.shizuku.ShizukuBinderWrapper;
import rikka.shizuku.SystemServiceHelper;

public final class AppHelper implements AdLoadCallback, AppSetIdClient, Continuation {

    public Object service;
    public Object state;

    /**
     * Builds the app set id client in state and uses, as service, the single process-wide
     * InterstitialLoadCallback, created on first use from the application context under a lock on
     * its class so concurrent constructors share one instance.
     */
    public AppHelper(Context context) {
        GoogleApiAvailabilityLight availability = GoogleApiAvailabilityLight.getInstance();
        this.state = new AppSetClientImpl(context, availability);

        InterstitialLoadCallback deviceClient;
        synchronized(InterstitialLoadCallback.class) {
            if (InterstitialLoadCallback.instance == null) {
                InterstitialLoadCallback.instance = new InterstitialLoadCallback(context.getApplicationContext());
            }
            deviceClient = InterstitialLoadCallback.instance;
        }
        this.service = deviceClient;
    }
    public AppHelper(Object binder) {
        service = binder;
        state = null;
    }
    /**
     * The MAX rewarded-ad load callback: service is the retry state, state the caller's callback.
     */
    public AppHelper(RewardRetryState owner, RewardCallback callback) {
        service = owner;
        state = callback;
    }
    public AppHelper(MainApplication host) {
        state = host;
        // On any failure the exception is dropped and service stays null. setAppOpsMode then
        // returns false.
        try {
            // Obtains IAppOpsService through the Shizuku binder wrapper.
            Object binder = new ShizukuBinderWrapper(SystemServiceHelper.getSystemService(Context.APP_OPS_SERVICE));
            // asInterface is a static method, hence the null receiver passed to invoke; the proxy
            // it returns is what setAppOpsMode later calls setMode on.
            Class<?> appOpsManagerClass = Class.forName("com.android.internal.app.IAppOpsService$Stub");
            Method method = appOpsManagerClass.getDeclaredMethod("asInterface", IBinder.class);
            service = method.invoke(null, binder);
        }catch (Exception ignored) {
        }
    }
    /**
     * Keeps the database in state, where getTags casts and queries it.
     */
    public AppHelper(WorkDatabase_Impl database){
        this.state = database;
        // The served tag DAO builds the tag insertion adapter and the delete statement.
        this.service = new WorkTagDao_Impl(database);
    }
    public AppHelper(NetworkProvider networkProvider){
        this.state = new HashMap<String, String>();
        this.service = networkProvider;
    }
    /**
     * Returns the distinct tags of one work spec in cursor order; an id with no rows gives an
     * empty list. The pooled query binds the id to its single ? parameter, and the finally block
     * closes the cursor and releases the query back to Room's pool even when reading throws, so
     * neither may be used after return.
     */
    public ArrayList getTags(String workSpecId) {
        RoomSQLiteQuery request = RoomSQLiteQuery.acquire("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", 1);
        request.bindString(1, workSpecId);
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.state;
        // Room's check that no suspending transaction is in progress; it throws otherwise.
        database.assertNotSuspendingTransaction();
        ArrayList arrayList;
        Cursor query = DBUtil.query(database, request, false);
        try {
            // Sized to the row count up front; DISTINCT in the SQL means a tag appears once even
            // if stored twice for the same id.
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String tag = query.getString(0);
                arrayList.add(tag);
            }
        } finally {
            query.close();
            request.release();
        }
        return arrayList;
    }
    /**
     * Returns the volley folder under the service Context's cache directory, building the File on
     * the first call and keeping it in state so later calls return the same object; no folder is
     * created on disk here.
     */
    public File getCacheDirectory(){
        File cacheDir = (File) this.state;
        if(cacheDir == null){
            cacheDir = new File(((Context)this.service).getCacheDir(), "volley");
            this.state = cacheDir;
        }
        return cacheDir;
    }

    /**
     * A failed primary load hands the same caller callback to the retry state's secondary load.
     */
    @Override
    public void onLoadFailed(){
        ((RewardRetryState) this.service).loadSecondary((RewardCallback) this.state);
    }
    /**
     * Sets the retry state's status to 2 before notifying the caller's callback.
     */
    @Override
    public void onLoaded(){
        ((RewardRetryState) this.service).status = 2;

        AdResultNotifier.notifyLoaded((RewardCallback) state);
    }

    /**
     * Asks the Play services client first and runs then on its result, which may swap in the
     * fallback lookup; continueWithTask flattens the Task that then returns.
     */
    @Override
    public Task getAppSetIdInfo(){
        return ((AppSetClientImpl)this.state).getAppSetIdInfo().continueWithTask(this);
    }

    /**
     * Falls back to the on-device app set id (service) when Play services cannot answer: status 17
     * or 43001 to 43003. Any other result is passed on.
     */
    @Override
    public Object then(Task task) {
        // Only an ApiException carries a status; success or any other exception yields 0, which
        // matches neither test. Example: status 43002 satisfies 43000 < code < 43004 and triggers
        // the fallback, while 43004 or 8 return the original task.
        int code = task.getException() instanceof ApiException e ? e.getStatusCode() : 0;
        if (code == CommonStatusCodes.API_NOT_CONNECTED || (code > 43000 && code < 43004)) {
            return ((AppSetIdClient) this.service).getAppSetIdInfo();
        }
        return task;
    }

    /**
     * Returns true at once when the checker already reports the permission, so setMode is never
     * called in that case. Otherwise it looks up this app's uid, passes that uid, the package name
     * and 0 as the last argument, then re-reads the checker so the result reflects whether the
     * change took effect.
     */
    public boolean setAppOpsMode(int mode, PermissionChecker checker) {
        try{
            if(!checker.isGranted()){
                // Applies the mode through IAppOpsService.setMode when not yet granted.
                int currentUID = ((MainApplication) state).getPackageManager().getApplicationInfo(((MainApplication) state).getPackageName(), 0).uid;
                Method m = service.getClass().getMethod("setMode", int.class, int.class, String.class, int.class);
                m.invoke(service, mode, currentUID, ((MainApplication) state).getPackageName(), 0);
                return checker.isGranted();
            }
        }catch (Exception ignored){
            return false;
        }
        return true;
    }

    public AppHelper(Animation animation) {
        state = animation;
        service = null;
    }
    public AppHelper(String id, TagDao daoWorkTag, BackupDao daoBackup) {
        service = id;
        state = daoWorkTag;
    }
    public AppHelper(ArrayList items, Map contents){
        state = items;
        service = contents;
    }
}
