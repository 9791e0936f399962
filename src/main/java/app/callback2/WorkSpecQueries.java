/*
 * Runs batched lookups into the worktag and WorkProgress tables. The caller supplies a map from
 * work spec id to an ArrayList. fill binds every key into one IN query and appends each row's
 * value to the list for its id. Tags are stored as strings and progress as Data.
 */
package app.callback2;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.work.Data;
import androidx.work.impl.WorkDatabase_Impl;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Reads the tags and progress of work items. Both fill the lists of a map keyed by work spec id.
 */
public final class WorkSpecQueries {
    public final WorkDatabase_Impl database;

    public WorkSpecQueries(WorkDatabase_Impl database) {
        this.database = database;
    }

    public final void fillTags(HashMap tags) {
        fill(tags, "SELECT tag, work_spec_id FROM worktag WHERE work_spec_id IN (", false);
    }

    public final void fillProgress(HashMap progress) {
        fill(progress, "SELECT progress, work_spec_id FROM WorkProgress WHERE work_spec_id IN (", true);
    }

    /**
     * select ends with "IN ("; one bound parameter is added per id.
     */
    public final void fill(HashMap lists, String select, boolean progress) {
        // An empty map issues no query at all.
        if (lists.isEmpty()) {
            return;
        }
        StringBuilder sql = new StringBuilder(select);
        // One placeholder per key: three ids give "IN (?,?,?)".
        for (int i = 0; i < lists.size(); i++) {
            sql.append(i == 0 ? "?" : ",?");
        }
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql.append(')').toString(), lists.size());
        // SQLite bind indexes start at 1 and follow the map's key iteration order.
        int index = 1;
        for (Object id : lists.keySet()) {
            query.bindString(index++, (String) id);
        }
        Cursor cursor = DBUtil.query(this.database, query, false);
        try {
            while (cursor.moveToNext()) {
                // Rows whose id is not in the map are skipped.
                ArrayList list = (ArrayList) lists.get(cursor.getString(1));
                if (list != null) {
                    list.add(progress ? Data.fromByteArray(cursor.getBlob(0)) : cursor.getString(0));
                }
            }
        } finally {
            // The cursor is closed and the pooled query released even if reading throws.
            cursor.close();
            query.release();
        }
    }
}
