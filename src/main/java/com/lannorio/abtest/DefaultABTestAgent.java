/*
 * Declares a final subclass of ABTestAgent that adds no members of its own.
 */
package com.lannorio.abtest;

public final class DefaultABTestAgent extends ABTestAgent {
}
