/*
 * A prepared SQL statement that callers run only for its count of changed rows.
 */
package app.sqlite;

public interface SqlStatement {
    /**
     * Runs an UPDATE or DELETE and returns the number of rows it changed.
     */
    int executeUpdateDelete();
}
