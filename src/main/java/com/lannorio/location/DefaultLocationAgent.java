/*
 * Fallback location agent that LocationAgent.createInstance builds when no configured class loads;
 * each override has an empty body, so no listener passed in is ever called back.
 */
package com.lannorio.location;

final class DefaultLocationAgent extends LocationAgent {
    @Override
    public void getLocation(LocationListener listener) {

    }

    @Override
    public void getLocationByIp(LocationListener listener) {

    }

    @Override
    public void getNearPOI(String strLatitude, double longitude, double latitude, int nRange, String strKeywords, LBSListener listener){

    }

    @Override
    public void reportPOI(String strPOIID, String strLatitude, String strLongitude, LBSListener callback){

    }

    @Override
    public void deletePOI(String strLatitude, String strTags, LBSListener callback){

    }
}
