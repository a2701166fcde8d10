/*
 * Picks a device profile name by testing the current device against rules loaded from JSON.
 * LoadProfile parses the rules with Gson into the static Rules field, and FindMatchingProfile
 * walks those rules in order. Each profile holds match items, and each item compares one device
 * property (GPU renderer and version from SystemUtil, Android build fields, CPU model) with a
 * string by equality, ordering or regex. The first profile whose items all pass supplies the name;
 * if none passes, or on any error, the caller's default is returned. LoadProfile must run first,
 * and SystemUtil.GlobalGpuInfo must already be filled.
 */
package com.elderex.p6cloudgame.utils;

import android.os.Build;

import com.google.gson.Gson;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AndroidDeviceProfileMatchingUtil {
    private static final String LOG_TAG = TagUtil.buildTag("AndroidDeviceProfileMatchingUtil");

    /**
     * Root of the JSON config. Gson fills fields by their exact names, so the key here is
     * "MatchProfile", and the array order is the order in which profiles are tried.
     */
    private static class UAndroidDeviceProfileMatchingRules {
        FProfileMatch[] MatchProfile;

    }

    /**
     * One candidate profile: Profile is the name returned on success, and Match lists the items
     * that must all pass. An empty Match array passes outright.
     */
    private static class FProfileMatch {
        String Profile;
        FProfileMatchItem[] Match;

        @Override
        public String toString() {
            // Serializes the whole profile, items included, as JSON so the match log shows which
            // rule set was chosen.
            Gson builder = new Gson();
            return builder.toJson(this);
        }
    }

    /**
     * One test: the device property chosen by SourceType is the left operand, MatchString is the
     * right operand, and CompareType is the operator.
     */
    private static class FProfileMatchItem {
        ESourceType SourceType;
        ECompareType CompareType;
        String MatchString;
    }

    /**
     * Gson maps JSON strings to these constants by their exact names, e.g. "SRC_GpuFamily".
     */
    enum ESourceType {
        SRC_PreviousRegexMatch,
        SRC_GpuFamily,
        SRC_GlVersion,
        SRC_AndroidVersion,
        SRC_DeviceMake,
        SRC_DeviceModel,
        SRC_DeviceBuildNumber,
        SRC_Hardware,
        SRC_Chipset,
    };

    /**
     * Plain variants compare case-sensitively, and Less/Greater variants compare numerically when
     * both operands parse as doubles, otherwise by string. Ignore variants are always
     * case-insensitive string compares. Equal and NotEqual never compare numerically, so "1.0"
     * does not equal "1".
     */
    enum ECompareType {
        CMP_Equal,
        CMP_Less,
        CMP_LessEqual,
        CMP_Greater,
        CMP_GreaterEqual,
        CMP_NotEqual,
        CMP_Regex,
        CMP_EqualIgnore,
        CMP_LessIgnore,
        CMP_LessEqualIgnore,
        CMP_GreaterIgnore,
        CMP_GreaterEqualIgnore,
        CMP_NotEqualIgnore,
    }

    /**
     * Shared parsed config, written by LoadProfile and read by the other two methods.
     */
    private static UAndroidDeviceProfileMatchingRules Rules;


    public static boolean LoadProfile(String ConfigJsonString) {
        try {
            Gson gson = new Gson();
            // A parse that yields null, such as blank input, sets Rules to null and returns false.
            // A thrown parse error leaves the previous Rules in place.
            Rules = gson.fromJson(ConfigJsonString, UAndroidDeviceProfileMatchingRules.class);
            return Rules != null;
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "LoadProfile has exception: " + e);
            return false;
        }
    }

    public static int GetNumProfiles() {
        if (Rules != null && Rules.MatchProfile != null) {
            return Rules.MatchProfile.length;
        }
        return 0;
    }

    public static String FindMatchingProfile(String DefaultProfileName) {
        // GPU info has to be gathered before this call; without it no rule is tested at all.
        if (SystemUtil.GlobalGpuInfo == null) {
            LogUtil.e(LOG_TAG, "FindMatchingProfile error: gpu info is null, please get gpu info before match!!!!!!!!!!!!!!!!!!!");
            return DefaultProfileName;
        }
        String GPUFamily = SystemUtil.GlobalGpuInfo.getRenderer();
        String GLVersion = SystemUtil.GlobalGpuInfo.getVersion();
        String AndroidVersion = Build.VERSION.RELEASE;
        String DeviceMake = Build.MANUFACTURER;
        String DeviceModel = Build.MODEL;
        String DeviceBuildNumber = Build.DISPLAY;
        String Hardware = SystemUtil.getCPUModel();
        LogUtil.i(LOG_TAG, String.format("GPUFamily: %s, GLVersion: %s, AndroidVersion: %s, DeviceMake: %s, DeviceModel: " +
                        "%s, DeviceBuildNumber: %s, Hardware: %s",
                GPUFamily, GLVersion, AndroidVersion, DeviceMake, DeviceModel, DeviceBuildNumber, Hardware));
        // Also the value returned from the catch block, so any failure while matching yields the
        // default.
        String MatchedProfileName = DefaultProfileName;
        try {
            FProfileMatch MatchedProfile = null;
            // Profiles are tried in JSON order and the first full match wins, so more specific
            // profiles must come earlier. If Rules was never loaded, this line throws and the
            // catch returns the default.
            for (FProfileMatch CheckProfile : Rules.MatchProfile) {
                boolean bSuccess = true;
                FProfileMatchItem[] MatchArray = CheckProfile.Match;
                // Reset for each profile, so a captured regex match never carries over to the next
                // profile. An item that reads it before any regex has run sees an empty string.
                String PreviousRegexMatch = "";
                for (FProfileMatchItem Item : MatchArray) {
                    String LeftOperand = null;
                    String RightOperand = Item.MatchString;
                    // A null SourceType makes this switch throw, which ends the whole search
                    // through the outer catch.
                    switch (Item.SourceType) {
                        case SRC_PreviousRegexMatch: {
                            LeftOperand = PreviousRegexMatch;
                            break;
                        }
                        case SRC_GpuFamily: {
                            LeftOperand = GPUFamily;
                            break;
                        }
                        case SRC_GlVersion: {
                            LeftOperand = GLVersion;
                            break;
                        }
                        case SRC_AndroidVersion: {
                            LeftOperand = AndroidVersion;
                            break;
                        }
                        case SRC_DeviceMake: {
                            LeftOperand = DeviceMake;
                            break;
                        }
                        case SRC_DeviceModel: {
                            LeftOperand = DeviceModel;
                            break;
                        }
                        case SRC_DeviceBuildNumber: {
                            LeftOperand = DeviceBuildNumber;
                            break;
                        }
                        case SRC_Hardware: {
                            LeftOperand = Hardware;
                            break;
                        }
                        case SRC_Chipset: {
                            // Chipset is not read from the device, so any item using it compares
                            // against an empty left operand.
                            LeftOperand = "";
                            break;
                        }
                        default:
                            continue;
                    }
                    // Both operands are probed as doubles up front. A value that fails to parse,
                    // including a null, just marks that side as non-numeric.
                    double LeftOperandNumber = 0;
                    boolean bLeftIsNumber = true;
                    double RightOperandNumber = 0;
                    boolean bRightIsNumber = true;
                    try {
                        LeftOperandNumber = Double.parseDouble(LeftOperand);
                    } catch (Exception e) {
                        bLeftIsNumber = false;
                    }
                    try {
                        RightOperandNumber = Double.parseDouble(RightOperand);
                    } catch (Exception e) {
                        bRightIsNumber = false;
                    }
                    switch (Item.CompareType) {
                        case CMP_Equal: {
                            // A null operand throws here and falls to the outer catch, which
                            // returns the default.
                            if (LeftOperand.compareTo(RightOperand) != 0) bSuccess = false;
                            break;
                        }
                        case CMP_NotEqual: {
                            if (LeftOperand.compareTo(RightOperand) == 0) bSuccess = false;
                            break;
                        }
                        case CMP_EqualIgnore: {
                            if (LeftOperand.compareToIgnoreCase(RightOperand) != 0) bSuccess = false;
                            break;
                        }
                        case CMP_NotEqualIgnore: {
                            if (LeftOperand.compareToIgnoreCase(RightOperand) == 0) bSuccess = false;
                            break;
                        }
                        case CMP_Less: {
                            // The numeric path matters for versions: "10" < "9" as strings but 10
                            // > 9 as numbers. A value like "4.4.2" does not parse, so it is
                            // compared as text.
                            if (bLeftIsNumber && bRightIsNumber) {
                                if (LeftOperandNumber >= RightOperandNumber) bSuccess = false;
                            } else {
                                if (LeftOperand.compareTo(RightOperand) >= 0) bSuccess = false;
                            }
                            break;
                        }
                        case CMP_Greater: {
                            if (bLeftIsNumber && bRightIsNumber) {
                                if (LeftOperandNumber <= RightOperandNumber) bSuccess = false;
                            } else {
                                if (LeftOperand.compareTo(RightOperand) <= 0) bSuccess = false;
                            }
                            break;
                        }
                        case CMP_LessEqual: {
                            if (bLeftIsNumber && bRightIsNumber) {
                                if (LeftOperandNumber > RightOperandNumber) bSuccess = false;
                            } else {
                                if (LeftOperand.compareTo(RightOperand) > 0) bSuccess = false;
                            }
                            break;
                        }
                        case CMP_GreaterEqual: {
                            if (bLeftIsNumber && bRightIsNumber) {
                                if (LeftOperandNumber < RightOperandNumber) bSuccess = false;
                            } else {
                                if (LeftOperand.compareTo(RightOperand) < 0) bSuccess = false;
                            }
                            break;
                        }
                        case CMP_LessIgnore: {
                            if (LeftOperand.compareToIgnoreCase(RightOperand) >= 0) bSuccess = false;
                            break;
                        }
                        case CMP_LessEqualIgnore: {
                            if (LeftOperand.compareToIgnoreCase(RightOperand) > 0) bSuccess = false;
                            break;
                        }
                        case CMP_GreaterIgnore: {
                            if (LeftOperand.compareToIgnoreCase(RightOperand) <= 0) bSuccess = false;
                            break;
                        }
                        case CMP_GreaterEqualIgnore: {
                            if (LeftOperand.compareToIgnoreCase(RightOperand) < 0) bSuccess = false;
                            break;
                        }
                        case CMP_Regex: {
                            // find() matches anywhere in the operand, not only the whole string,
                            // and the matched text is kept for later SRC_PreviousRegexMatch items.
                            // Example: pattern "[0-9]+" on renderer "GPU X 640" captures "640". A
                            // following item with SRC_PreviousRegexMatch, CMP_GreaterEqual and
                            // "600" then tests 640 >= 600 numerically and passes.
                            Pattern pattern = Pattern.compile(RightOperand);
                            Matcher matcher = pattern.matcher(LeftOperand);
                            if (matcher.find()) {
                                PreviousRegexMatch = matcher.group(0);
                            } else {
                                bSuccess = false;
                            }
                            break;
                        }
                        default: {
                            bSuccess = false;
                            break;
                        }
                    }
                    // Stops at the first failing item; the remaining items of this profile are not
                    // evaluated.
                    if (!bSuccess) {
                        break;
                    }
                }
                if (bSuccess) {
                    MatchedProfile = CheckProfile;
                    break;
                }
            }
            if (MatchedProfile == null) {
                return DefaultProfileName;
            } else {
                MatchedProfileName = MatchedProfile.Profile;
                LogUtil.i(LOG_TAG, "FindMatchingProfile: Found match: " + MatchedProfile);
                return MatchedProfileName;
            }
        } catch (Exception e) {
            LogUtil.e(LOG_TAG, "FindMatchingProfile has exception: " + e);
            return MatchedProfileName;
        }
    }
}
