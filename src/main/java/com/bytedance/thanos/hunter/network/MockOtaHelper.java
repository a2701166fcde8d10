/*
 * Supplies canned OTA data for testing. One method reads a single override line from mockOTA.txt
 * in the app's private files directory, and two methods return fixed JSON bodies: one with a
 * single upgrade entry under data, and one with a list of two entries. readMockOtaFile first
 * offers its call to the patch proxy, and a non-null proxy result replaces what its body would
 * compute. The methods share no state other than the patch hook.
 */
package com.bytedance.thanos.hunter.network;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class MockOtaHelper {
  /**
   * Patch hook passed to PatchProxy.proxy; readMockOtaFile is the only method here that consults
   * it.
   */
  public static ChangeQuickRedirect patchRedirect;

  public static String readMockOtaFile(Context context) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, patchRedirect,
        true, "60490833aaa8165f6bd20241caa722c7");
    // A non-null proxy result means the patch proxy served the call, so that result is returned
    // and the file is never opened.
    if (proxyResult != null) {
      return (String) proxyResult.result;
    }
    File mockFile = new File(context.getFilesDir(), "mockOTA.txt");
    if (mockFile.exists()) {
      BufferedReader reader = null;
      try {
        reader = new BufferedReader(new InputStreamReader(
            new FileInputStream(mockFile)));
        // Only the first line is read; any further lines in the file are ignored.
        String resultStr = reader.readLine();
        // An empty file (no first line) and an empty first line both yield null, the same value
        // callers get when the file is absent.
        if (TextUtils.isEmpty(resultStr)) {
          return null;
        }
        return resultStr;
      } catch (Exception e) {
        return null;
      } finally {
        if (reader != null) {
          try {
            reader.close();
          } catch (IOException e) {
          }
        }
      }
    }
    return null;
  }

  public static String getMockSingleResponse() {
    // Fixed body with code 0 and a single entry directly under data, whose version_code is 5
    // against a base_version_code of 1.
    String response = "{\n"
        + "      \"code\": 0,\n"
        + "      \"data\": {\n"
        + "        \"apk_crc32\": \"958832826\",\n"
        + "        \"apk_md5\": \"74ada2ee640c3608095cf96494ddd8af\",\n"
        + "        \"backup_urls\": [\n"
        + "        ],\n"
        + "        \"base_version_code\": 1,\n"
        + "        \"patch_base_version_code\": 1,\n"
        + "        \"download_type\": 2,"
        + "        \"file_size\": 1,\n"
        + "        \"pack_type\": 1,\n"
        + "        \"package_name\": \"com.bytedance.thanossample\",\n"
        + "        \"patch_crc32\": \"1541308536\",\n"
        + "        \"patch_md5\": \"bc7630fddce6d36b876cdf0ec2220cf9\",\n"
        + "        \"update_type\": 2,\n"
        + "        \"url\": \"http://apk.example/download/release/release-903174.apk\",\n"
        + "        \"version_code\": 5,\n"
        + "        \"pre_download_wifi_notify\":\"1\","
        + "        \"version_name\": \"4.0\"\n"
        + "      },\n"
        + "      \"message\": \"success\"\n"
        + "    }";

    return response;
  }

  public static String getMockListResponse() {
    // Fixed body with code 0 whose data holds is_customized_rule and a list of two entries. The
    // entries differ only in update_type (2, then 1) and version_code (3, then 6).
    String response =
        "{\n"
            + "      \"code\": 0,\n"
            + "      \"data\": {\n"
            + "        \"is_customized_rule\": \"true\",\n"
            + "      \"list\": [\n"
            + "       {\n"
            + "        \"apk_crc32\": \"958832826\",\n"
            + "        \"apk_md5\": \"74ada2ee640c3608095cf96494ddd8af\",\n"
            + "        \"backup_urls\": [\n"
            + "        ],\n"
            + "        \"base_version_code\": 1,\n"
            + "        \"patch_base_version_code\": 1,\n"
            + "        \"download_type\": 2,"
            + "        \"file_size\": 1,\n"
            + "        \"pack_type\": 1,\n"
            + "        \"package_name\": \"com.bytedance.thanossample\",\n"
            + "        \"patch_crc32\": \"1541308536\",\n"
            + "        \"patch_md5\": \"bc7630fddce6d36b876cdf0ec2220cf9\",\n"
            + "        \"update_type\": 2,\n"
            + "        \"url\": \"https://cdn.example/obj/client/2680/16099023963172037435128.apk\",\n"
            + "        \"version_code\": 3,\n"
            + "        \"pre_download_wifi_notify\":\"1\","
            + "        \"version_name\": \"4.0\"\n"
            + "      }\n"
            +"       ,{\n"
            + "        \"apk_crc32\": \"958832826\",\n"
            + "        \"apk_md5\": \"74ada2ee640c3608095cf96494ddd8af\",\n"
            + "        \"backup_urls\": [\n"
            + "        ],\n"
            + "        \"base_version_code\": 1,\n"
            + "        \"patch_base_version_code\": 1,\n"
            + "        \"download_type\": 2,"
            + "        \"file_size\": 1,\n"
            + "        \"pack_type\": 1,\n"
            + "        \"package_name\": \"com.bytedance.thanossample\",\n"
            + "        \"patch_crc32\": \"1541308536\",\n"
            + "        \"patch_md5\": \"bc7630fddce6d36b876cdf0ec2220cf9\",\n"
            + "        \"update_type\": 1,\n"
            + "        \"url\": \"https://cdn.example/obj/client/2680/16099023963172037435128.apk\",\n"
            + "        \"version_code\": 6,\n"
            + "        \"pre_download_wifi_notify\":\"1\","
            + "        \"version_name\": \"4.0\"\n"
            + "      }\n"
            + "      ]\n"
            + "      },\n"
            + "      \"message\": \"success\"\n"
            + "    }";
    return response;
  }
}
