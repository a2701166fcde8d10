package gsdk.impl.dynamic.DEFAULT;

/**
 * The game's user, as DynamicService.updateUserInfo last set it.
 */
public class DynamicUserInfo {
    public static String userId;
    public static String userName;
    public static String userExtra;
}
