/*
 * Adapts an Android SQLiteStatement to the app's SqlStatement contract: the androidx framework
 * program base class handles argument binding, and update/delete execution is forwarded to the
 * same wrapped statement.
 */
package app.db;

import android.database.sqlite.SQLiteStatement;

import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

import app.sqlite.SqlStatement;

public final class FrameworkStatement extends FrameworkSQLiteProgram implements SqlStatement
{
    public final SQLiteStatement statement;

    public FrameworkStatement(SQLiteStatement statement)
    {
        super(statement);
        this.statement = statement;
    }

    public final int executeUpdateDelete()
    {
        return statement.executeUpdateDelete();
    }
}
