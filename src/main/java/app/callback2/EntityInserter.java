/*
 * Pairs a Room database with a kind number that picks the table; it holds no statement logic
 * itself.
 */
package app.callback2;

import androidx.room.RoomDatabase;

/**
 * Insert statement of one WorkManager table; kind selects the table.
 */
public final class EntityInserter {
    public final RoomDatabase database;
    public final int kind;

    public EntityInserter(RoomDatabase database, int kind) {
        this.database = database;
        this.kind = kind;
    }
}
