/*
 * Handles the token HTTP response. The data is turned into JSON, its "token" string is stored in
 * the shared TimeStampSource's message field, and the raw JSON goes to the listener. A body with
 * no token reports the holder's retryCode and the stack trace instead. HTTP failures pass their
 * code and message on unchanged.
 */
package app.remoteplugin;

import com.eldanex.bridge.listener.ResutCallBackListener;
import com.eldanex.http.HttpCallBackImpl;
import com.eldanex.http.WLHttpBase;
import com.eldanex.storage.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import plugin.util.PluginHostUtils;

public class TokenResultCallback extends HttpCallBackImpl<WLHttpBase> {


    public final TimeStampSource tokenHolder;
    public final ResutCallBackListener listener;

    public TokenResultCallback(TimeStampSource tokenHolder, ResutCallBackListener listener) {
        this.tokenHolder = tokenHolder;
        this.listener = listener;
    }

    @Override
    public void onSuccess(WLHttpBase result) {
        String resultList = GsonUtils.toJSONString(result.getData());
        try {
            JSONObject jsonObject = new JSONObject(resultList);
            // The token is stored before succes is called, so the listener can already read it
            // from the holder.
            tokenHolder.message = jsonObject.getString("token");
            listener.succes(resultList);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.error(tokenHolder.retryCode,PluginHostUtils.getStackTraceString(e));
        }
    }

    @Override
    public void onFail(int code, String message) {
        listener.error(code,message);
    }


}
