/*
 * Holds one geolocation result as plain data: continent, country, city, district, place, ISP,
 * locate method and a list of subdivisions. Each part is a nested static class with only getters,
 * setters and a toString. The field names are capitalized to match the JSON keys, which Gson uses
 * by default, and only the subdivisions list carries an explicit @SerializedName. Each toString
 * first tries PatchProxy and otherwise concatenates the fields. The outer toString embeds the
 * nested toString results, and any part that is missing prints as "null".
 */
package com.bytedance.ttgame.module.loccom.model;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class LocationBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Each field has the same name as its nested type; Java tells them apart by context, so
     * this.City is the field and City in a declaration is the class. Renaming a field changes the
     * JSON key it binds to.
     */
    private City City;
    private Continent Continent;
    private Country Country;
    private District District;
    /**
     * These two strings are bound by field name, so the JSON keys must be exactly "ISP" and
     * "LocateMethod".
     */
    private String ISP;
    private String LocateMethod;
    private Place Place;
    /**
     * The list is null, not empty, when the key is absent, so callers should check it before
     * iterating.
     */
    @SerializedName("Subdivisions")
    private List<Subdivisions> Subdivisions;

    /**
     * City and District have the same four fields and differ only in their toString label.
     */
    public static class City {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String ASCIName;
        /**
         * Being a primitive, it stays 0 when the key is missing, which cannot be told apart from
         * an explicit 0.
         */
        private int GeoNameID;
        private String LocalID;
        private String Name;

        public int getGeoNameID() {
            return this.GeoNameID;
        }

        public void setGeoNameID(int geoNameID) {
            this.GeoNameID = geoNameID;
        }

        public String getASCIName() {
            return this.ASCIName;
        }

        /**
         * The setter writes the field spelled ASCIName, and that spelling is also the JSON key it
         * binds to.
         */
        public void setASCIName(String asciName) {
            this.ASCIName = asciName;
        }

        public String getName() {
            return this.Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getLocalID() {
            return this.LocalID;
        }

        public void setLocalID(String localID) {
            this.LocalID = localID;
        }

        @Override
        public String toString() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1398dd30cd63816f93b968d2b50ab5f8");
            if (patchResult != null) {
                return (String) patchResult.result;
            }
            // Strings are quoted and the int is not; for example GeoNameID 5 with Name "X" prints
            // GeoNameID=5, Name='X', and a null string prints as 'null'.
            return "City{GeoNameID=" + this.GeoNameID + ", ASCIName='" + this.ASCIName + '\'' + ", Name='" + this.Name + '\'' + ", LocalID='" + this.LocalID + '\'' + '}';
        }
    }

    /**
     * Continent has a Code and no LocalID, and its fields are the same as Country's.
     */
    public static class Continent {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String ASCIName;
        private String Code;
        private int GeoNameID;
        private String Name;

        public String getCode() {
            return this.Code;
        }

        public void setCode(String code) {
            this.Code = code;
        }

        public int getGeoNameID() {
            return this.GeoNameID;
        }

        public void setGeoNameID(int geoNameID) {
            this.GeoNameID = geoNameID;
        }

        public String getASCIName() {
            return this.ASCIName;
        }

        public void setASCIName(String asciName) {
            this.ASCIName = asciName;
        }

        public String getName() {
            return this.Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        @Override
        public String toString() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "5b78bd830bd1f9a56b8cde0417f46119");
            if (patchResult != null) {
                return (String) patchResult.result;
            }
            // Code comes first in this output, unlike City, which starts with GeoNameID.
            return "Continent{Code='" + this.Code + '\'' + ", GeoNameID=" + this.GeoNameID + ", ASCIName='" + this.ASCIName + '\'' + ", Name='" + this.Name + '\'' + '}';
        }
    }

    /**
     * Country has the same shape as Continent, so its parsing and printing behave the same way.
     */
    public static class Country {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String ASCIName;
        private String Code;
        private int GeoNameID;
        private String Name;

        public String getCode() {
            return this.Code;
        }

        public void setCode(String code) {
            this.Code = code;
        }

        public int getGeoNameID() {
            return this.GeoNameID;
        }

        public void setGeoNameID(int geoNameID) {
            this.GeoNameID = geoNameID;
        }

        public String getASCIName() {
            return this.ASCIName;
        }

        public void setASCIName(String asciName) {
            this.ASCIName = asciName;
        }

        public String getName() {
            return this.Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        @Override
        public String toString() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "db993683ce9f1964dd443586300dcefa");
            if (patchResult != null) {
                return (String) patchResult.result;
            }
            // Only the "Country{" prefix distinguishes this output from Continent's.
            return "Country{Code='" + this.Code + '\'' + ", GeoNameID=" + this.GeoNameID + ", ASCIName='" + this.ASCIName + '\'' + ", Name='" + this.Name + '\'' + '}';
        }
    }

    /**
     * District has the same four fields as City.
     */
    public static class District {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String ASCIName;
        private int GeoNameID;
        private String LocalID;
        private String Name;

        public int getGeoNameID() {
            return this.GeoNameID;
        }

        public void setGeoNameID(int geoNameID) {
            this.GeoNameID = geoNameID;
        }

        public String getASCIName() {
            return this.ASCIName;
        }

        public void setASCIName(String asciName) {
            this.ASCIName = asciName;
        }

        public String getName() {
            return this.Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getLocalID() {
            return this.LocalID;
        }

        public void setLocalID(String localID) {
            this.LocalID = localID;
        }

        @Override
        public String toString() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "2372e84e093e192330f5b2cdc479adcf");
            if (patchResult != null) {
                return (String) patchResult.result;
            }
            // Same layout as City.toString with the "District{" label.
            return "District{GeoNameID=" + this.GeoNameID + ", ASCIName='" + this.ASCIName + '\'' + ", Name='" + this.Name + '\'' + ", LocalID='" + this.LocalID + '\'' + '}';
        }
    }

    /**
     * Place has only two strings and no numeric id, so a missing key leaves null rather than 0.
     */
    public static class Place {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String PostalCode;
        private String TimeZone;

        public String getPostalCode() {
            return this.PostalCode;
        }

        public void setPostalCode(String postalCode) {
            this.PostalCode = postalCode;
        }

        public String getTimeZone() {
            return this.TimeZone;
        }

        public void setTimeZone(String timeZone) {
            this.TimeZone = timeZone;
        }

        @Override
        public String toString() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "8ad5aad573a1677ad6ba2f9bddb9129f");
            if (patchResult != null) {
                return (String) patchResult.result;
            }
            // Both values are quoted strings.
            return "Place{PostalCode='" + this.PostalCode + '\'' + ", TimeZone='" + this.TimeZone + '\'' + '}';
        }
    }

    /**
     * Describes one entry of the outer Subdivisions list, with the same fields as City.
     */
    public static class Subdivisions {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String ASCIName;
        private int GeoNameID;
        private String LocalID;
        private String Name;

        public int getGeoNameID() {
            return this.GeoNameID;
        }

        public void setGeoNameID(int geoNameID) {
            this.GeoNameID = geoNameID;
        }

        public String getASCIName() {
            return this.ASCIName;
        }

        public void setASCIName(String asciName) {
            this.ASCIName = asciName;
        }

        public String getName() {
            return this.Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getLocalID() {
            return this.LocalID;
        }

        public void setLocalID(String localID) {
            this.LocalID = localID;
        }

        @Override
        public String toString() {
            PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e990509bf91bf825a11043a85fe97d77");
            if (patchResult != null) {
                return (String) patchResult.result;
            }
            // Each entry prints through this method when the outer toString prints the list inside
            // brackets.
            return "Subdivisions{GeoNameID=" + this.GeoNameID + ", ASCIName='" + this.ASCIName + '\'' + ", Name='" + this.Name + '\'' + ", LocalID='" + this.LocalID + '\'' + '}';
        }
    }

    public Continent getContinent() {
        return this.Continent;
    }

    public void setContinent(Continent continent) {
        this.Continent = continent;
    }

    public Country getCountry() {
        return this.Country;
    }

    public void setCountry(Country country) {
        this.Country = country;
    }

    public City getCity() {
        return this.City;
    }

    public void setCity(City city) {
        this.City = city;
    }

    public District getDistrict() {
        return this.District;
    }

    public void setDistrict(District district) {
        this.District = district;
    }

    public Place getPlace() {
        return this.Place;
    }

    public void setPlace(Place place) {
        this.Place = place;
    }

    public String getISP() {
        return this.ISP;
    }

    public void setISP(String isp) {
        this.ISP = isp;
    }

    public String getLocateMethod() {
        return this.LocateMethod;
    }

    public void setLocateMethod(String locateMethod) {
        this.LocateMethod = locateMethod;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are seen by this object.
     */
    public List<Subdivisions> getSubdivisions() {
        return this.Subdivisions;
    }

    /**
     * Stores the given reference without copying it, and null is accepted.
     */
    public void setSubdivisions(List<Subdivisions> subdivisions) {
        this.Subdivisions = subdivisions;
    }

    @Override
    public String toString() {
        PatchProxyResult patchResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "1cc5471e7ca31bfbdddd6c431f6e94db");
        if (patchResult != null) {
            return (String) patchResult.result;
        }
        // The label is "Location{" rather than the class name, and the fields print in a fixed
        // order starting with Continent, which differs from the declaration order.
        return "Location{Continent=" + this.Continent + ", Country=" + this.Country + ", City=" + this.City + ", District=" + this.District + ", Place=" + this.Place + ", ISP='" + this.ISP + '\'' + ", LocateMethod='" + this.LocateMethod + '\'' + ", Subdivisions=" + this.Subdivisions + '}';
    }
}
