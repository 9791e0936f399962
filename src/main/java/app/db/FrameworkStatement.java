package app.db;

import android.database.sqlite.SQLiteStatement;

import app.sqlite.SqlStatement;

public final class FrameworkStatement extends BaseStatement implements SqlStatement
{
    public final SQLiteStatement statement;

    public FrameworkStatement(SQLiteStatement statement)
    {
        super(statement);
        this.statement = statement;
    }

    /**
     * Returns the number of rows changed by an UPDATE or DELETE, as SQLiteStatement reports it.
     */
    public final int executeUpdateDelete()
    {
        return statement.executeUpdateDelete();
    }
}
