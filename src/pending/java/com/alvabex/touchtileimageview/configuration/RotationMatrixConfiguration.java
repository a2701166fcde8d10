/*
 * Builds matrices that place an image in a view for four fixed rotations, plus the fit, centre and
 * fill candidates used for zoom cycling and gesture limits. setRects must be called first; it
 * creates every item, including hand-built 90, 180 and 270 rotation matrices that are cached and
 * returned by getFitMatrix. Other queries pass a plain item and its rotated twin with the
 * RotateDegrees to MatrixFactory. applyScaleCompensation copies unscaled reference items into
 * flipScaleItem and flipScaledMatrix, divided by the current zoom, and those two are what
 * selectMatrix and getMaxScaleMatrix read as the fill candidate.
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
import com.alvabex.touchtileimageview.matrixitem.Rotate180MatrixItem;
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

public class RotationMatrixConfiguration implements TransformStrategy {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Live fill item, rewritten by applyScaleCompensation from scaleItem.
     */
    protected MatrixItem flipScaleItem;
    protected MatrixItem flipItem;
    protected MatrixItem normalMatrix;
    /**
     * Unscaled reference for flipScaleItem; written only by setRects.
     */
    protected MatrixItem scaleItem;
    protected MatrixItem baseMatrix;
    protected RectF viewRect;

    /**
     * Cached per-rotation fit matrices returned directly by getFitMatrix; normalMatrix covers
     * ROTATE_NORMAL.
     */
    protected MatrixItem rotate90Matrix;
    protected MatrixItem rotate180Matrix;
    protected MatrixItem rotate270Matrix;
    protected MatrixItem fitMatrix;
    protected MatrixItem flipFitMatrix;
    /**
     * Unscaled reference for flipScaledMatrix; written only by setRects.
     */
    protected MatrixItem scaledFitMatrix;
    /**
     * Live rotated fill item, rewritten by applyScaleCompensation.
     */
    protected MatrixItem flipScaledMatrix;

    @Override
    public void setRects(RectF imageRect, RectF viewRect) {
        // A non-null result from PatchProxy.proxy replaces the body; each method here except
        // getFillMatrices opens with this check.
        if (PatchProxy.proxy(new Object[]{imageRect, viewRect}, this, changeQuickRedirect, false,
                "fb64cd2a9117f8867438438bc373f13c") != null) {
            return;
        }
        baseMatrix = new BaseMatrixItem(imageRect, viewRect);
        normalMatrix = new Rotate180MatrixItem(imageRect, viewRect);
        flipItem = new CenterMatrixItem(imageRect, viewRect);
        flipScaleItem = new FillMatrixItem(imageRect, viewRect);
        scaleItem = new FillMatrixItem(imageRect, viewRect);
        // Copied after the items are built; the items receive the caller's rect, while this copy
        // supplies the compensation pivot.
        this.viewRect = new RectF(viewRect);
        rotate90Matrix = createRotate90Item(imageRect, viewRect);
        rotate180Matrix = createRotate180Item(imageRect, viewRect);
        rotate270Matrix = createRotate270Item(imageRect, viewRect);

        fitMatrix = MatrixFactory.createRotatedBaseItem(imageRect, viewRect);
        flipFitMatrix = MatrixFactory.createRotatedCenterItem(imageRect, viewRect);
        flipScaledMatrix = MatrixFactory.createRotatedFillItem(imageRect, viewRect);
        // flipScaledMatrix and scaledFitMatrix are built alike so one can be rescaled and the
        // other kept as reference.
        scaledFitMatrix = MatrixFactory.createRotatedFillItem(imageRect, viewRect);
    }

    @Override
    public void applyScaleCompensation(Matrix fixedMatrix) {
        if (PatchProxy.proxy(new Object[]{fixedMatrix}, this, changeQuickRedirect, false,
                "fcad380358daa9bb38e3abf29fb398ce") != null) {
            return;
        }
        // Reciprocal of the current zoom, for example 4 gives 0.25.
        float scale = 1 / MatrixMath.getScale(fixedMatrix);
        Matrix _scaleMatrix = new Matrix(scaleItem.getMatrix());
        // preScale acts on points before the fill mapping, pivoted on the view centre; starting
        // from the reference copy keeps repeated calls from compounding.
        _scaleMatrix.preScale(scale, scale, viewRect.centerX(), viewRect.centerY());
        flipScaleItem.getMatrix().set(_scaleMatrix);
        Matrix _flipScaleMatrix = new Matrix(scaledFitMatrix.getMatrix());
        _flipScaleMatrix.preScale(scale, scale, viewRect.centerX(), viewRect.centerY());
        // Same compensation for the rotated fill pair.
        flipScaledMatrix.getMatrix().set(_flipScaleMatrix);
    }

    @Override
    public Matrix getFitMatrix(RotateDegrees rotateDegrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rotateDegrees}, this, changeQuickRedirect, false,
                "5d58c6f70782659ab528f5308a2a46db");
        if (result != null) {
            return (Matrix) result.result;
        }
        // Returns the cached Matrix instances without copying, so a caller that mutates the result
        // changes the stored fit matrix; a null rotateDegrees throws NullPointerException at the
        // switch.
        switch (rotateDegrees) {
            case ROTATE_NORMAL:
                return normalMatrix.getMatrix();
            case ROTATE_90:
                return rotate90Matrix.getMatrix();
            case ROTATE_180:
                return rotate180Matrix.getMatrix();
            case ROTATE_270:
                return rotate270Matrix.getMatrix();
        }
        // Reached only for a RotateDegrees value not listed above.
        throw new IllegalArgumentException("unknown imageRotateDegrees");
    }

    @Override
    public Matrix[] getFillMatrices(RotateDegrees rotateDegrees) {
        // Always empty, and without the patch check used by the other methods.
        return new Matrix[0];
    }

    @Override
    public GesturePolicy getGesturePolicy(RotateDegrees rotateDegrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rotateDegrees}, this, changeQuickRedirect, false,
                "cc160834562a74107a5b1b0727d7b419");
        if (result != null) {
            return (GesturePolicy) result.result;
        }
        // Uses the MatrixFactory fit matrix, not the cached getFitMatrix ones.
        return new MatrixGesturePolicy(
                MatrixFactory.getBaseMatrix(baseMatrix.getMatrix(), fitMatrix.getMatrix(), viewRect, rotateDegrees));
    }

    @Override
    public GesturePolicy[] getGesturePolicies() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false,
                "1991972ee9bcffee6a06d7162889c54b");
        if (result != null) {
            return (GesturePolicy[]) result.result;
        }
        return new GesturePolicy[]{
                new CloseGesturePolicy()
        };
    }

    @Override
    public Matrix selectMatrix(Matrix fixedMatrix, RotateDegrees rotateDegrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fixedMatrix, rotateDegrees}, this, changeQuickRedirect,
                false, "87df094fe8bf34f208166fecd57e0883");
        if (result != null) {
            return (Matrix) result.result;
        }
        // Candidates are rebuilt each call, so the fill one reflects the latest
        // applyScaleCompensation.
        Matrix normal = MatrixFactory.getBaseMatrix(this.baseMatrix.getMatrix(), this.fitMatrix.getMatrix(), viewRect, rotateDegrees);
        Matrix flip = MatrixFactory.getCenterMatrix(this.flipItem.getMatrix(), this.flipFitMatrix.getMatrix(), viewRect, rotateDegrees);
        Matrix scale = MatrixFactory.getFillMatrix(this.flipScaleItem.getMatrix(), this.flipScaledMatrix.getMatrix(), viewRect, rotateDegrees);
        float scaleNormalMatrix = MatrixMath.getScale(normal);
        float scaleFlipMatrix = MatrixMath.getScale(flip);
        float scaleScaleMatrix = MatrixMath.getScale(scale);
        List<Pair<Float, Matrix>> pairList = new ArrayList<>();
        pairList.add(Pair.create(scaleNormalMatrix, normal));
        pairList.add(Pair.create(scaleFlipMatrix, flip));
        // The fill candidate joins only when it zooms in beyond the fit view.
        if (scaleScaleMatrix > scaleNormalMatrix) {
            pairList.add(Pair.create(scaleScaleMatrix, scale));
        }
        //sort by ascending scale
        Collections.sort(pairList, new Comparator() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public int compare(Object o1, Object o2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{o1, o2}, this, changeQuickRedirect, false,
                        "c2b34da1778424b87eaa4935c59390b4");
                if (result != null) {
                    return (Integer) result.result;
                }
                return compareScales((Pair<Float, Matrix>) o1, (Pair<Float, Matrix>) o2);
            }

            public int compareScales(Pair<Float, Matrix> p1, Pair<Float, Matrix> p2) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{p1, p2}, this, changeQuickRedirect, false,
                        "36c49ea0628ee882d34f283d6ec8093a");
                if (result != null) {
                    return (Integer) result.result;
                }
                return p1.first > p2.first ? 1 : (p1.first < p2.first ? -1 : 0);
            }

        });
        // pick the first matrix whose scale is above the current one, else fall back to the smallest
        float currentScale = MatrixMath.getScale(fixedMatrix);
        // Example: scales 1.0, 3.0, 1.8 sort to 1.0, 1.8, 3.0; current 1.8 returns the 3.0 matrix,
        // current 3.0 wraps to the 1.0 one.
        for (int i = 0; i < pairList.size(); i++) {
            Pair<Float, Matrix> pair = pairList.get(i);
            if (FloatCompare.isGreaterThan(pair.first, currentScale)) {
                return pair.second;
            }
        }
        // At least two entries are always present, so index 0 exists.
        return pairList.get(0).second;
    }

    @Override
    public Matrix getMinScaleMatrix(RotateDegrees rotateDegrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rotateDegrees}, this, changeQuickRedirect, false,
                "f03a6d6202de9a443100969c0eaaeadc");
        if (result != null) {
            return (Matrix) result.result;
        }
        // Same expression as the gesture policy's matrix, so the minimum zoom equals the
        // MatrixFactory fit view.
        return MatrixFactory.getBaseMatrix(baseMatrix.getMatrix(), fitMatrix.getMatrix(), viewRect, rotateDegrees);
    }

    @Override
    public Matrix getMaxScaleMatrix(RotateDegrees rotateDegrees) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{rotateDegrees}, this, changeQuickRedirect, false,
                "1e3324c544116615eea236e3eec5b572");
        if (result != null) {
            return (Matrix) result.result;
        }
        Matrix flip = MatrixFactory.getCenterMatrix(this.flipItem.getMatrix(), this.flipFitMatrix.getMatrix(), viewRect, rotateDegrees);
        Matrix scale = MatrixFactory.getFillMatrix(this.flipScaleItem.getMatrix(), this.flipScaledMatrix.getMatrix(), viewRect, rotateDegrees);
        // On equal scales the centre matrix wins.
        return MatrixMath.getScale(flip) >= MatrixMath.getScale(scale) ? flip : scale;
    }

    /**
     * Rotates 90 degrees about the origin, shifts the rotated view back to the origin, then
     * centres the image in a rect with width and height swapped.
     */
    private static MatrixItem createRotate90Item(RectF imageRect, RectF viewRect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageRect, viewRect}, null, changeQuickRedirect, true,
                "f5e05e30ac589dbd08bfc41fe0ad95c1");
        if (result != null) {
            return (MatrixItem) result.result;
        }
        final Matrix rotate = new Matrix();
        // postRotate(90) maps (x, y) to (-y, x); a 1080 by 1920 view at the origin becomes left
        // -1920, top 0, right 0, bottom 1080.
        rotate.postRotate(90);
        RectF rotatedImg = new RectF(viewRect);
        rotate.mapRect(rotatedImg);
        // Translating by (-left, -top), here (1920, 0), puts the rotated view's top-left back at
        // the origin.
        rotate.postTranslate(-rotatedImg.left, -rotatedImg.top);
        // The centring target is height by width, 1920 by 1080 in the example, matching the
        // rotated view.
        MatrixItem item = new CenterMatrixItem(imageRect, new RectF(0, 0, viewRect.height(), viewRect.width()));
        // postConcat applies the centring after the rotation and shift.
        rotate.postConcat(item.getMatrix());
        // Wraps the finished matrix; every getMatrix call returns the same instance.
        return new MatrixItem() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Matrix getMatrix() {
                return rotate;
            }
        };
    }

    private static MatrixItem createRotate180Item(RectF imageRect, RectF viewRect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageRect, viewRect}, null, changeQuickRedirect, true,
                "bf0cfc824f28aa7e74e0e75d7ad8008e");
        if (result != null) {
            return (MatrixItem) result.result;
        }
        // Starts from a Rotate180MatrixItem and mutates its own matrix in place; the item itself
        // is returned.
        MatrixItem item = new Rotate180MatrixItem(imageRect, viewRect);
        // A 180 degree turn about the origin maps (x, y) to (-x, -y).
        item.getMatrix().postRotate(180);
        RectF rotatedImg = new RectF(viewRect);
        // As in the 90 and 270 cases, the rect is mapped only through the rotation.
        Matrix rotate = new Matrix();
        rotate.postRotate(180);
        rotate.mapRect(rotatedImg);
        // For a 1080 by 1920 view the rotated rect is -1080, -1920 to 0, 0, so the shift is (1080,
        // 1920).
        item.getMatrix().postTranslate(-rotatedImg.left, -rotatedImg.top);
        return item;
    }

    /**
     * Same steps as createRotate90Item with a 270 degree turn.
     */
    private static MatrixItem createRotate270Item(RectF imageRect, RectF viewRect) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{imageRect, viewRect}, null, changeQuickRedirect, true,
                "405fe9abdf20423afd5d92d6f776aa49");
        if (result != null) {
            return (MatrixItem) result.result;
        }
        final Matrix rotate = new Matrix();
        // postRotate(270) maps (x, y) to (y, -x); a 1080 by 1920 view becomes left 0, top -1080,
        // right 1920, bottom 0, so the shift below is (0, 1080).
        rotate.postRotate(270);
        RectF rotatedImg = new RectF(viewRect);
        rotate.mapRect(rotatedImg);
        rotate.postTranslate(-rotatedImg.left, -rotatedImg.top);
        // Centres the image in the swapped height by width rect; postConcat then applies it after
        // the rotation and shift.
        final MatrixItem item = new CenterMatrixItem(imageRect, new RectF(0, 0, viewRect.height(), viewRect.width()));
        rotate.postConcat(item.getMatrix());
        // Returns the same combined matrix instance on each getMatrix call.
        return new MatrixItem() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Matrix getMatrix() {
                return rotate;
            }
        };
    }

}
