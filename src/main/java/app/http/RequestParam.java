/*
 * A mutable key/value pair that HttpUtils.toNameValuePairs produces from a parameter map for form
 * and multipart bodies.
 */
package app.http;

public class RequestParam {
    public String key;
    public String value;

    public RequestParam(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }

    @Override
    public String toString() {
        return "Param [key=" + key + ", value=" + value + "]";
    }

}
