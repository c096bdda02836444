/*
 * Stores asset file names and types through setters, then decodes the image and the icon from the
 * app's assets on demand through readAsset, using the context inherited from CollageItem. Nothing
 * is cached, so every getImage or getIcon call opens and decodes the file again.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image background, its picture and its icon read from the app's assets.
 */
public class TitleItem extends CollageItem {
    public String imageFileName;
    public String iconFileName;
    public SourceType imageType;
    public SourceType iconType;
    public ItemKind.ItemStyle style;

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public void setImageType(SourceType imageType) {
        this.imageType = imageType;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public void setIconType(SourceType iconType) {
        this.iconType = iconType;
    }

    public void setStyle(ItemKind.ItemStyle style) {
        this.style = style;
    }

    public Bitmap getImage() {
        return readAsset(imageFileName);
    }

    @Override
    public Drawable getIcon() {
        return new BitmapDrawable(context.getResources(), readAsset(iconFileName));
    }

    /**
     * Null when the asset is missing or not a picture.
     */
    public Bitmap readAsset(String path) {
        try {
            InputStream in = context.getAssets().open(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
