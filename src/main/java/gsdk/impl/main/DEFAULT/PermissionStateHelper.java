/*
 * Reports and changes the app's runtime permission state in categories keyed by integers.
 * getAllPermissionsStates reads the permissions the app's own package requests and hands them to
 * getPermissionStates. getPermissionStates looks each one up in PermissionChecker's category sets
 * and records one granted flag per category found. changePermissionState checks whether any
 * permission of a category is granted and opens the app's system settings page when the user must
 * act there.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;

import com.bytedance.ttgame.library.module_manager.ModuleManager;
import com.bytedance.ttgame.main.internal.log.IGLogService;

import java.util.HashMap;
import java.util.Map;

public class PermissionStateHelper {

  /**
   * True only when the check returns PERMISSION_GRANTED; any other result gives false.
   */
  public static boolean isPermissionGranted(Context context, String permissionStr){
    return ActivityCompat.checkSelfPermission(context, permissionStr) ==
            PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Any exception yields an empty map and a debug log instead of propagating. This includes a null
   * requestedPermissions array reaching the loop in getPermissionStates.
   */
  public static Map<Integer, Boolean> getAllPermissionsStates(Context context) {
    Map<Integer, Boolean> res;
    try {
      PackageManager pm = context.getPackageManager();
      PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
      res = getPermissionStates(context, pi.requestedPermissions);
    }catch (Exception e){
      res = new HashMap<>();
      ModuleManager.INSTANCE.getService(IGLogService.class).d("getAllPermissionsStates",e.toString());
    }
    return res;
  }
  /**
   * Settings open in both cases the app cannot handle itself: revoking a category that has a
   * granted permission, or granting one that has none. Asking to grant an already granted category
   * only logs.
   */
  public static void changePermissionState(Context context, Integer permissionType, boolean toState) {
    ModuleManager.INSTANCE.getService(IGLogService.class).d("changePermissionState",
      "permission type: "+permissionType+" toState: "+toState);
    boolean state = PermissionChecker.hasAnyPermissionInGroup(context,permissionType);
    if(state) {
      if(!toState){
        openAppSettings(context);
      }else{
        ModuleManager.INSTANCE.getService(IGLogService.class).d("changePermissionState",
          "permission type:"+ permissionType+ "already allowed");
      }
    }else{
      openAppSettings(context);
    }
  }
  /**
   * Opens the system details page for this package, addressed by a package: URI, where the user
   * changes permissions by hand.
   */
  private static void openAppSettings(Context context) {
    Intent intent = new Intent();
    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    Uri uri = Uri.parse("package:" + context.getPackageName());
    intent.setData(uri);
    context.startActivity(intent);
  }

  /**
   * Each category is evaluated at most once, guarded by its ready flag, however many of its
   * permissions appear. The else-if chain assigns a permission to the first set that contains it.
   * Categories with no requested permission get no key, so an absent key means none was requested,
   * not denied. Example: two location permissions and one camera permission give keys 6 and 1.
   */
  public static Map<Integer, Boolean> getPermissionStates(Context context, String[] permissions) {
    Map<Integer, Boolean> res = new HashMap<>();
    boolean phoneReady = false;
    boolean contactsReady = false;
    boolean locationReady = false;
    boolean cameraReady = false;
    boolean microphoneReady = false;
    boolean storageReady = false;
    for (String s : permissions) {
      if (PermissionChecker.phonePermissions.contains(s)) {
        if (!phoneReady) {
          res.put(8, PermissionChecker.hasPhonePermission(context));
          ModuleManager.INSTANCE.getService(IGLogService.class).d("getAllPermissionsStates",
            "8");
          phoneReady = true;
        }
      } else if (PermissionChecker.contactsPermissions.contains(s)) {
        if (!contactsReady) {
          res.put(7, PermissionChecker.hasContactsPermission(context));
          ModuleManager.INSTANCE.getService(IGLogService.class).d("getAllPermissionsStates",
            "7");
          contactsReady = true;
        }
      } else if (PermissionChecker.locationPermissions.contains(s)) {
        if (!locationReady) {
          res.put(6, PermissionChecker.hasLocationPermission(context));
          ModuleManager.INSTANCE.getService(IGLogService.class).d("getAllPermissionsStates",
            "6");
          locationReady = true;
        }
      } else if (PermissionChecker.cameraPermissions.contains(s)) {
        if (!cameraReady) {
          res.put(1, PermissionChecker.hasCameraPermission(context));
          ModuleManager.INSTANCE.getService(IGLogService.class).d("getAllPermissionsStates",
            "1");
          cameraReady = true;
        }
      } else if (PermissionChecker.microphonePermissions.contains(s)) {
        if (!microphoneReady) {
          res.put(4, PermissionChecker.hasMicrophonePermission(context));
          ModuleManager.INSTANCE.getService(IGLogService.class).d("getAllPermissionsStates",
            "4");
          microphoneReady = true;
        }
      } else if (PermissionChecker.storagePermissions.contains(s)) {
        if (!storageReady) {
          res.put(10, PermissionChecker.hasStoragePermission(context));
          ModuleManager.INSTANCE.getService(IGLogService.class).d("getAllPermissionsStates",
            "10");
          storageReady = true;
        }
      }
    }
    return res;
  }
}
