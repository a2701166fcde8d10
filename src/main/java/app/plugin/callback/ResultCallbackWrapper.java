/*
 * Decorates a business result callback. After success or error reaches the wrapped callback, it
 * tells the crash catcher in FenlaLiaManager that the get-node call has ended.
 */
package app.plugin.callback;

import com.eldanex.bridge.IGetNode;
import com.eldanex.bridge.listener.ResutCallBackListener;

import app.fenlalia.FenlaLiaManager;

/*业务回调包装类*/
public class ResultCallbackWrapper implements ResutCallBackListener {

        public ResutCallBackListener callback;

        public ResultCallbackWrapper(ResutCallBackListener callback){
            this.callback = callback;
        }

        @Override
        public void succes(String data) {
            // The caller's callback runs first. If it throws, the end signal below is skipped.
            if(callback != null){
                callback.succes(data);
            }

            // Read afresh on each call, so a catcher set after this wrapper was built is still
            // notified.
            IGetNode iCrashCatch = FenlaLiaManager.getInstance().crashCatch;

            if(iCrashCatch != null){
                iCrashCatch.callGetNodeEnd();
            }
        }

        @Override
        public void error(int code, String msg) {
            if(callback != null){
                callback.error(code,msg);
            }

            // Same end signal as on success, so the catcher learns the call ended whatever the
            // outcome.
            IGetNode iCrashCatch = FenlaLiaManager.getInstance().crashCatch;

            if(iCrashCatch != null){
                iCrashCatch.callGetNodeEnd();
            }
        }
}
