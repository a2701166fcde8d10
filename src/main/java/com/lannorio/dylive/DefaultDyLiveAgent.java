/*
 * Concrete subclass of DyLiveAgent that declares no members of its own and inherits everything.
 */
package com.lannorio.dylive;

public class DefaultDyLiveAgent extends DyLiveAgent {

}
