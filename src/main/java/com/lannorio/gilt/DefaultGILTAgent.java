/*
 * Fallback agent whose changeLanguage only runs the base logging.
 */
package com.lannorio.gilt;

public class DefaultGILTAgent extends GILTAgent {
    @Override
    public void changeLanguage(String langType) {
        super.changeLanguage(langType);
    }
}
