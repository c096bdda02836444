/*
 * Wraps an ImageSource as a drawable layer whose final transform is composed from six matrices
 * held in a MatrixSet. Base, edit, fit and stretch are applied around the layer centre, and crop
 * then ratio are applied on top of that result. draw() rebuilds the transform on every call and
 * assigns it to the source before drawing. containsPoint() inverts the same transform for hit
 * testing. Width and height are taken from the source once, at construction.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

public class ImageTransformLayer extends BaseLayer implements Cloneable
{
    public ImageSource source;
    public MatrixSet matrices;

    public ImageTransformLayer(ImageSource source)
    {

        this.source = source;
        this.width = source.getWidth();
        this.height = source.getHeight();
        initMatrices();
    }

    public ImageSource getSource()
    {
        return source;
    }

    /**
     * Replaces any existing MatrixSet with a fresh one, discarding earlier transforms; when source
     * is null, matrices is left unchanged.
     */
    public void initMatrices()
    {
        if(source != null)
        {
            matrices = new MatrixSet();
        }
    }

    /**
     * postConcat makes m apply after the current base transform rather than replacing it; the crop
     * and fit variants work the same way on their own matrices.
     */
    public void postConcatBase(Matrix m)
    {
        matrices.baseMatrix.postConcat(m);
    }

    /**
     * The set methods store the caller's Matrix by reference, so later changes the caller makes to
     * m also change this layer.
     */
    public void setRatioMatrix(Matrix m)
    {
        matrices.ratioMatrix = m;
    }

    public Matrix getBaseMatrix()
    {
        return matrices.baseMatrix;
    }

    public void setEditMatrix(Matrix m)
    {
        matrices.editMatrix = m;
    }

    public Matrix getRatioMatrix()
    {
        return matrices.ratioMatrix;
    }

    public Matrix getStretchMatrix()
    {
        return matrices.stretchMatrix;
    }

    public Matrix getEditMatrix()
    {
        return matrices.editMatrix;
    }

    public void postConcatCrop(Matrix m)
    {
        matrices.cropMatrix.postConcat(m);
    }



    public Matrix getCropMatrix()
    {
        return matrices.cropMatrix;
    }

	@Override
	public ImageTransformLayer clone() throws CloneNotSupportedException
    {
        final ImageTransformLayer clone = (ImageTransformLayer) super.clone();
		// super.clone() is shallow, so the clone gets its own MatrixSet holding copies of the
		// original's matrices rather than sharing them.
		clone.matrices = new MatrixSet();
		clone.matrices.baseMatrix.set(matrices.baseMatrix);
		clone.matrices.ratioMatrix.set(matrices.ratioMatrix);
		clone.matrices.editMatrix.set(matrices.editMatrix);
		clone.matrices.stretchMatrix.set(matrices.stretchMatrix);
		clone.matrices.cropMatrix.set(matrices.cropMatrix);
		clone.matrices.fitMatrix.set(matrices.fitMatrix);
		return clone;
    }

    public Matrix getFitMatrix()
    {
        return matrices.fitMatrix;
    }

    public void setStretchMatrix(Matrix m)
    {
        matrices.stretchMatrix = m;
    }

    public Matrix buildTransform()
    {

        // Points are mapped right to left: translate by (-w/2,-h/2), then stretch, fit, edit and
        // base, then translate back, then crop, then ratio. With w=200, h=100 and base scaling by
        // 2, corner (0,0) becomes (-100,-50), then (-200,-100), then (-100,-50), a scale about the
        // centre (100,50).
        Matrix matrix = new Matrix();

        // Inner matrices are applied around the layer centre
        matrix.setTranslate(this.width / 2.0F, this.height / 2.0F);

        matrix.preConcat(getBaseMatrix());

        matrix.preConcat(getEditMatrix());

        matrix.preConcat(getFitMatrix());

        matrix.preConcat(getStretchMatrix());

        matrix.preTranslate(-this.width / 2.0F, -this.height / 2.0F);

        // Outer matrices are applied afterwards
        matrix.postConcat(getCropMatrix());
        matrix.postConcat(getRatioMatrix());

        return matrix;
    }

    public boolean containsPoint(float x, float y)
    {
        final Matrix invert = new Matrix();

        // Map the point back into layer space and test it against the layer bounds
        if(buildTransform().invert(invert))
        {
            final float[] pts = new float[]{x, y};

            invert.mapPoints(pts);

            // RectF.contains includes the left and top edges but not the right and bottom, so with
            // width 200 a point mapped to (200,10) is outside.
            return new RectF(0, 0, width, height).contains(pts[0], pts[1]);
        }else{
            return false;
        }
    }



    @Override
    public void draw(Canvas canvas)
    {
        // A hidden layer neither draws nor updates source.transform, so the source keeps its last
        // transform.
        if(visible)
        {
            source.transform = buildTransform();
            source.draw(canvas);
        }
    }

    public void postConcatFit(Matrix m)
    {
        matrices.fitMatrix.postConcat(m);
    }
}
