package gsdk.impl.dynamic.DEFAULT;

/**
 * How DynamicPageController builds a page: with a split flag on, the page's bundle is loaded into
 * the shared common instance; off, the page's own bundle builds its own instance.
 */
public class DynamicFlags {
    /** Pages whose bundle ships in the assets. */
    public static boolean splitBuildInSplitMode = false;
    /** Pages whose bundle was downloaded. */
    public static boolean splitBuildInFullMode = false;
}
