/*
 * Builds an androidx framework open helper straight from each Configuration, passing its context,
 * name, callback, no-backup-directory flag and data-loss-on-recovery flag through unchanged.
 */
package app.db;

import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

public final class OpenHelperFactory implements SupportSQLiteOpenHelper.Factory
{
    @Override
    public final SupportSQLiteOpenHelper create(SupportSQLiteOpenHelper.Configuration configuration)
    {
        return new FrameworkSQLiteOpenHelper(
                configuration.context, configuration.name, configuration.callback, configuration.useNoBackupDirectory,
                configuration.allowDataLossOnRecovery);
    }
}
