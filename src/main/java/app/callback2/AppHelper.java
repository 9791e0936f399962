package app.callback2;

import android.content.Context;
import android.database.Cursor;
import android.os.IBinder;
import android.view.animation.Animation;

import androidx.recyclerview.widget.F_2;
import androidx.work.impl.WorkDatabase_Impl;

import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.tasks.Task;

import ads2.AdLoadCallback;
import ads2.AdResultNotifier;
import app.core.MainApplication;
import appset.AppSetClientImpl;
import appset.InterstitialLoadCallback;
import availability.ApiAvailability;
import backup.BackupDao;
import backup.TagDao;
import net.NetworkProvider;
import permission.GrantChecker;
import app.setup.RewardRetryState;
import room.RoomQuery;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rikka.shizuku.ShizukuBinderWrapper;
import rikka.shizuku.SystemServiceHelper;

/**
 * Two untyped fields whose meaning depends on the constructor. Each method casts them to what its
 * own constructor stored.
 */
public final class AppHelper implements AdLoadCallback, AppSetIdClient {

    public Object service;
    public Object state;

    public AppHelper(Context context) {
        ApiAvailability builder = ApiAvailability.instance;
        this.state = new AppSetClientImpl(context, builder);

        InterstitialLoadCallback creationExtras;
        // The class lock ensures the shared instance is created once. It keeps the application
        // context rather than the passed one, so a shorter-lived context is not retained.
        synchronized(InterstitialLoadCallback.class) {
            if (InterstitialLoadCallback.instance == null) {
                InterstitialLoadCallback.instance = new InterstitialLoadCallback(context.getApplicationContext());
            }
            creationExtras = InterstitialLoadCallback.instance;
        }
        this.service = creationExtras;
    }
    public AppHelper(Object binder) {
        service = binder;
        state = null;
    }
    public AppHelper(MainApplication host) {
        state = host;
        // On any failure the exception is dropped and service stays null. setOpMode then returns
        // false.
        try {
            // Obtains IAppOpsService through the Shizuku binder wrapper.
            Object bind = new ShizukuBinderWrapper(SystemServiceHelper.getSystemService("appops"));
            // Reached by reflection because this interface is not part of the public SDK.
            Class<?> appOpsManagerClass = Class.forName("com.android.internal.app.IAppOpsService$Stub");
            Method method = appOpsManagerClass.getDeclaredMethod("asInterface", IBinder.class);
            service = method.invoke(null, bind);
        }catch (Exception ignored) {
        }
    }
    public AppHelper(WorkDatabase_Impl database){
        this.state = database;
        this.service = new EntityInserter(database, 6);

        new SqlStatement(database, 20);
    }
    public AppHelper(NetworkProvider networkProvider){
        this.state = new HashMap<String, String>();
        this.service = networkProvider;
    }
    public ArrayList getTags(String string) {
        RoomQuery request = RoomQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
        request.bindString(1, string);
        WorkDatabase_Impl database = (WorkDatabase_Impl) this.state;
        database.assertNotSuspending();
        ArrayList arrayList;
        Cursor query = DbHelpers.query(database, request, false);
        try {
            arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                String _s = query.getString(0);
                arrayList.add(_s);
            }
        } finally {
            query.close();
            // The query is released in finally, together with the cursor, so it is freed on
            // failure too.
            request.release();
        }
        return arrayList;
    }
    /**
     * Resolved on first call and cached in state. service must be a Context.
     */
    public File getCacheDirectory(){
        File cacheDir = (File) this.state;
        if(cacheDir == null){
            cacheDir = new File(((Context)this.service).getCacheDir(), "volley");
            this.state = cacheDir;
        }
        return cacheDir;
    }

    @Override
    public void onFallback(){
        ((RewardRetryState) this.service).loadSecondary((PendingLoad) this.state);
    }
    @Override
    public void onLoaded(){
        ((RewardRetryState) this.service).status = 2;

        AdResultNotifier.notifyLoaded((PendingLoad) state);
    }

    @Override
    public Task getAppSetIdInfo(){
        return ((AppSetClientImpl)this.state).getAppSetIdInfo().continueWithTask(new F_2(this, 10));
    }

    /**
     * Returns true at once if already granted. Otherwise it sets the mode and returns the
     * rechecked grant. Any exception, including a missing package or a null service, yields false.
     */
    public boolean setOpMode(int mode, GrantChecker checker) {
        try{
            if(!checker.isGranted()){
                // Applies the mode through IAppOpsService.setMode when not yet granted.
                int currentUID = ((MainApplication) state).getPackageManager().getApplicationInfo("com.example.toolkit", 0).uid;
                Method m = service.getClass().getMethod("setMode", int.class, int.class, String.class, int.class);
                m.invoke(service, mode, currentUID, "com.example.toolkit", 0);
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
