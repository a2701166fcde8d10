package plugin.util;

/**
 * 包路径标记类,没有其他作用
 */
public class PackageMarker {

}
