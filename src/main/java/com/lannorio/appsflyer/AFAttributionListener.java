/*
 * Declares no methods; it is only the type setAFAttributionListener accepts.
 */
package com.lannorio.appsflyer;

public interface AFAttributionListener {
}
