package app.styles;

// Attribute id sets used for styled attribute lookups.
public abstract class StyleableIds {

    /**
     * Each array is in ascending id order and results are read back by position, so keep the order
     * when adding ids and keep any index constants in step with it.
     */
    public static final int[] COLOR_STATE_LIST_ITEM = new int[] {
        0x10101a5, 0x101031f, 0x1010647, 0x7f03002e, 0x7f030270
    };

    public static final int[] FONT_FAMILY = new int[] {
        0x7f03020d, 0x7f03020e, 0x7f03020f, 0x7f030210, 0x7f030211,
        0x7f030212, 0x7f030213
    };

    public static final int[] FONT_FAMILY_FONT = new int[] {
        0x1010532, 0x1010533, 0x101053f, 0x101056f, 0x1010570,
        0x7f03020b, 0x7f030214, 0x7f030215, 0x7f030216, 0x7f0304b0
    };

    public static final int[] GRADIENT_COLOR = new int[] {
        0x101019d, 0x101019e, 0x10101a1, 0x10101a2, 0x10101a3,
        0x10101a4, 0x1010201, 0x101020b, 0x1010510, 0x1010511,
        0x1010512, 0x1010513
    };

    public static final int[] GRADIENT_COLOR_ITEM = new int[] {
        0x10101a5, 0x1010514
    };

}
