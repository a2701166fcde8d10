package com.bytedance.ttgame.sdk.module.location.model;

/** Where the device is, as the location service resolved it (names, ASCII names, geo ids, coordinates). */
public class Location {
    private String country;
    private String countryAsci;
    private String countryCode;
    private int countryGeoNameId;
    private String province;
    private String provinceAsci;
    private int administrativeAreaGeoNameId;
    private String city;
    private String cityAsci;
    private int cityGeoNameId;
    private String district;
    private String districtAsci;
    private int districtGeoNameId;
    private double longitude;
    private double latitude;
    private boolean disputed;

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

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getCountryGeoNameId() {
        return countryGeoNameId;
    }

    public void setCountryGeoNameId(int countryGeoNameId) {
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

    public int getAdministrativeAreaGeoNameId() {
        return administrativeAreaGeoNameId;
    }

    public void setAdministrativeAreaGeoNameId(int administrativeAreaGeoNameId) {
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

    public int getCityGeoNameId() {
        return cityGeoNameId;
    }

    public void setCityGeoNameId(int cityGeoNameId) {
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

    public int getDistrictGeoNameId() {
        return districtGeoNameId;
    }

    public void setDistrictGeoNameId(int districtGeoNameId) {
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
}
