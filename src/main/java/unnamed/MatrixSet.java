/*
 * Each instance creates six new Matrix objects, so two sets never share a matrix unless a caller
 * assigns one across.
 */
package unnamed;

import android.graphics.Matrix;

/**
 * The matrices that ImageTransformLayer combines, each the identity at the start.
 */
public class MatrixSet {
    public Matrix baseMatrix = new Matrix();
    public Matrix ratioMatrix = new Matrix();
    public Matrix editMatrix = new Matrix();
    public Matrix stretchMatrix = new Matrix();
    public Matrix cropMatrix = new Matrix();
    public Matrix fitMatrix = new Matrix();
}
