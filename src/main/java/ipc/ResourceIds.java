package ipc;

public abstract class ResourceIds {

    public static final int[] styleIds = {
            2130904026,
            2130904028,
            2130904185,
            2130904188
    };

    public static final int[] colorIds = {
            2130903110,
            2130903121,
            2130903207,
            2130904205
    };

}
