package app.account;

import json.JsonField;

public class
AccountInfo {
    @JsonField("user_id") public int userId;

    @JsonField("status") private Status status;
    @JsonField("levels") private Levels levels;

    /**
     * Epoch milliseconds, checked against System.currentTimeMillis() in getLevel(); null means the
     * account never expires.
     */
    @JsonField("expired_at") public Long expiredAt;
    @JsonField("username") public String username;
    @JsonField("update") private Update update;

    public static class
    Status {
        @JsonField("is_active") public boolean isActive = false;
        @JsonField("until") public Long until;
        @JsonField("why") public String why;
        @JsonField("reason") public String reason;
    }

    public static class
    Levels {
        @JsonField("id") public int id = 0;
        @JsonField("level") public String level = null;
        @JsonField("description") public String description = null;
    }

    public static class
    Update {
        @JsonField("button1_url") public String button1Url = null;
        @JsonField("button2_url") public String button2Url = null;
        @JsonField("button1_text") public String button1Text = null;
        @JsonField("button2_text") public String button2Text = null;
        @JsonField("button1_action") public String button1Action = null;
        @JsonField("button2_action") public String button2Action = null;
        @JsonField("title") public String title = null;
        @JsonField("message") public String message = null;
        @JsonField("version_code") public int versionCode = 0;
        @JsonField("cancelable") public boolean cancelable = false;
    }


    /**
     * When the field is null each call returns a fresh default, so changes made to the result are
     * not kept.
     */
    public final Status
    getStatus() {
        // A missing object falls back to an empty instance.
        return this.status == null ? new Status() : this.status;
    }

    public final Update
    getUpdate() {
        return this.update == null ? new Update() : this.update;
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
        // The comparison is strict, so an account expiring exactly now still uses its stored
        // level. A missing levels object gives id 0.
        return this.expiredAt != null && this.expiredAt < System.currentTimeMillis() ? 1 : this.getLevels().id;
    }
}
