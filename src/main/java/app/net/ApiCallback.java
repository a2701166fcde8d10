package app.net;

public interface ApiCallback {

    /**
     * Called on the OkHttp callback thread. url has its query removed, and httpStatusCode is -1
     * when no HTTP status exists.
     */
    void onFailure(
            String url,
            String error,
            int httpStatusCode,
            AnchorHttpClient okHttpClient);

    /**
     * @param url url
     * @param okHttpClient client
     * @param result http返回的string
     * @param httpStatusCode http 状态码
     */
    void onSuccess(
            String url,
            AnchorHttpClient okHttpClient,
            String result,
            int httpStatusCode);
}
