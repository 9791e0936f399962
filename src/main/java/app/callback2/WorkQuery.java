/*
 * Runs a Room query owned by a WorkSpecQueries as a Callable, choosing the work by kind. Kind 0
 * reads full work rows inside a transaction, gathers tags and progress per work id through the
 * owner's fill methods, and returns a list of WorkInfoRecord; any other kind returns whether the
 * first column of the first row is nonzero. The query stays bound to this object until finalize
 * releases it to Room's pool, so call may run more than once before then.
 */
package app.callback2;

import android.database.Cursor;

import androidx.work.impl.WorkDatabase_Impl;

import common.NetworkRequestInfo;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import work.Constraints;
import androidx.work.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

public final class WorkQuery implements Callable {
    public final int kind;
    public final WorkSpecQueries owner;
    public final RoomSQLiteQuery query;

    public WorkQuery(WorkSpecQueries owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            default: {
                WorkDatabase_Impl database = this.owner.database;
                RoomSQLiteQuery request = this.query;
                Cursor query = DBUtil.query(database, request, false);
                try {
                    Object result;
                    // No rows gives false; otherwise any nonzero int is true, so a count of 3
                    // returns true and 0 returns false.
                    if (query.moveToFirst()) {
                        result = query.getInt(0) != 0;
                    } else {
                        result = Boolean.valueOf(false);
                    }
                    return result;
                }
                finally {
                    query.close();
                }
            }
            case 0: {
                WorkSpecQueries queries = this.owner;
                RoomDatabase database = queries.database;
                // One transaction spans the main query and both fill calls so the rows and their
                // tags and progress come from one database state.
                database.beginTransaction();
                try {
                    ArrayList arrayList;
                    Cursor query = DBUtil.query(database, this.query, true);
                    try {
                        HashMap tagMap = new HashMap<>();
                        HashMap progressMap = new HashMap<>();
                        // The first pass only collects each distinct work id, from column 0, as a
                        // key with an empty list in both maps; a repeated id keeps its first list.
                        while (query.moveToNext()) {
                            var key = query.getString(0);
                            if (!tagMap.containsKey(key)) {
                                tagMap.put(key, new ArrayList());
                            }
                            key = query.getString(0);
                            if (!progressMap.containsKey(key)) {
                                progressMap.put(key, new ArrayList());
                            }
                        }
                        // Rewinds before the first row so the second loop's moveToNext starts at
                        // row 0 again.
                        query.moveToPosition(-1);
                        queries.fillTags(tagMap);
                        queries.fillProgress(progressMap);
                        arrayList = new ArrayList(query.getCount());
                        while (query.moveToNext()) {
                            // Column positions follow the query's select order, so the SQL and
                            // these indexes must change together; state, backoff policy and
                            // network type go through DbHelpers converters, and the blobs are
                            // decoded into Data, a network request and content URI triggers.
                            String id = query.getString(0);
                            int state = DbHelpers.intToState(query.getInt(1));
                            byte[] blob = query.getBlob(2);
                            Data output = Data.fromByteArray(blob);
                            int attemptCount = query.getInt(3);
                            int periodCount = query.getInt(4);
                            long initialDelay = query.getLong(14);
                            long intervalDuration = query.getLong(15);
                            long flexDuration = query.getLong(16);
                            int backoffPolicy = DbHelpers.intToBackoffPolicy(query.getInt(17));
                            long backoffDelay = query.getLong(18);
                            long periodStartTime = query.getLong(19);
                            int minimumRetentionDuration = query.getInt(20);
                            long scheduleRequestedAt = query.getLong(21);
                            int runInForeground = query.getInt(22);
                            int networkType = DbHelpers.intToNetworkType(query.getInt(5));
                            byte[] blob2 = query.getBlob(6);
                            NetworkRequestInfo networkRequest = DbHelpers.bytesToNetworkRequest(blob2);
                            boolean requiresCharging = query.getInt(7) != 0;
                            boolean requiresDeviceIdle = query.getInt(8) != 0;
                            boolean requiresBatteryNotLow = query.getInt(9) != 0;
                            boolean requiresStorageNotLow = query.getInt(10) != 0;
                            long contentBitmaskIncludeDescendants = query.getLong(11);
                            long triggerMaxContentDelay = query.getLong(12);
                            byte[] blob3 = query.getBlob(13);
                            var set = DbHelpers.bytesToContentUriTriggers(blob3);
                            Constraints constraints = new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, contentBitmaskIncludeDescendants, triggerMaxContentDelay, set);
                            // Both lookups find a list, since the first pass added one for every
                            // id in these rows.
                            ArrayList tags = (ArrayList) tagMap.get(query.getString(0));
                            ArrayList progress = (ArrayList) progressMap.get(query.getString(0));
                            WorkInfoRecord record = new WorkInfoRecord(id, state, output, initialDelay, intervalDuration, flexDuration, constraints, attemptCount, backoffPolicy, backoffDelay, periodStartTime, minimumRetentionDuration, periodCount, scheduleRequestedAt, runInForeground, tags, progress);
                            arrayList.add(record);
                        }
                        // Marked successful only after every row is built; an exception skips
                        // this, so endTransaction rolls back. The cursor closes in the inner
                        // finally before the transaction ends.
                        database.setTransactionSuccessful();
                        return arrayList;
                    }
                    finally {
                        query.close();
                    }
                }
                finally {
                    database.endTransaction();
                }
            }
        }
    }

    /**
     * Runs when the object is garbage collected and returns the query to Room's pool; both kinds
     * do the same.
     */
    @Override
    public final void finalize() {
        switch (kind) {
            default: {
                this.query.release();
                break;
            }
            case 0: {
                this.query.release();
            }
        }
    }
}
