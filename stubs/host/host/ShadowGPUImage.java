// Stand-in for the GPU renderer: a Robolectric shadow of GPUImage, which needs OpenGL ES that this
// host lacks. The filter is taken but not run: the picture comes back unchanged, as a copy.
package host;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {
    public static GPUImageFilter lastFilter;

    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected void setFilter(GPUImageFilter filter) {
        lastFilter = filter;
    }

    @Implementation
    protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
        // This returns an unfiltered mutable copy, whereas GPUImage renders the filter that was
        // set.
        return bitmap.copy(bitmap.getConfig(), true);
    }
}
