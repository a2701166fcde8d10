/*
 * Names and regex patterns that identify stub activity classes nested in ActivityStubs, including
 * translucent variants ending in _T and per-process variants nested under a P<n> class.
 */
package com.bytedance.thanos.hotupdate.comp.activity;

public class ActivityStubs {
    public static final String PACKAGE = "com.bytedance.thanos.hotupdate.comp.activity";
    public static final String ACTION_STUB_ACTIVITY = "com.intent.action.ACTION_STUB_ACTIVITY";
    public static final String CATEGORY_STUB_DEFAULT = "com.intent.category.STUB_DEFAULT";
    /**
     * The escaped dollar sign matches the nested-class separator. For example,
     * ...ActivityStubs$Stub_Standard_0 matches, while ..._0_T does not, because the name must end
     * in digits.
     */
    public static final String STUB_NAME_REGEX = "^com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\" +
            "$Stub[_a-zA-Z0-9]+_[0-9]+$";
    public static final String STUB_TRANSLUCENT_NAME_REGEX = "^com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\" +
            "$Stub[_a-zA-Z0-9]+_[0-9]+_T$";
    /**
     * Matches names such as ...ActivityStubs$P1$Stub_Standard_Portrait_0. It is not anchored with
     * ^ or $.
     */
    public static final String PROCESS_STUB_REGEX = "com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\" +
            "$P[0-9]+\\$Stub_[a-zA-Z]+_[a-zA-Z]+_[0-9]+";
    /**
     * Process variant of the translucent pattern, for example
     * ...ActivityStubs$P1$Stub_Standard_0_T.
     */
    public static final String PROCESS_STUB_TRANSLUCENT_REGEX = "com.bytedance.thanos.hotupdate.comp.activity.ActivityStubs\\" +
            "$P[0-9]+\\$Stub_[a-zA-Z]+_[0-9]+_T";

    /**
     * Throws so the holder cannot be instantiated, even through reflection.
     */
    private ActivityStubs() {
        throw new UnsupportedOperationException();
    }

}
