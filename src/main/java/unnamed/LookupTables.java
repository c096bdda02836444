/*
 * A fixed ten-entry colour table that callers read by position, with count holding its length.
 */
package unnamed;

import android.graphics.Color;

/**
 * The palette of the text panel's side traces.
 */
public class LookupTables {
    public static final int[] colors = {Color.BLACK, Color.WHITE, Color.RED, 0xFFFF9800, Color.YELLOW,
            0xFF4CAF50, Color.CYAN, Color.BLUE, 0xFF9C27B0, Color.MAGENTA};
    public static int count = colors.length;

    /**
     * index must lie between 0 and count - 1, that is 0 to 9, or the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public static int getColor(int index) {
        return colors[index];
    }
}
