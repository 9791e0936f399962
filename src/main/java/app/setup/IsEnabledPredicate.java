/*
 * Predicate that is true for a TokenInfo already enabled, which PermissionListBuilder passes to
 * removeIf to drop granted entries.
 */
package app.setup;

import java.util.function.Predicate;

import app.icons.TokenInfo;

public final class IsEnabledPredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object item) {
        return ((TokenInfo) item).enabled;
    }
}
