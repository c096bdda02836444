// Stand-in for the GIF progress bar library (not served): an ImageView showing the picture set.
package lal.adhish.gifprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifView extends ImageView {
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
