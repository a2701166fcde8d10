/*
 * Callback interface whose one method receives a type string and a result string.
 */
package com.lannorio.gna;

public interface GNAListener {
	public void onResult(String type, String result);
}
