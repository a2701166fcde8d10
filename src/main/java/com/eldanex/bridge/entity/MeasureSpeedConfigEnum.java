package com.eldanex.bridge.entity;

/**
 * How thoroughly getNode measures the speed of the candidate nodes.
 */
public enum MeasureSpeedConfigEnum {
    FAST,
    NORMAL,
    ACCURATE
}
