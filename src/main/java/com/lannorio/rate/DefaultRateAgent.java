/*
 * Package-private final RateAgent subclass that declares no members of its own.
 */
package com.lannorio.rate;

final class DefaultRateAgent extends RateAgent {

}
