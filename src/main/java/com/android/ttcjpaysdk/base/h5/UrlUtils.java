/*
 * Decides whether a URL points at a trusted host. isTrustedUrl accepts only http or https URLs
 * whose host matches an entry of a domain list. That list is rebuilt on each call from a remote
 * setting, built-in suffixes and an optional custom host. isPartnerDomainUrl checks one fixed
 * suffix instead.
 */
package com.android.ttcjpaysdk.base.h5;

import android.net.Uri;
import android.text.TextUtils;

import com.android.ttcjpaysdk.base.AppContextHolder;
import com.android.ttcjpaysdk.base.settings.CJPaySettingsManager;
import com.android.ttcjpaysdk.base.utils.CJPayParamsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class UrlUtils {
    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        if (uri != null) {
            String host = uri.getHost();
            String scheme = uri.getScheme();
            boolean isHttpsOrHttp = "http".equals(scheme) || "https".equals(scheme);

            if (isHttpsOrHttp && host != null && getTrustedDomains() != null) {

                for (String domain : getTrustedDomains()) {
                    if (hostMatchesDomain(host, domain)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isPartnerDomainUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        Uri uri = Uri.parse(url);
        if (uri != null) {
            String host = uri.getHost();
            String scheme = uri.getScheme();
            boolean isHttpsOrHttp = "http".equals(scheme) || "https".equals(scheme);

            if (isHttpsOrHttp && host != null) {
                // The leading dot means pay.trusted-four.example passes, but the bare
                // trusted-four.example does not.
                return host.endsWith(".trusted-four.example");
            }
        }
        return false;
    }

    /**
     * An entry starting with a dot matches subdomains only. Any other entry matches the exact host
     * or any subdomain of it. With the domain a.example, the hosts a.example and x.a.example
     * match, but xa.example does not, because the suffix check includes the dot. Empty or null
     * entries never match.
     */
    private static boolean hostMatchesDomain(String host, String domain) {
        if (TextUtils.isEmpty(domain)) {
            return false;
        }
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    // 远端配置的域名在前，内置域名在后；配置解析失败时只用内置域名
    private static List<String> getTrustedDomains() {
        String cjpaySecDomain = CJPaySettingsManager.getInstance().getSetting("cjpay_sec_domain");
        List<String> listDomainInfo = new ArrayList<>();
        List<String> domainSet = new ArrayList<>();
        domainSet.add(".trusted-one.example");
        domainSet.add(".trusted-two.example");
        domainSet.add(".trusted-three.example");
        domainSet.add(".trusted-four.example");
        domainSet.add(".trusted-five.example");
        domainSet.add(".trusted-six.example");
        domainSet.add(".trusted-seven.example");
        domainSet.add(".trusted-eight.example");
        if(CJPayParamsUtils.isCustomHostEnabled()) {
            try {
                // getHost may return null here. A null entry is added to the list but never
                // matches, because hostMatchesDomain rejects empty entries.
                String specialDomain = Uri.parse(AppContextHolder.customHostUrl).getHost();
                domainSet.add(specialDomain);
            } catch (Exception ignored) {}
        }
        if (!TextUtils.isEmpty(cjpaySecDomain)) {
            try {
                JSONArray jsonArray = new JSONArray(cjpaySecDomain);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // If any element fails, the catch replaces the whole list, so remote entries
                    // read before the failure are dropped too.
                    listDomainInfo.add(jsonArray.getString(i));
                }
                listDomainInfo.addAll(domainSet);
            } catch (Exception e) {
                listDomainInfo = domainSet;
            }
        } else {
            listDomainInfo = domainSet;
        }
        return listDomainInfo;
    }
}
