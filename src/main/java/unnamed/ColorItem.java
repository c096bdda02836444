/*
 * Turns a colour resource into a solid drawable icon, resolving the colour through the item's
 * context on every call.
 */
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * A plain colour background.
 */
public class ColorItem extends CollageItem {
    public int colorRes;

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }

    public int getColor() {
        // Needs setContext and setColorRes to have run first.
        return context.getResources().getColor(colorRes);
    }

    @Override
    public Drawable getIcon() {
        return new ColorDrawable(getColor());
    }
}
