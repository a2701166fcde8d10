/*
 * An immutable holder of three values: the getters return exactly what the constructor received,
 * nulls included, and the final fields cannot be reassigned.
 */
package com.ss.android.push;

/** The Triple that Triple.of builds: three fixed values. */
final class TripleValue<L, M, R> extends Triple<L, M, R> {
    private static final long serialVersionUID = 1L;
    private final L left;
    private final M middle;
    private final R right;

    TripleValue(L left, M middle, R right) {
        this.left = left;
        this.middle = middle;
        this.right = right;
    }

    @Override
    public L getLeft() {
        return left;
    }

    @Override
    public M getMiddle() {
        return middle;
    }

    @Override
    public R getRight() {
        return right;
    }
}
