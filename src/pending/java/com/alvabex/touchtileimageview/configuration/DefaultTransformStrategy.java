/*
 * Builds candidate transform matrices for content placed in a container, and chooses among them by
 * scale. setRects must run first, because every other method reads the items and containerRect it
 * creates. It makes an unrotated item and a rotated counterpart for each of fit, fill and max
 * scale. It also picks activeItem and defaultItem according to whether the container fits inside
 * the view, or inside the view with its axes swapped. The query methods pass each
 * unrotated/rotated pair through MatrixFactory.computeMatrix for the given RotateDegrees and
 * compare the resulting scales. applyScaleCompensation rewrites maxScaleItem and rotatedMinItem
 * from their untouched base copies, centerItem and rotatedCenterItem.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DefaultTransformStrategy implements TransformStrategy {

    protected MatrixItem activeItem;
    protected MatrixItem maxScaleItem;
    protected MatrixItem fillItem;
    protected MatrixItem centerItem;
    protected MatrixItem fitItem;
    protected MatrixItem defaultItem;

    protected RectF containerRect;

    protected MatrixItem rotatedFitItem;
    protected MatrixItem rotatedCenterItem;
    protected MatrixItem rotatedFillItem;
    protected MatrixItem rotatedMinItem;

    @Override
    public void setRects(RectF viewRect, RectF containerRect) {
        // A copy is kept because it is used later as the pivot for compensation and passed to
        // every computeMatrix call.
        this.containerRect = new RectF(containerRect);

        //正常的item
        fitItem = new BaseMatrixItem(viewRect, containerRect);
        fillItem = new CenterMatrixItem(viewRect, containerRect);
        maxScaleItem = new FillMatrixItem(viewRect, containerRect);
        // centerItem is built the same way as maxScaleItem but as a separate object, so it stays
        // an unmodified base after compensation overwrites maxScaleItem.
        centerItem = new FillMatrixItem(viewRect, containerRect);

        // If the container fits within the view on both axes, the max-scale item is active. For a
        // 1080x1920 view, a 500x800 container picks maxScaleItem, while a 2000x800 container picks
        // fitItem.
        if (containerRect.width() <= viewRect.width() && containerRect.height() <= viewRect.height()) {
            activeItem = maxScaleItem;
        } else {
            activeItem = fitItem;
        }

        //旋转下的item
        rotatedFitItem = MatrixFactory.createRotatedFitItem(viewRect, containerRect);
        rotatedFillItem = MatrixFactory.createRotatedFillItem(viewRect, containerRect);
        rotatedMinItem = MatrixFactory.createRotatedMaxScaleItem(viewRect, containerRect);
        // rotatedCenterItem is a separate copy of the same rotated max-scale item and serves as
        // the base that compensation reads from.
        rotatedCenterItem = MatrixFactory.createRotatedMaxScaleItem(viewRect, containerRect);

        // The width and height are crossed because a quarter turn swaps the axes. For a 1080x1920
        // view, a 1500x900 container passes (1500 <= 1920 and 900 <= 1080) and picks
        // rotatedMinItem.
        if (containerRect.width() <= viewRect.height() && containerRect.height() <= viewRect.width()) {
            defaultItem = rotatedMinItem;
        } else {
            defaultItem = rotatedFitItem;
        }
    }

    @Override
    public void applyScaleCompensation(Matrix rotatedMatrix) {
        float scale = MatrixMath.getScale(rotatedMatrix);

        // The compensation factor is the inverse of the matrix's scale; for example, a scale of 2
        // gives 0.5.
        float compensatedScale = 1.0f / scale;

        // The work starts from a copy of the base matrix, so repeated calls do not compound; each
        // call scales the base about the container's centre and writes the result into the target
        // item.
        Matrix matrix1 = new Matrix(centerItem.getMatrix());
        matrix1.preScale(compensatedScale, compensatedScale, containerRect.centerX(), containerRect.centerY());
        maxScaleItem.getMatrix().set(matrix1);

        Matrix matrix2 = new Matrix(rotatedCenterItem.getMatrix());
        matrix2.preScale(compensatedScale, compensatedScale, containerRect.centerX(), containerRect.centerY());
        rotatedMinItem.getMatrix().set(matrix2);
    }

    @Override
    public Matrix getFitMatrix(RotateDegrees rotateDegrees) {
        // Pairs whichever unrotated and rotated items setRects chose, so the result depends on how
        // the container compared with the view.
        return MatrixFactory.computeMatrix(activeItem.getMatrix(), defaultItem.getMatrix(), containerRect, rotateDegrees);
    }

    @Override
    public Matrix[] getFillMatrices(RotateDegrees rotateDegrees) {
        // A one-element array containing only the fit pair for the given angle.
        return new Matrix[]{
                MatrixFactory.computeMatrix(fitItem.getMatrix(), rotatedFitItem.getMatrix(), containerRect, rotateDegrees)
        };
    }

    @Override
    public GesturePolicy[] getGesturePolicies() {
        // A new array holding a single CloseGesturePolicy is created on each call.
        return new GesturePolicy[]{new CloseGesturePolicy()};
    }

    @Override
    public GesturePolicy getGesturePolicy(RotateDegrees rotateDegrees) {
        // Returns null for every angle, so callers must cope with a null result.
        return null;
    }

    @Override
    public Matrix selectMatrix(Matrix currentMatrix, RotateDegrees rotateDegrees) {
        // The three zoom stops are fit, fill and max scale, each resolved for the current angle.
        Matrix matrix1 = MatrixFactory.computeMatrix(fitItem.getMatrix(), rotatedFitItem.getMatrix(), containerRect, rotateDegrees);
        Matrix matrix2 = MatrixFactory.computeMatrix(fillItem.getMatrix(), rotatedFillItem.getMatrix(), containerRect, rotateDegrees);
        Matrix matrix3 = MatrixFactory.computeMatrix(maxScaleItem.getMatrix(), rotatedMinItem.getMatrix(), containerRect, rotateDegrees);

        float scale1 = MatrixMath.getScale(matrix1);
        float scale2 = MatrixMath.getScale(matrix2);
        float scale3 = MatrixMath.getScale(matrix3);

        List<Pair<Float, Matrix>> list = new ArrayList<>();
        list.add(Pair.create(scale1, matrix1));
        list.add(Pair.create(scale2, matrix2));
        list.add(Pair.create(scale3, matrix3));

        // The list is sorted ascending by scale; Collections.sort is stable, so equal scales keep
        // fit, fill, max order.
        Collections.sort(list, new Comparator<Pair<Float, Matrix>>() {
            @Override
            public int compare(Pair<Float, Matrix> floatMatrixPair, Pair<Float, Matrix> floatMatrixPair2) {
                if (floatMatrixPair.first > floatMatrixPair2.first) {
                    return 1;
                } else if (floatMatrixPair.first < floatMatrixPair2.first) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        // Returns the next larger candidate after the one FloatCompare judges equal to the current scale.
        float currentScale = MatrixMath.getScale(currentMatrix);
        // For stops of 1.0, 1.5 and 3.0: a current scale of 1.5 returns the 3.0 matrix. A scale of
        // 3.0 finds no larger stop, breaks, and returns the 1.0 matrix. A scale of 2.0 matches no
        // stop and also returns the 1.0 matrix. With stops of 1, 1 and 2 and a current scale of 1,
        // the duplicate is skipped and 2 is returned.
        for (int i = 0; i < list.size(); i++) {
            Pair<Float, Matrix> floatMatrixPair = list.get(i);
            if (FloatCompare.isEqual(floatMatrixPair.first, currentScale)) {
                for (int j = i + 1; j < list.size(); j++) {
                    if (!FloatCompare.isEqual(list.get(j).first, currentScale)) {
                        return list.get(j).second;
                    }
                }
                break;
            }
        }

        return list.get(0).second;
    }

    @Override
    public Matrix getMinScaleMatrix(RotateDegrees rotateDegrees) {
        Matrix matrix1 = MatrixFactory.computeMatrix(fitItem.getMatrix(), rotatedFitItem.getMatrix(), containerRect, rotateDegrees);
        Matrix matrix3 = MatrixFactory.computeMatrix(maxScaleItem.getMatrix(), rotatedMinItem.getMatrix(), containerRect, rotateDegrees);
        // The minimum is chosen only between fit and max scale; if the scales are equal, the fit
        // matrix is returned.
        if (MatrixMath.getScale(matrix1) <= MatrixMath.getScale(matrix3)) {
            return matrix1;
        } else {
            return matrix3;
        }
    }

    @Override
    public Matrix getMaxScaleMatrix(RotateDegrees rotateDegrees) {
        Matrix matrix2 = MatrixFactory.computeMatrix(fillItem.getMatrix(), rotatedFillItem.getMatrix(), containerRect, rotateDegrees);
        Matrix matrix3 = MatrixFactory.computeMatrix(maxScaleItem.getMatrix(), rotatedMinItem.getMatrix(), containerRect, rotateDegrees);
        // The maximum is chosen only between fill and max scale; if the scales are equal, the fill
        // matrix is returned.
        if (MatrixMath.getScale(matrix2) >= MatrixMath.getScale(matrix3)) {
            return matrix2;
        } else {
            return matrix3;
        }
    }
}
