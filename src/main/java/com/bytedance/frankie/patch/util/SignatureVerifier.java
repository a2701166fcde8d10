/*
 * Decides whether a jar or apk file is signed with the same certificates as the running app.
 * isSignatureMatch gathers the app's signatures from PackageManager and the certificates attached
 * to the file's classes.dex entry, both as lowercase hex strings, and then compares the two sets.
 * Every method first defers to PatchProxy.proxy with the shared redirector and uses a non-null
 * result in place of its own body.
 */
package com.bytedance.frankie.patch.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class SignatureVerifier {
  public static ChangeQuickRedirect redirector;

  public static boolean isSignatureMatch(Context context, String jarPath) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, jarPath}, null, redirector, true, "f897cda0c9ab38df64e5b43821cc7314");
    if (proxy != null) {
      return ((Boolean) proxy.result).booleanValue();
    }
    List<String> packageSignatures = getPackageSignatures(context, context.getPackageName());
    List<String> jarSignatures = getJarSignatures(jarPath);
    // Sorting makes the check independent of order. The lists must have the same non-zero size and
    // match element by element: app [b, a] against file [a, b] is a match, while two empty lists
    // are not.
    Collections.sort(packageSignatures);
    Collections.sort(jarSignatures);
    if (packageSignatures.size() <= 0 || jarSignatures.size() <= 0 || packageSignatures.size() != jarSignatures.size()) {
      return false;
    }
    for (int i = 0; i < packageSignatures.size(); i++) {
      if (!packageSignatures.get(i).equals(jarSignatures.get(i))) {
        return false;
      }
    }
    return true;
  }

  public static List<String> getPackageSignatures(Context context, String packageName) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, packageName}, null, redirector, true, "3ace57f29131708dd65e98a66d15951e");
    if (proxy != null) {
      return (List) proxy.result;
    }
    ArrayList arrayList = new ArrayList();
    try {
      // Each signature's toCharsString hex is lowercased. Any failure, such as an unknown package
      // name, is printed and leaves the list empty, which makes isSignatureMatch return false.
      Signature[] signatures = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
      for (Signature signature : signatures) {
        if (!TextUtils.isEmpty(signature.toCharsString())) {
          arrayList.add(signature.toCharsString().toLowerCase());
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return arrayList;
  }

  public static List<String> getJarSignatures(String jarPath) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jarPath}, null, redirector, true, "133d02b3b27dd251559c46eb6d2c7332");
    if (proxy != null) {
      return (List) proxy.result;
    }
    File file = new File(jarPath);
    ArrayList arrayList = new ArrayList();
    JarFile jarFile = null;
    try {
      jarFile = new JarFile(file);
      // Only the certificates of classes.dex are collected, and the 8192-byte buffer is just
      // scratch space for reading that entry through. Each certificate's encoded bytes become one
      // lowercase hex string.
      Certificate[] readCertificates = readCertificates(jarFile, jarFile.getJarEntry("classes.dex"), new byte[8192]);
      if (readCertificates != null) {
        for (Certificate certificate : readCertificates) {
          String bytesToHex = bytesToHex(certificate.getEncoded());
          if (!TextUtils.isEmpty(bytesToHex)) {
            arrayList.add(bytesToHex.toLowerCase());
          }
        }
      }
      jarFile.close();
    } catch (Exception e) {
      e.printStackTrace();
      if (jarFile != null) {
        try {
          jarFile.close();
        } catch (IOException closeError) {
          closeError.printStackTrace();
        }
      }
    } catch (Throwable throwable) {
      if (jarFile != null) {
        try {
          jarFile.close();
        } catch (IOException closeError) {
          closeError.printStackTrace();
        }
      }
      throw throwable;
    }
    return arrayList;
  }

  // The entry has to be read to the end before its certificates become available.
  private static Certificate[] readCertificates(JarFile jarFile, JarEntry jarEntry, byte[] buffer) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jarFile, jarEntry, buffer}, null, redirector, true, "7e1ca2e854afff36be046b66cce06f6e");
    if (proxy != null) {
      return (Certificate[]) proxy.result;
    }
    InputStream inputStream = null;
    try {
      inputStream = jarFile.getInputStream(jarEntry);
      // The bytes read are discarded, since reading to the end is all this loop is for.
      while (inputStream.read(buffer, 0, buffer.length) != -1) {
      }
      inputStream.close();
      if (jarEntry != null) {
        return jarEntry.getCertificates();
      }
      return null;
    } catch (IOException unused) {
      return null;
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  private static String bytesToHex(byte[] bytes) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, redirector, true, "7c7e2cd687ae861db108955286bbd71f");
    if (proxy != null) {
      return (String) proxy.result;
    }
    // Each byte gives two lowercase hex digits, high nibble first; 48 is the code of '0' and 97 of
    // 'a', so 0x3F gives "3f". The mask after the shift drops sign bits: 0xA0 is -96, -96 >> 4 is
    // -6, and -6 & 15 is 10, which gives 'a'.
    int length = bytes.length;
    char[] chars = new char[length * 2];
    for (int i = 0; i < length; i++) {
      int high = (bytes[i] >> 4) & 15;
      int offset = i * 2;
      chars[offset] = (char) (high < 10 ? high + 48 : high + 97 - 10);
      int low = bytes[i] & 15;
      chars[offset + 1] = (char) (low < 10 ? low + 48 : low + 97 - 10);
    }
    return new String(chars);
  }
}
