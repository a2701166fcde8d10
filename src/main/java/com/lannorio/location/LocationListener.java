/*
 * Callback interface whose one method receives a boolean result and an lbs string.
 */
package com.lannorio.location;

public interface LocationListener
{
	public void OnLocationFinish(boolean result, String lbs);
}
