package gsdk.impl.account.toutiao;

import java.util.regex.Pattern;

/**
 * Regular-expression checks for account input.
 */
public final class RegexUtil {
    private RegexUtil() {
    }

    /** Whether the whole input matches regex; a null input never matches. */
    public static boolean matches(String regex, CharSequence input) {
        return input != null && Pattern.matches(regex, input);
    }
}
