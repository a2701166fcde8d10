/*
 * Resolves the device's location from its IP address through a Retrofit call to the SDK server,
 * persists it in shared preferences and pushes it into the applog custom headers. init must run
 * first, because it sets the logger and config and subscribes to the remote app-id allow list.
 * That list decides whether geo-name ids are copied from the server reply. reportLocation first
 * applies the cached location, then fetches a fresh one in the background with a few timed
 * retries. The cached copy also backs the country and city that MelveRenUtil reads.
 */
package com.bytedance.ttgame.module.loccom.impl;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttgame.core.SdkConfig;
import com.bytedance.ttgame.core.applog.ApplogUtils;
import com.bytedance.ttgame.core.net.MelveRenUtil;
import com.bytedance.ttgame.core.scheduler.SchedulerService;
import com.bytedance.ttgame.framework.module.util.FlavorUtilKt;
import com.bytedance.ttgame.framework.module.util.SpUtil;
import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.main.internal.cache.ICacheService;
import com.bytedance.ttgame.main.internal.cache.IRemoteConfigListener;
import com.bytedance.ttgame.main.internal.net.IRetrofitService;
import com.bytedance.ttgame.main.internal.sdkmonitor.IModuleLogger;
import com.bytedance.ttgame.main.internal.sdkmonitor.ISdkMonitorLogService;
import com.bytedance.ttgame.module.loccom.api.LocationIpApi;
import com.bytedance.ttgame.module.loccom.api.callback.LocationCallback;
import com.bytedance.ttgame.module.loccom.api.model.ResponseCode;
import com.bytedance.ttgame.module.loccom.model.BaseResponse;
import com.bytedance.ttgame.module.loccom.model.LocationBean;
import com.bytedance.ttgame.module.netdiagnose.api.INetDiagnoseService;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.location.model.Location;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import gsdk.impl.main.DEFAULT.IpErrorFactory;
import gsdk.impl.main.DEFAULT.LocationStatusReporter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

import timber.log.Timber;

/*
    Provide services related to location information

 */
public class LocationCommon {
    private static final String TAG = "LocationCommon";
    private static final String APP_ID_ALLOW_LIST = "gsdk_location_appid_allowlist";
    /**
     * Filled only by the remote-config listener and read by geoNameIdWhiteList, possibly on
     * network threads; the copy-on-write list lets readers see a stable snapshot while the
     * listener appends.
     */
    private static List<String>  appIdAllowList = new CopyOnWriteArrayList<>();
    private static SdkConfig sdkConfig;
    /**
     * Set only in init; every method that logs through it throws a NullPointerException if init
     * has not run.
     */
    private static IModuleLogger logger;

    /**
     * Must be called before any other method here, since logger and sdkConfig stay null until this
     * runs.
     */
    public static void init(SdkConfig config){
        sdkConfig = config;
        logger = ModuleManager.INSTANCE.getService(ISdkMonitorLogService.class).newModuleLogger(TAG);
        requestAppIdAllowList();
    }

    public static void registLocationContext(final Context context) {
        // The provider reads shared preferences on every call, so it always reflects the most
        // recent saveLocationSp rather than a value captured at registration.
        MelveRenUtil.setLocationContext(new MelveRenUtil.LocationContext() {
            @Override
            public String getCountry() {
                Location location = LocationCommon.getLocationInfoFromSp(context);
                if(location != null) {
                    logger.d("getCountry", "country:" + location.getCountry() + " code:"+location.getCountryCode());
                }
                // For a CN flavor this returns the stored country name, otherwise the lower-cased
                // country code, e.g. "US" becomes "us". A missing location or code yields an empty
                // string.
                return location == null ? "" : (FlavorUtilKt.isCnFlavor()? location.getCountry() : (location.getCountryCode() == null? "" : location.getCountryCode().toLowerCase()));
            }

            @Override
            public String getCity() {
                Location location = LocationCommon.getLocationInfoFromSp(context);
                if (location != null) {
                    logger.d("getCountry", "city:" + location.getCity()+" asci:"+location.getCityAsci());
                }
                // For a CN flavor this returns the local city name, otherwise its ASCII form.
                // Either may be null if never stored.
                return location == null ? "" : (FlavorUtilKt.isCnFlavor()? location.getCity() : location.getCityAsci());
            }
        });
    }

    public static void reportLocation(final Application application){
        // The cached location reaches the headers synchronously, before any network work, so early
        // log events already carry the last known place.
        reportCountryCache(application);
        // getLocationByIp blocks on the network, so registration and the fetch run on a scheduler
        // executor instead of the caller's thread.
        SchedulerService.getInstance().getExecutor(0).execute(new Runnable() {
            public void run() {
                registLocationContext(application);
                reportCountry(application, 0);
            }
        });
    }

    /**
     * Header update comes before persistence, so in-memory headers change even if a later
     * preference write fails.
     */
    static void updateLocationStatus(Context context, Location location) {
        logger.d("updateLocationStatus", "" + location);
        ApplogUtils.updateCustomHeadersLocation(location);
        saveLocationSp(location, context);
    }


    /**
     * Each key here must match the key read back in getLocationInfoFromSp; renaming one on either
     * side silently drops that field from the cache.
     */
    static void saveLocationSp(Location location, Context context) {
        logger.d("saveLocationSp", "" + location);
        SpUtil.setSharedPreferences("location_country", location.getCountry(), context);
        SpUtil.setSharedPreferences("location_province", location.getProvince(), context);
        SpUtil.setSharedPreferences("location_city", location.getCity(), context);
        SpUtil.setSharedPreferences("location_country_code", location.getCountryCode(), context);
        SpUtil.setSharedPreferences("location_country_asic", location.getCountryAsci(), context);
        SpUtil.setSharedPreferences("location_city_asic", location.getCityAsci(), context);
        SpUtil.setSharedPreferences("location_province_asic", location.getProvinceAsci(), context);
        SpUtil.setSharedPreferences("location_district", location.getDistrict(), context);
        SpUtil.setSharedPreferences("location_district_asic", location.getDistrictAsci(), context);
        SpUtil.setSharedPreferences("location_is_disputed", location.isDisputed(), context);
        SpUtil.setSharedPreferences("location_district_geonameid", location.getDistrictGeoNameId(), context);
        SpUtil.setSharedPreferences("location_country_geonameid", location.getCountryGeoNameId(), context);
        SpUtil.setSharedPreferences("location_city_geonameid", location.getCityGeoNameId(), context);
        SpUtil.setSharedPreferences("location_administrative_area_geonameid", location.getAdministrativeAreaGeoNameId(), context);
    }

    /**
     * Does nothing when nothing is cached, so the headers keep whatever they had.
     */
    public static void reportCountryCache(Context context) {
        Location location = getLocationInfoFromSp(context);
        if (location != null) {
            ApplogUtils.updateCustomHeadersLocation(location);
        }
    }

    /**
     * Synchronous variant: blocks the calling thread on execute(). It returns null when no call
     * could be built or the request threw. When a body is present it returns a Location, possibly
     * empty, and caches the client IP. The HTTP status is not checked here.
     */
    public static Location getLocationByIp(Context context) {
        Location l = null;
        Call<BaseResponse> locationByIpCall = getCallOfLocationIp(context);
        if(locationByIpCall != null) {
            try {
                SsResponse<BaseResponse> response = locationByIpCall.execute();
                BaseResponse baseResponse = response.body();
                if (baseResponse != null) {
                    l = locationBeanToLocation(baseResponse.getLocationBean());
                    ModuleManager.INSTANCE.getService(ICacheService.class).putString("gsdk_cache_repo", "client_ip", baseResponse.getClientIP());
                }
            } catch (Exception e) {
                logger.e("getLocationByIp", "retrofit call error: " + e.toString() + " cause:" + e.getCause());
            }
        }
        logger.d("getLocationByIp", "" + l);
        return l;
    }

    /**
     * Asynchronous variant: exactly one of onSuccess or onFailed is invoked. onFailed is called
     * directly on the caller's thread when no call could be built, otherwise from the Retrofit
     * callback.
     */
    public static void getLocationByIp(Context context, final LocationCallback<Location> callback) {
        Call<BaseResponse> locationByIpCall = getCallOfLocationIp(context);
        if(locationByIpCall == null) {
            callback.onFailed(IpErrorFactory.createIpError(ResponseCode.ERROR, "getIPAddress or getLocationApi is null."));
            return;
        }
        locationByIpCall.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, SsResponse<BaseResponse> response) {
                // A failed status with a body reports the server's own code and message. A null
                // response or a missing body falls back to ResponseCode.ERROR.
                if(response == null || !response.isSuccessful() || response.body() == null) {
                    logger.w("getLocationByIpAsync", "response is null or unsuccessful at call of onResponse()");
                    if(response != null && response.body() != null) {
                        callback.onFailed(IpErrorFactory.createIpError(response.body().getCode(), response.body().getMessage()));
                    } else {
                        callback.onFailed(IpErrorFactory.createIpError(ResponseCode.ERROR, "response is null"));
                    }
                    return;
                }
                Location locationInfo = locationBeanToLocation(response.body().getLocationBean());
                ModuleManager.INSTANCE.getService(ICacheService.class).putString("gsdk_cache_repo", "client_ip", response.body().getClientIP());
                logger.d("getLocationByIpAsync", "" + locationInfo);
                callback.onSuccess(locationInfo);
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                logger.w("getLocationByIpAsync", "failed:" + t.getLocalizedMessage());
                // The request URL is attached to the error so failures can be traced to the
                // endpoint used.
                callback.onFailed(IpErrorFactory.createIpError(ResponseCode.ERROR, "call is onFailure: t: " + t.getMessage(), call.request().getUrl()));
            }
        });
    }

    /**
     * Returns null whenever the net-diagnose service, the Retrofit service or the API proxy is
     * missing. Both getLocationByIp variants treat null as "cannot query".
     */
    private static Call<BaseResponse> getCallOfLocationIp(Context context) {
        INetDiagnoseService netDiagnoseService = ModuleManager.INSTANCE
            .getService(INetDiagnoseService.class);
        if (netDiagnoseService == null) {
            Timber.tag(TAG).e("ModuleManager.INSTANCE.getService(INetDiagnoseService.class) = null");
            return null;
        }

        IRetrofitService retrofitService = ModuleManager.INSTANCE
            .getService(IRetrofitService.class);
        if (retrofitService == null) {
            Timber.tag(TAG)
                .e("ModuleManager.INSTANCE.getService(IRetrofitService.class) = null");
            return null;
        }

        // A new Retrofit instance is created against the SDK server URL on every call, so each
        // lookup builds its own client.
        LocationIpApi api = retrofitService
            .createNewRetrofit(ChannelConstants.GSDK_SERVER_URL)
            .create(LocationIpApi.class);
        if (api == null) {
            Timber.tag(TAG).e("LocationIpApi = null");
            return null;
        }


        // The request carries the current SDK language and the device's IPv4 address as reported
        // by the net-diagnose service.
        return api.getLocationByIp(ModuleManager.INSTANCE.getService(IMainInternalService.class).getCurrentLanguage(),netDiagnoseService.getIPAddress(context).getIpv4Address(), 0);
    }

    /**
     * Registers a listener for the allow-list config key. Each update merges new app ids into
     * appIdAllowList and skips duplicates. Entries are never removed, so an id dropped remotely
     * stays allowed until restart.
     */
    private static void requestAppIdAllowList(){
        ModuleManager.INSTANCE.getService(ICacheService.class).addRemoteUpdateListener(APP_ID_ALLOW_LIST, new IRemoteConfigListener() {
            @Override
            public void onUpdate() {
                try {
                    // If the config is absent and the array is null, array.length() throws. The
                    // catch below then logs it and reports a location status instead of crashing
                    // the callback.
                    JSONArray array = ModuleManager.INSTANCE.getService(ICacheService.class).optJsonArray(APP_ID_ALLOW_LIST);
                    logger.d("requestAppIdWhiteList", "" + array);
                    for (int i = 0; i < array.length(); ++i) {
                        if (!appIdAllowList.contains(array.getString(i))) {
                            appIdAllowList.add(array.getString(i));
                        }
                    }
                } catch (Throwable t) {
                    Timber.tag(TAG).d(t);
                    LocationStatusReporter.reportLocationStatus(-211007, t.toString());
                }
            }
        }, true);
    }

    /**
     * Compares the configured app id with the allow list. Before init, sdkConfig is null and an
     * empty id is compared, which only matches if the remote list contains it.
     */
    public static boolean geoNameIdWhiteList(){
        String appId = sdkConfig != null ? sdkConfig.appId : "";
        return appIdAllowList.contains(appId);
    }

    /**
     * Never returns null: a null bean gives an empty Location, and each missing section leaves its
     * fields unset. Geo-name ids are copied only when this app id is on the allow list.
     */
    private static Location locationBeanToLocation(LocationBean locationBean) {
        Location location = new Location();
        if (locationBean == null) return location;

        LocationBean.Country country = locationBean.getCountry();
        if (country != null) {
            location.setCountry(country.getName());
            location.setCountryAsci(country.getASCIName());
            location.setCountryCode(country.getCode());
            if(geoNameIdWhiteList()) {
                location.setCountryGeoNameId(country.getGeoNameID());
            }
        }
        List<LocationBean.Subdivisions> subdivisionsList = locationBean.getSubdivisions();
        if (subdivisionsList != null && !subdivisionsList.isEmpty()) {
            // Only the first subdivision is used, and it fills the province fields; any further
            // subdivisions are ignored.
            LocationBean.Subdivisions subdivisions = subdivisionsList.get(0);
            location.setProvinceAsci(subdivisions.getASCIName());
            location.setProvince(subdivisions.getName());
            if(geoNameIdWhiteList()) {
                location.setAdministrativeAreaGeoNameId(subdivisions.getGeoNameID());
            }
        }
        LocationBean.City city = locationBean.getCity();
        if (city != null) {
            location.setCity(city.getName());
            location.setCityAsci(city.getASCIName());
            if(geoNameIdWhiteList()) {
                location.setCityGeoNameId(city.getGeoNameID());
            }
        }
        LocationBean.District district = locationBean.getDistrict();
        if (district != null) {
            location.setDistrictAsci(district.getASCIName());
            location.setDistrict(district.getName());
            if(geoNameIdWhiteList()) {
                location.setDistrictGeoNameId(district.getGeoNameID());
            }
        }
        return location;
    }


    /**
     * Returns null only when country, province and city are all empty and the disputed flag is
     * false. A disputed location with no names is still returned. Missing numeric keys fall back
     * to 0 or 0.0.
     */
    public static Location getLocationInfoFromSp(Context context) {
        String country = SpUtil.getSharedPreferences("location_country", context);
        String province = SpUtil.getSharedPreferences("location_province", context);
        String city = SpUtil.getSharedPreferences("location_city", context);
        String countryCode = SpUtil.getSharedPreferences("location_country_code", context);
        String countryAsci = SpUtil.getSharedPreferences("location_country_asic", context);
        String cityAsci = SpUtil.getSharedPreferences("location_city_asic", context);
        String provinceAsci = SpUtil.getSharedPreferences("location_province_asic", context);
        String district = SpUtil.getSharedPreferences("location_district", context);
        String districtAsci = SpUtil.getSharedPreferences("location_district_asic", context);
        long countryGeoNameId = SpUtil.getSharedPreferences("location_country_geonameid", context, 0L);
        long cityGeoNameId = SpUtil.getSharedPreferences("location_city_geonameid", context, 0L);
        long districtGeoNameId = SpUtil.getSharedPreferences("location_district_geonameid", context, 0L);
        long administrativeAreaGeoNameId = SpUtil.getSharedPreferences("location_administrative_area_geonameid", context, 0L);
        double longitude = SpUtil.getSharedPreferences("location_longitude", context, 0.0);
        double latitude = SpUtil.getSharedPreferences("location_latitude", context, 0.0);
        boolean isDisputed = SpUtil.getSharedPreferences("location_is_disputed", context, false);

        // The ASCII, code, district and geo-name fields do not count here, so a cache holding only
        // those is treated as empty.
        if (TextUtils.isEmpty(country) && TextUtils.isEmpty(province) && TextUtils.isEmpty(city) && !isDisputed) {
            Timber.tag(TAG).d("getLocationInfoFromSp is empty");
            return null;
        }

        Location location = new Location();
        location.setProvinceAsci(provinceAsci);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setProvince(province);
        location.setCountryAsci(countryAsci);
        location.setCountry(country);
        location.setCountryCode(countryCode);
        location.setCity(city);
        location.setCityAsci(cityAsci);
        location.setDistrict(district);
        location.setDistrictAsci(districtAsci);
        location.setDisputed(isDisputed);
        location.setDistrictGeoNameId(districtGeoNameId);
        location.setCountryGeoNameId(countryGeoNameId);
        location.setCityGeoNameId(cityGeoNameId);
        location.setAdministrativeAreaGeoNameId(administrativeAreaGeoNameId);
        logger.d("getLocationInfoFromSp", "" + location);
        return location;
    }

    /**
     * Retry chain: count 0 and 1 each reschedule themselves 10 s later with count+1. At count 2 a
     * last plain attempt is scheduled 10 s later and nothing further is chained. That makes at
     * most four lookups over about 30 s after the first. Each lookup blocks the thread it runs on.
     */
    static void reportCountry(final Context context, final int count) {
        try {
            // The executor is obtained before the first lookup, so a failure to get it skips the
            // lookup as well and lands in the catch.
            ScheduledExecutorService executor = SchedulerService.getInstance().getScheduledExecutor();
            Location l = getLocationByIp(context);
            // Success stops the chain at once; only a null result, meaning no body or a failed
            // call, leads to a retry.
            if (l != null) {
                updateLocationStatus(context, l);
                return;
            }
            if (count < 2) {
                executor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        reportCountry(context, count + 1);
                    }
                }, 10000L, TimeUnit.MILLISECONDS);
            } else if (count == 2) {
                executor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // Final attempt: success is applied, and a failure is dropped without
                        // logging or rescheduling.
                        Location l = getLocationByIp(context);
                        if (l != null) {
                            updateLocationStatus(context, l);
                        }
                    }
                }, 10000L, TimeUnit.MILLISECONDS);
            }
        } catch (Exception e) {
            // Exceptions from a synchronous lookup or from scheduling end this attempt and are not
            // retried.
            e.printStackTrace();
        }
    }

}
