/*
 * Holds the matrices that place an image inside a view and picks among them for zoom steps,
 * minimum and maximum zoom, and gesture policies. setRects must run first: it builds every matrix
 * item from the image and view rects, and every other method reads those fields. For each query,
 * MatrixFactory merges a plain item and its rotated twin for the requested RotateDegrees into one
 * Matrix. applyScaleCompensation rewrites the two fill items from untouched reference copies, so
 * later selectMatrix and getMaxScaleMatrix calls see fill targets divided by the current zoom.
 */
package com.alvabex.touchtileimageview.configuration;

import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.core.util.Pair;

import com.alvabex.touchtileimageview.RotateDegrees;
import com.alvabex.touchtileimageview.matrixitem.BaseMatrixItem;
import com.alvabex.touchtileimageview.matrixitem.CenterMatrixItem;
import com.alvabex.touchtileimageview.matrixitem.FillMatrixItem;
import com.alvabex.touchtileimageview.matrixitem.MatrixItem;
import com.alvabex.touchtileimageview.utils.FloatCompare;
import com.alvabex.touchtileimageview.utils.GesturePolicy;
import com.alvabex.touchtileimageview.utils.MatrixFactory;
import com.alvabex.touchtileimageview.utils.MatrixMath;
import com.alvabex.touchtileimageview.utils.closegesturepolicy.CloseGesturePolicy;
import com.alvabex.touchtileimageview.utils.closegesturepolicy.MatrixGesturePolicy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DefaultMatrixConfiguration implements TransformStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Plain items and their rotated twins from MatrixFactory are used in pairs: baseMatrix with
     * fitMatrix, flipMatrix with flipScaleMatrix, scaleMatrix with rotatedScaleMatrix.
     */
    protected MatrixItem baseMatrix;
    /**
     * Written only by setRects; holds the unscaled fill matrix that applyScaleCompensation copies
     * into scaleMatrix, so repeated compensation never compounds.
     */
    protected MatrixItem inverseBaseMatrix;
    protected MatrixItem flipMatrix;
    protected MatrixItem scaleMatrix;
    protected MatrixItem fitMatrix;
    protected MatrixItem flipScaleMatrix;
    protected MatrixItem rotatedScaleMatrix;
    /**
     * Rotated counterpart of inverseBaseMatrix, copied into rotatedScaleMatrix by
     * applyScaleCompensation.
     */
    protected MatrixItem inverseScaleMatrix;
    /**
     * Private copy of the view rect; its centre is the pivot for the compensation scale.
     */
    protected RectF viewRect;

    @Override
    public void setRects(RectF imageRect, RectF viewRect) {
        // A non-null result from PatchProxy.proxy replaces the body; every method here starts with
        // this check, keyed by its own string.
        if (PatchProxy.proxy(new Object[]{imageRect, viewRect}, this, changeQuickRedirect, false,
                "49eb44f91ff0952f2842e760947fd744") != null) {
            return;
        }
        this.viewRect = new RectF(viewRect);
        baseMatrix = new BaseMatrixItem(imageRect, viewRect);
        flipMatrix = new CenterMatrixItem(imageRect, viewRect);
        scaleMatrix = new FillMatrixItem(imageRect, viewRect);
        inverseBaseMatrix = new FillMatrixItem(imageRect, viewRect);
        fitMatrix = MatrixFactory.createRotatedBaseItem(imageRect, viewRect);
        flipScaleMatrix = MatrixFactory.createRotatedCenterItem(imageRect, viewRect);
        // rotatedScaleMatrix and inverseScaleMatrix are built the same way, so one can be rescaled
        // while the other stays the reference.
        rotatedScaleMatrix = MatrixFactory.createRotatedFillItem(imageRect, viewRect);
        inverseScaleMatrix = MatrixFactory.createRotatedFillItem(imageRect, viewRect);
    }

    @Override
    public void applyScaleCompensation(Matrix fixedMatrix) {
        if (PatchProxy.proxy(new Object[]{fixedMatrix}, this, changeQuickRedirect, false,
                "2b3c8cda79e153e799883424f47dd6a7") != null) {
            return;
        }
        // Reciprocal of the current zoom: a fixedMatrix scale of 2 gives 0.5, which halves the
        // fill target below.
        float scale = 1 / MatrixMath.getScale(fixedMatrix);
        Matrix _scaleMatrix = new Matrix(inverseBaseMatrix.getMatrix());
        // preScale multiplies on the right, so this scale acts on points before the fill mapping,
        // pivoted on the view centre.
        _scaleMatrix.preScale(scale, scale, viewRect.centerX(), viewRect.centerY());
        // Overwrites the live fill item in place; since the source is always the reference copy,
        // calling this twice with the same scale gives the same result.
        scaleMatrix.getMatrix().set(_scaleMatrix);
        Matrix _flipScaleMatrix = new Matrix(inverseScaleMatrix.getMatrix());
        _flipScaleMatrix.preScale(scale, scale, viewRect.centerX(), viewRect.centerY());
        rotatedScaleMatrix.getMatrix().set(_flipScaleMatrix);
    }

    @Override
    public Matrix getFitMatrix(RotateDegrees rotateDegrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rotateDegrees}, this, changeQuickRedirect, false,
                "1e77a9f618f7baab1e4f20f19d50ab68");
        if (result != null) {
            return (Matrix) result.result;
        }
        // Same expression as getMinScaleMatrix and getFillMatrices, so the fit view is also the
        // minimum zoom.
        return MatrixFactory.getBaseMatrix(baseMatrix.getMatrix(), fitMatrix.getMatrix(), viewRect, rotateDegrees);
    }

    @Override
    public Matrix[] getFillMatrices(RotateDegrees rotateDegrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rotateDegrees}, this, changeQuickRedirect, false,
                "777fc640c7724e9fcd9efc79b5ccbce0");
        if (result != null) {
            return (Matrix[]) result.result;
        }
        // A one-element array holding the fit matrix.
        return new Matrix[]{
                MatrixFactory.getBaseMatrix(baseMatrix.getMatrix(), fitMatrix.getMatrix(), viewRect, rotateDegrees),
        };
    }

    @Override
    public GesturePolicy getGesturePolicy(RotateDegrees rotateDegrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rotateDegrees}, this, changeQuickRedirect, false,
                "c1bdae03bafde2f0dc753d4c594e31ec");
        if (result != null) {
            return (GesturePolicy) result.result;
        }
        return new MatrixGesturePolicy(
                MatrixFactory.getBaseMatrix(baseMatrix.getMatrix(), fitMatrix.getMatrix(), viewRect, rotateDegrees));
    }

    @Override
    public GesturePolicy[] getGesturePolicies() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "ca657c9b5ef1ebcb76ef50c29ba0d3be");
        if (result != null) {
            return (GesturePolicy[]) result.result;
        }
        // One close policy, whatever the rotation.
        return new GesturePolicy[]{
                new CloseGesturePolicy()
        };
    }

    @Override
    public Matrix selectMatrix(Matrix fixedMatrix, RotateDegrees rotateDegrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fixedMatrix, rotateDegrees}, this, changeQuickRedirect,
                false, "48ba66a2e208de3e334ee608ef9814bd");
        if (result != null) {
            return (Matrix) result.result;
        }
        // All three candidates are rebuilt on each call, so they reflect the latest
        // applyScaleCompensation.
        Matrix fitMatrix = MatrixFactory.getBaseMatrix(baseMatrix.getMatrix(), this.fitMatrix.getMatrix(), viewRect, rotateDegrees);
        Matrix flipMatrix = MatrixFactory.getCenterMatrix(this.flipMatrix.getMatrix(), flipScaleMatrix.getMatrix(), viewRect, rotateDegrees);
        Matrix scaleMatrix = MatrixFactory.getFillMatrix(this.scaleMatrix.getMatrix(), rotatedScaleMatrix.getMatrix(), viewRect, rotateDegrees);
        float scaleFitMatrix = MatrixMath.getScale(fitMatrix);
        float scaleFlipMatrix = MatrixMath.getScale(flipMatrix);
        float scaleScaleMatrix = MatrixMath.getScale(scaleMatrix);
        List<Pair<Float, Matrix>> pairList = new ArrayList<>();
        pairList.add(Pair.create(scaleFitMatrix, fitMatrix));
        pairList.add(Pair.create(scaleFlipMatrix, flipMatrix));
        // The fill candidate joins only when it zooms in beyond fit, so the cycle never steps to a
        // fill that is smaller than or equal to the fit view.
        if (scaleScaleMatrix > scaleFitMatrix) {
            pairList.add(Pair.create(scaleScaleMatrix, scaleMatrix));
        }
        //sort by ascending scale
        Collections.sort(pairList, new Comparator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(Object o1, Object o2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false,
                        "f13bec6d247a8c2879fc7b4ff15b1c74");
                if (result != null) {
                    return (Integer) result.result;
                }
                return compareScales((Pair<Float, Matrix>) o1, (Pair<Float, Matrix>) o2);
            }

            public int compareScales(Pair<Float, Matrix> p1, Pair<Float, Matrix> p2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{p1, p2}, this, changeQuickRedirect, false,
                        "0c521dfaef6dc5859f1bab9bebeb5a18");
                if (result != null) {
                    return (Integer) result.result;
                }
                // Unboxes both Floats; a NaN scale compares false both ways and counts as equal.
                return p1.first > p2.first ? 1 : (p1.first < p2.first ? -1 : 0);
            }

        });
        // pick the first matrix whose scale is above the current one, else fall back to the smallest
        float currentScale = MatrixMath.getScale(fixedMatrix);
        // Example: scales fit 1.0, flip 2.0, fill 1.5 sort to 1.0, 1.5, 2.0; at current 1.0 the
        // fill (1.5) is returned, at 1.5 the flip, at 2.0 nothing is greater and it wraps to fit.
        for (int i = 0; i < pairList.size(); i++) {
            Pair<Float, Matrix> pair = pairList.get(i);
            if (FloatCompare.isGreaterThan(pair.first, currentScale)) {
                return pair.second;
            }
        }
        // The list always has at least fit and flip, so index 0 exists.
        return pairList.get(0).second;
    }

    @Override
    public Matrix getMinScaleMatrix(RotateDegrees rotateDegrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rotateDegrees}, this, changeQuickRedirect, false,
                "1a5bc44a37571e9c6c98e78f2f3b8f11");
        if (result != null) {
            return (Matrix) result.result;
        }
        return MatrixFactory.getBaseMatrix(baseMatrix.getMatrix(), fitMatrix.getMatrix(), viewRect, rotateDegrees);
    }

    @Override
    public Matrix getMaxScaleMatrix(RotateDegrees rotateDegrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rotateDegrees}, this, changeQuickRedirect, false,
                "6a7351d7ba29c2ce50342f29c85c1f44");
        if (result != null) {
            return (Matrix) result.result;
        }
        Matrix flipMatrix = MatrixFactory.getCenterMatrix(this.flipMatrix.getMatrix(), flipScaleMatrix.getMatrix(), viewRect, rotateDegrees);
        Matrix scaleMatrix = MatrixFactory.getFillMatrix(this.scaleMatrix.getMatrix(), rotatedScaleMatrix.getMatrix(), viewRect, rotateDegrees);
        // On equal scales the flip (centre) matrix wins.
        return MatrixMath.getScale(flipMatrix) >= MatrixMath.getScale(scaleMatrix) ? flipMatrix : scaleMatrix;
    }
}
