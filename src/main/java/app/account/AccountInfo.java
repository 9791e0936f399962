/*
 * Holds account data mapped from JSON by Gson through the SerializedName keys, with nested classes
 * for the status, level, update prompt, notice and info blocks. The getters for the nested blocks
 * return a fresh default instance when a block was absent, so callers can read fields without null
 * checks. Those defaults are not stored back, so each call on a missing block yields a new object.
 * getLevel combines expiredAt with the levels block to give the effective level.
 */
package app.account;

import com.google.gson.annotations.SerializedName;

public class
AccountInfo {
    @SerializedName("user_id") public int userId;

    @SerializedName("status") private Status status;
    @SerializedName("levels") private Levels levels;

    /**
     * Compared against System.currentTimeMillis() in getLevel, so it is read as epoch
     * milliseconds; null means the account has no expiry.
     */
    @SerializedName("expired_at") public Long expiredAt;
    @SerializedName("username") public String username;
    @SerializedName("update") private Update update;
    @SerializedName("notice") private Notice notice;
    @SerializedName("info") private Info info;
    /**
     * 0 when the data carries no build id.
     */
    @SerializedName("build_id") public int buildId;
    @SerializedName("version_name") public String versionName;

    public static class
    Status {
        /**
         * Defaults to false, so a missing status block returned through getStatus reads as
         * inactive.
         */
        @SerializedName("is_active") public boolean isActive = false;
        @SerializedName("until") public Long until;
        @SerializedName("why") public String why;
        @SerializedName("reason") public String reason;
    }

    public static class
    Levels {
        /**
         * Zero is the level a missing levels block yields, and getLevel returns it for accounts
         * that have not expired.
         */
        @SerializedName("id") public int id = 0;
        @SerializedName("level") public String level = null;
        @SerializedName("description") public String description = null;
    }

    public static class
    Update {
        @SerializedName("button1_url") public String button1Url = null;
        @SerializedName("button2_url") public String button2Url = null;
        @SerializedName("button1_text") public String button1Text = null;
        @SerializedName("button2_text") public String button2Text = null;
        @SerializedName("button1_action") public String button1Action = null;
        @SerializedName("button2_action") public String button2Action = null;
        @SerializedName("title") public String title = null;
        @SerializedName("message") public String message = null;
        /**
         * The field initializers in these nested classes give the values read when a key is
         * absent, because Gson builds the object with its no-argument constructor.
         */
        @SerializedName("version_code") public int versionCode = 0;
        @SerializedName("cancelable") public boolean cancelable = false;
    }


    public static class
    Notice {
        @SerializedName("title") public String title = null;
        @SerializedName("message") public String message = null;
    }

    public static class
    Info {
        @SerializedName("title") public String title = null;
        @SerializedName("subtitle") public String subtitle = null;
    }

    public final Status
    getStatus() {
        // A missing object falls back to an empty instance.
        return this.status == null ? new Status() : this.status;
    }

    public final Update
    getUpdate() {
        return this.update == null ? new Update() : this.update;
    }

    public final Notice
    getNotice() {
        return this.notice == null ? new Notice() : this.notice;
    }

    public final Info
    getInfo() {
        return this.info == null ? new Info() : this.info;
    }

    public final Levels
    getLevels() {
        return this.levels == null ? new Levels() : this.levels;
    }

    /*
        Expired accounts report level 1 instead of their stored level.
     */
    public final int
    getLevel() {
        // Only a non-null expiry strictly before now counts: with expiredAt 1000 and now 2000 the
        // result is 1. With expiredAt null, or equal to or after now, the result is the levels id,
        // which is 0 when the levels block is missing.
        return this.expiredAt != null && this.expiredAt < System.currentTimeMillis() ? 1 : this.getLevels().id;
    }
}
