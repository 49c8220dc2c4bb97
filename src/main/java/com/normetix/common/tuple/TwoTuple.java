/*
 * A pair of values fixed at construction; both fields are final and either may be null.
 */
package com.normetix.common.tuple;

/**
 * Two values carried together.
 */
public class TwoTuple<A, B> {
    public final A first;
    public final B second;

    public TwoTuple(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
