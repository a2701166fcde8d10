/*
 * Builds the three component lists while a SAX parser streams through the manifest. startElement
 * opens a component entry or an intent filter, or adds to the current filter, and endElement
 * clears the current filter or component when its element closes. Component and filter are state
 * shared between these callbacks, so action, category and data elements count only inside an open
 * intent filter of an open component; an intent filter in a provider, for example, is ignored. The
 * manifest element comes first in the document, so its package is known when component names are
 * made absolute.
 */
package com.bytedance.thanos.hotupdate.comp.manifest.intentfilter;

import android.content.IntentFilter;
import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler over a text AndroidManifest.xml: collects the intent filters of each activity
 * (and alias), service and receiver, with component names made absolute against the package.
 */
public class ManifestParser extends DefaultHandler {
    private final List<ManifestIntentFilters> activities = new ArrayList<>();
    private final List<ManifestIntentFilters> services = new ArrayList<>();
    private final List<ManifestIntentFilters> receivers = new ArrayList<>();
    /**
     * Null until the manifest element is read, or where it has no package attribute; names are
     * then kept as written.
     */
    private String packageName;
    /**
     * The component whose element is open; null outside components.
     */
    private ManifestIntentFilters component;
    /**
     * The intent filter being filled; null outside intent-filter elements.
     */
    private IntentFilter filter;

    /**
     * The live lists are returned, complete only once parsing has ended.
     */
    public List<ManifestIntentFilters> getActivities() {
        return activities;
    }

    public List<ManifestIntentFilters> getServices() {
        return services;
    }

    public List<ManifestIntentFilters> getReceivers() {
        return receivers;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // localName is empty when the parser is not namespace-aware, and then the qualified name
        // serves as the tag.
        String tag = TextUtils.isEmpty(localName) ? qName : localName;
        switch (tag) {
            case "manifest":
                packageName = attributes.getValue("package");
                break;
            case "activity":
            // An alias is listed among the activities under its own name.
            case "activity-alias":
                component = newComponent(attributes, activities);
                break;
            case "service":
                component = newComponent(attributes, services);
                break;
            case "receiver":
                component = newComponent(attributes, receivers);
                break;
            case "intent-filter":
                if (component != null) {
                    filter = new IntentFilter();
                    component.intentFilters.add(filter);
                }
                break;
            case "action":
                // Actions and categories without a name are skipped.
                if (filter != null && androidValue(attributes, "name") != null) {
                    filter.addAction(androidValue(attributes, "name"));
                }
                break;
            case "category":
                if (filter != null && androidValue(attributes, "name") != null) {
                    filter.addCategory(androidValue(attributes, "name"));
                }
                break;
            case "data":
                if (filter != null) {
                    addData(filter, attributes);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String tag = TextUtils.isEmpty(localName) ? qName : localName;
        // Closing a filter clears only the filter, so the same component can collect further
        // filters.
        if ("intent-filter".equals(tag)) {
            filter = null;
        } else if ("activity".equals(tag) || "activity-alias".equals(tag) || "service".equals(tag)
                || "receiver".equals(tag)) {
            component = null;
        }
    }

    private ManifestIntentFilters newComponent(Attributes attributes, List<ManifestIntentFilters> into) {
        ManifestIntentFilters result = new ManifestIntentFilters();
        String name = androidValue(attributes, "name");
        // Example with package com.example: ".Main" and "Main" both become com.example.Main, while
        // "a.b.Main" stays as written.
        if (name != null && name.startsWith(".") && packageName != null) {
            name = packageName + name;
        } else if (name != null && !name.contains(".") && packageName != null) {
            name = packageName + "." + name;
        }
        result.componentName = name;
        result.intentFilters = new ArrayList<>();
        into.add(result);
        return result;
    }

    private static String androidValue(Attributes attributes, String name) {
        String value = attributes.getValue("android:" + name);
        // Tries the prefixed qualified name first, as a parser without namespaces reports it, then
        // the namespace URI with the local name.
        return value != null ? value : attributes.getValue("http://schemas.android.com/apk/res/android", name);
    }

    /**
     * Only the attributes present on this data element are added; a port counts only together with
     * a host on the same element.
     */
    private static void addData(IntentFilter filter, Attributes attributes) {
        ManifestIntentFilters.IntentFilterType data = new ManifestIntentFilters.IntentFilterType();
        data.dataScheme = androidValue(attributes, "scheme");
        data.mimeType = androidValue(attributes, "mimeType");
        data.dataHost = androidValue(attributes, "host");
        data.dataPort = androidValue(attributes, "port");
        data.dataPath = androidValue(attributes, "path");
        data.dataPathPrefix = androidValue(attributes, "pathPrefix");
        data.dataPathPattern = androidValue(attributes, "pathPattern");
        if (!TextUtils.isEmpty(data.dataScheme)) {
            filter.addDataScheme(data.dataScheme);
        }
        if (!TextUtils.isEmpty(data.dataHost)) {
            // A null port lets the authority match any port.
            filter.addDataAuthority(data.dataHost, data.dataPort);
        }
        if (!TextUtils.isEmpty(data.dataPath)) {
            // path, pathPrefix and pathPattern map to literal, prefix and simple-glob matching.
            filter.addDataPath(data.dataPath, android.os.PatternMatcher.PATTERN_LITERAL);
        }
        if (!TextUtils.isEmpty(data.dataPathPrefix)) {
            filter.addDataPath(data.dataPathPrefix, android.os.PatternMatcher.PATTERN_PREFIX);
        }
        if (!TextUtils.isEmpty(data.dataPathPattern)) {
            filter.addDataPath(data.dataPathPattern, android.os.PatternMatcher.PATTERN_SIMPLE_GLOB);
        }
        if (!TextUtils.isEmpty(data.mimeType)) {
            try {
                // An invalid MIME type is dropped, and the rest of the filter is kept.
                filter.addDataType(data.mimeType);
            } catch (IntentFilter.MalformedMimeTypeException ignored) {
            }
        }
    }
}
