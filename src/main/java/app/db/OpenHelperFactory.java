package app.db;

import app.sqlite.SqlHelper;
import app.sqlite.SqlHelperConfiguration;
import app.sqlite.SqlHelperFactory;

public final class OpenHelperFactory implements SqlHelperFactory
{
    /**
     * Each call builds a new OpenHelper from the configuration's fields; no instance is reused.
     */
    @Override
    public final SqlHelper create(SqlHelperConfiguration configuration)
    {
        return new OpenHelper(
                configuration.context, configuration.name, configuration.callback, configuration.noBackupDirectory,
                configuration.allowDataLossOnRecovery);
    }
}
