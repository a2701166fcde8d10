/*
 * Instantiable UGAgent that overrides nothing, so all its behavior comes from UGAgent.
 */
package com.lannorio.ug;

public class DefaultUGAgent extends UGAgent {

}
