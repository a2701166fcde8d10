/*
 * Gson-mapped deep-link settings: each field is bound to the JSON key named in its SerializedName
 * annotation. The class has an implicit no-arg constructor, so delayMillis keeps its 500 default
 * when the key is absent. Booleans default to false and lists and strings to null.
 */
package gsdk.impl.deeplink.DEFAULT;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeepLinkSettings {
    @SerializedName("delayMillis")
    public long delayMillis = 500L;
    @SerializedName("hostList") 
    public List<String> hostList;
    @SerializedName("schemaList")
    public List<String> schemaList;
    @SerializedName("defaultTokenRegex") 
    List<String> defaultTokenRegex;
    @SerializedName("isAutoCheck") 
    public boolean isAutoCheck;
    @SerializedName("isDeletedClipboard") 
    public boolean isDeletedClipboard;
    @SerializedName("forbiddenActivityList") 
    public List<String> forbiddenActivityList;
    @SerializedName("deeplinkActivityList") 
    public List<String> deeplinkActivityList;
    @SerializedName("baseUrlForFission") 
    public String baseUrlForFission;
    @SerializedName("processCustomParameter") 
    public boolean processCustomParameter;
    @SerializedName("isNormaldealWithSchema") 
    public boolean isNormaldealWithSchema;
}
