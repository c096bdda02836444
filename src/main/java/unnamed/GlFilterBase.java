/*
 * Extends GPUImage's filter with extra textures for the fragment shader. Drawable ids are
 * collected with addLookupTexture, then decoded and uploaded once in onInit, bound to texture
 * units before each draw, and deleted in onDestroy. Every lookup must be added before onInit,
 * because the arrays are sized there.
 */
package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * A GPUImage filter whose fragment shader reads lookup textures: the drawables added with
 * addLookupTexture are bound to inputImageTexture2, inputImageTexture3 and on, in order.
 */
public class GlFilterBase extends GPUImageFilter {
    public final Context context;
    public final List<Integer> lookupDrawables = new ArrayList<>();
    public int[] textures;
    public int[] uniforms;

    public GlFilterBase(Context context, String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
        this.context = context;
    }

    public void addLookupTexture(int drawable) {
        lookupDrawables.add(drawable);
    }

    @Override
    public void onInit() {
        super.onInit();
        textures = new int[lookupDrawables.size()];
        uniforms = new int[lookupDrawables.size()];
        for (int i = 0; i < textures.length; i++) {
            // Lookup i is read through the sampler inputImageTexture(i+2), so the first one is
            // inputImageTexture2. glGetUniformLocation returns -1 when the shader has no such
            // uniform.
            uniforms[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
            // Passing true lets loadTexture recycle the decoded bitmap once it has been uploaded.
            textures[i] = OpenGlUtils.loadTexture(BitmapFactory.decodeResource(context.getResources(),
                    lookupDrawables.get(i)), OpenGlUtils.NO_TEXTURE, true);
        }
    }

    /**
     * Texture unit 0 holds the input picture, so the lookups take units 3 and on.
     */
    @Override
    protected void onDrawArraysPre() {
        for (int i = 0; i < textures.length; i++) {
            // Lookup 0 goes to unit 3 and its sampler is told to read unit 3; lookup 1 goes to
            // unit 4, and so on.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(uniforms[i], 3 + i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // textures exists only after onInit has run.
        GLES20.glDeleteTextures(textures.length, textures, 0);
    }
}
