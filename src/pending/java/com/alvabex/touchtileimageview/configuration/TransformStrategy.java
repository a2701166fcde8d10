package com.alvabex.touchtileimageview.configuration;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.alvabex.touchtileimageview.RotateDegrees;
import com.alvabex.touchtileimageview.utils.GesturePolicy;

/**
 * Supplies the matrices a view snaps to at each rotation. DefaultTransformStrategy reads rect
 * state in every getter, so setRects comes first.
 */
public interface TransformStrategy {

    void setRects(RectF viewRect, RectF containerRect);

    /**
     * 对传入的matrix进行缩放补偿，补偿后生成的item（maxScaleItem以及rotatedMinItem)的scale等于补偿后传入的matrix
     * @param rotatedMatrix 需要补偿的矩阵
     */
    void applyScaleCompensation(Matrix rotatedMatrix);

    /**
     * 获取当前适合的Fit矩阵
     * @param rotateDegrees 旋转角度
     * @return matrix
     */
    Matrix getFitMatrix(RotateDegrees rotateDegrees);

    /**
     * 获取初始生效手势区间
     * @return GesturePolicy
     */
    GesturePolicy[] getGesturePolicies();

    Matrix[] getFillMatrices(RotateDegrees rotateDegrees);

    /**
     * 对于指定角度，更新
     */
    GesturePolicy getGesturePolicy(RotateDegrees rotateDegrees);

    /**
     * Picks the next zoom stop above currentMatrix's scale, falling back to the smallest stop.
     */
    Matrix selectMatrix(Matrix currentMatrix, RotateDegrees rotateDegrees);

    /**
     * 获取当前角度下的最小缩放比矩阵
     * @param rotateDegrees 旋转角度
     */
    Matrix getMinScaleMatrix(RotateDegrees rotateDegrees);


    /**
     * 获取当前角度下的最大缩放比矩阵
     * @param rotateDegrees 旋转角度
     */
    Matrix getMaxScaleMatrix(RotateDegrees rotateDegrees);
}
