package backup;

/**
 * A DAO handed to one of AppHelper's library roles; only its type is used.
 */
public interface TagDao {
}
