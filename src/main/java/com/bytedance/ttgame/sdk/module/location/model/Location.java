/*
 * Holds one IP-based location as a mutable bean: each field has a getter that returns it and a
 * setter that stores the argument unchanged, with no validation, so nulls, empty strings and
 * out-of-range coordinates are kept as given. No field is derived from another; a caller fills the
 * fields it has and reads them back.
 */
package com.bytedance.ttgame.sdk.module.location.model;

/**
 * Where the device is, as found from its IP address: country, province, city and district with their ASCII names and geo-name ids, the coordinates, whether the area is disputed, and when it was found.
 */
public class Location {
    /**
     * Each place level pairs a display name with a separate Asci String, and each setter changes
     * only one of them, so the two stay in step only if the caller sets both.
     */
    private String country;
    private String countryAsci;
    private String countryCode;
    /**
     * Geo-name ids are long and start at 0, as do longitude, latitude and time, so a 0 read back
     * cannot tell an unset value from one set to 0.
     */
    private long countryGeoNameId;
    private String province;
    private String provinceAsci;
    /**
     * The province's id is kept under this name rather than a province name, so its accessors are
     * getAdministrativeAreaGeoNameId and setAdministrativeAreaGeoNameId.
     */
    private long administrativeAreaGeoNameId;
    private String city;
    private String cityAsci;
    private long cityGeoNameId;
    private String district;
    private String districtAsci;
    private long districtGeoNameId;
    private double longitude;
    private double latitude;
    /**
     * Stays false until setDisputed is called.
     */
    private boolean disputed;
    /**
     * A long with no unit given by the class; it is stored and returned exactly as set.
     */
    private long time;

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryAsci() {
        return countryAsci;
    }

    public void setCountryAsci(String countryAsci) {
        this.countryAsci = countryAsci;
    }

    public String getCountryCode() {
        return countryCode;
    }

    /**
     * Stored as given, with no case or length rule applied.
     */
    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public long getCountryGeoNameId() {
        return countryGeoNameId;
    }

    public void setCountryGeoNameId(long countryGeoNameId) {
        this.countryGeoNameId = countryGeoNameId;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceAsci() {
        return provinceAsci;
    }

    public void setProvinceAsci(String provinceAsci) {
        this.provinceAsci = provinceAsci;
    }

    public long getAdministrativeAreaGeoNameId() {
        return administrativeAreaGeoNameId;
    }

    public void setAdministrativeAreaGeoNameId(long administrativeAreaGeoNameId) {
        this.administrativeAreaGeoNameId = administrativeAreaGeoNameId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityAsci() {
        return cityAsci;
    }

    public void setCityAsci(String cityAsci) {
        this.cityAsci = cityAsci;
    }

    public long getCityGeoNameId() {
        return cityGeoNameId;
    }

    public void setCityGeoNameId(long cityGeoNameId) {
        this.cityGeoNameId = cityGeoNameId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictAsci() {
        return districtAsci;
    }

    public void setDistrictAsci(String districtAsci) {
        this.districtAsci = districtAsci;
    }

    public long getDistrictGeoNameId() {
        return districtGeoNameId;
    }

    public void setDistrictGeoNameId(long districtGeoNameId) {
        this.districtGeoNameId = districtGeoNameId;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public boolean isDisputed() {
        return disputed;
    }

    public void setDisputed(boolean disputed) {
        this.disputed = disputed;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
