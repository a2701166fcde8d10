/*
 * Answers whether the app holds at least one Android permission from a fixed group: camera,
 * microphone, location, contacts, phone or storage. A static block fills one set per group and
 * registers it in permissionGroups under an integer id, so the same sets back both the id-based
 * lookup and the named helpers. Each check walks its set and asks
 * PermissionStateHelper.isPermissionGranted about each entry, stopping at the first one granted.
 * Every method first lets PatchProxy.proxy supply a result and returns it when it is non-null.
 */
package gsdk.impl.main.DEFAULT;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PermissionChecker {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Maps group ids to permission sets. The ids filled in are 1 camera, 4 microphone, 6 location,
     * 7 contacts, 8 phone and 10 storage.
     */
    public static final Map<Integer, Set<String>> permissionGroups = new HashMap<>();

    public static final Set<String> cameraPermissions = new HashSet<>();

    public static final Set<String> microphonePermissions;

    public static final Set<String> locationPermissions;

    public static final Set<String> contactsPermissions;

    public static final Set<String> phonePermissions;

    public static final Set<String> storagePermissions;

    static {
        // Static initializers run in textual order, so cameraPermissions, created at its
        // declaration, already exists here, while the other sets are created inside this block
        // before they are filled.
        cameraPermissions.add("android.permission.CAMERA");
        permissionGroups.put(1, cameraPermissions);

        microphonePermissions = new HashSet<>();
        microphonePermissions.add("android.permission.RECORD_AUDIO");
        permissionGroups.put(4, microphonePermissions);

        locationPermissions = new HashSet<>();
        locationPermissions.add("android.permission.ACCESS_FINE_LOCATION");
        permissionGroups.put(6, locationPermissions);

        contactsPermissions = new HashSet<>();
        contactsPermissions.add("android.permission.READ_CONTACTS");
        contactsPermissions.add("android.permission.WRITE_CONTACTS");
        contactsPermissions.add("android.permission.GET_ACCOUNTS");
        // The contacts group holds three permissions, and a grant of only GET_ACCOUNTS is enough
        // for the group to count as held.
        permissionGroups.put(7, contactsPermissions);

        phonePermissions = new HashSet<>();
        phonePermissions.add("android.permission.READ_PHONE_STATE");
        phonePermissions.add("android.permission.CALL_PHONE");
        phonePermissions.add("android.permission.READ_CALL_LOG");
        phonePermissions.add("android.permission.WRITE_CALL_LOG");
        phonePermissions.add("com.android.voicemail.permission.ADD_VOICEMAIL");
        phonePermissions.add("android.permission.USE_SIP");
        phonePermissions.add("android.permission.PROCESS_OUTGOING_CALLS");
        // The phone group has seven entries, including the voicemail permission, which lies
        // outside the android.permission namespace.
        permissionGroups.put(8, phonePermissions);

        storagePermissions = new HashSet<>();
        storagePermissions.add("android.permission.READ_EXTERNAL_STORAGE");
        storagePermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        storagePermissions.add("android.permission.ACCESS_MEDIA_LOCATION");
        permissionGroups.put(10, storagePermissions);
    }

    public static boolean hasAnyPermissionInGroup(Context context, Integer groupId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, groupId}, null, changeQuickRedirect, true,
                "107d8b9afe03fe6f98e81634e96119cd");
        if (result != null) {
            return (Boolean) result.result;
        }
        // Looks the set up by id and returns true on the first granted entry. HashSet order is
        // unspecified, but the result does not depend on it. For example, groupId 10 with only
        // WRITE_EXTERNAL_STORAGE granted returns true.
        for (String permission : permissionGroups.get(groupId)) {
            if (PermissionStateHelper.isPermissionGranted(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gives the same answer as hasAnyPermissionInGroup(context, 1), iterating cameraPermissions
     * directly instead of going through the map.
     */
    public static boolean hasCameraPermission(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "36f22477ff7f516fc7219c01b07b71f5");
        if (result != null) {
            return (Boolean) result.result;
        }
        for (String cameraPermission : cameraPermissions) {
            if (PermissionStateHelper.isPermissionGranted(context, cameraPermission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as group id 4, which has the single RECORD_AUDIO entry.
     */
    public static boolean hasMicrophonePermission(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "50c90c71cf9272f5af675583a04ff2cc");
        if (result != null) {
            return (Boolean) result.result;
        }
        for (String microphonePermission : microphonePermissions) {
            if (PermissionStateHelper.isPermissionGranted(context, microphonePermission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as group id 6. Only ACCESS_FINE_LOCATION is in the set, so ACCESS_COARSE_LOCATION
     * is never checked.
     */
    public static boolean hasLocationPermission(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "a2f7633036b1139cb60bfb4de942300e");
        if (result != null) {
            return (Boolean) result.result;
        }
        for (String locationPermission : locationPermissions) {
            if (PermissionStateHelper.isPermissionGranted(context, locationPermission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as group id 7. It returns true if any of the three contacts permissions is
     * granted.
     */
    public static boolean hasContactsPermission(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "ad985b9d525fe9a9c7f5bd609ce0dbc5");
        if (result != null) {
            return (Boolean) result.result;
        }
        for (String contactPermission : contactsPermissions) {
            if (PermissionStateHelper.isPermissionGranted(context, contactPermission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as group id 8. It returns false only after all seven phone permissions are
     * checked and none is granted.
     */
    public static boolean hasPhonePermission(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "7c7df051c2ce5d479ec04dc2c6140713");
        if (result != null) {
            return (Boolean) result.result;
        }
        for (String phonePermission : phonePermissions) {
            if (PermissionStateHelper.isPermissionGranted(context, phonePermission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same check as group id 10, covering external storage read and write and media location.
     */
    public static boolean hasStoragePermission(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true,
                "5aef380d79f69000500d713bf9f1aee4");
        if (result != null) {
            return (Boolean) result.result;
        }
        for (String storagePermission : storagePermissions) {
            if (PermissionStateHelper.isPermissionGranted(context, storagePermission)) {
                return true;
            }
        }
        return false;
    }
}
