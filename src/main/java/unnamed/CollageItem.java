/*
 * Base of the background choices. Callers fill the fields through the setters, subclasses build an
 * icon from them, and EditFragment turns each item into a labelled cell.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * A background choice of the template editor, shown as an icon with a label.
 */
public abstract class CollageItem {
    public enum SourceType {
        ASSERT
    }

    /**
     * Must be set before getIcon in subclasses that resolve resources, as ColorItem does.
     */
    public Context context;
    public String name;
    public String label;
    /**
     * When false the cell shows an empty label, but labelColor and labelBackgroundColor are still
     * applied.
     */
    public boolean labelVisible;
    public int labelColor;
    public int labelBackgroundColor;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabelVisible(boolean labelVisible) {
        this.labelVisible = labelVisible;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public void setLabelBackgroundColor(int labelBackgroundColor) {
        this.labelBackgroundColor = labelBackgroundColor;
    }

    public abstract Drawable getIcon();
}
