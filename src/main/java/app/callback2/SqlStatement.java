/*
 * Pairs a Room database with a kind number that picks the shared statement; no SQL is held here.
 */
package app.callback2;

import androidx.room.RoomDatabase;

/**
 * Shared update or delete statement of WorkManager's database; kind selects the statement.
 */
public final class SqlStatement {
    public final RoomDatabase database;
    public final int kind;

    public SqlStatement(RoomDatabase database, int kind) {
        this.database = database;
        this.kind = kind;
    }
}
