/*
 * Bridges the game's network-diagnosis interface (GNAAgent) to the GNA components of the RocketCn
 * SDK. Most overrides call the superclass first, then look up an SDK component and forward the
 * call, turning SDK callbacks into calls on the caller's listeners. Three fields hold what later
 * calls need: the latest diagnosis request, the in-game monitoring service and the MPA service. So
 * netDiagnosisStart must come before extra info or cancel, monitorBegin before
 * doDiagnosisDuringGaming and monitorEnd, and initMpaService before mpaStart, mpaSetAccAddress and
 * mpaStop. Otherwise those calls skip the SDK step.
 */
package com.lannorio.rocketcn;

import com.bytedance.ttgame.base.GSDKError;
import com.bytedance.ttgame.module.gna.api.IGameNetDiagnosisService;
import com.bytedance.ttgame.module.gna.api.IGnaClient;
import com.bytedance.ttgame.module.gna.api.INetDiagnosisCallback;
import com.bytedance.ttgame.module.gna.api.INetDiagnosisRequest;
import com.bytedance.ttgame.module.gna.api.INetExperienceService;
import com.bytedance.ttgame.module.gna.api.INetMpaService;
import com.bytedance.ttgame.rocketapi.RocketCn;
import com.google.gson.Gson;
import com.lannorio.Logger.Logger;
import com.lannorio.android.OasisApplication;
import com.lannorio.gna.GNAAgent;
import com.lannorio.gna.GNAListener;
import com.lannorio.gna.MpaListener;
import com.lannorio.gna.MpaSetAddrListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RocketCNGNAAgent extends GNAAgent {


    /**
     * Holds the request from the latest netDiagnosisStart, so extra info and cancel reach only
     * that request. If the experience service is missing, an earlier request is kept.
     */
    private INetDiagnosisRequest mNetDiagnosisRequest = null;
    /**
     * Set by monitorBegin and read by doDiagnosisDuringGaming and monitorEnd; monitorEnd does not
     * clear it.
     */
    private IGameNetDiagnosisService mGameNetDiaservice = null;
    /**
     * Set by initMpaService; every later MPA call does nothing in the SDK while it is null.
     */
    private INetMpaService mNetMpaService = null;

    @Override
    public void init() {
        super.init();
        // If the IGnaClient component is absent, only the superclass init runs. Otherwise
        // tryInitGna gets an OasisGnaAdapter built on the application context.
        IGnaClient netService = RocketCn.getInstance().getComponent(IGnaClient.class);
        if(null != netService){
            netService.tryInitGna(new OasisGnaAdapter(OasisApplication.getApplicationContext()));
        }
    }  

    @Override
        public void netDiagnosisStart(int serviceType, String target,int minUploadSpeed, int maxUploadSpeed, int timeOutMs, GNAListener listener) {
        super.netDiagnosisStart(serviceType,target,minUploadSpeed,maxUploadSpeed,timeOutMs,listener);
        INetExperienceService experienceService = RocketCn.getInstance().getComponent(INetExperienceService.class);
        if(null == experienceService){
            return;
        }
        // The callback turns the SDK's GSDKError into JSON with Gson, so the listener gets two
        // strings: the error JSON and the raw report JSON. If the listener is null, the result is
        // dropped.
        INetDiagnosisRequest request = experienceService
                    .createRequest(serviceType, target, minUploadSpeed,maxUploadSpeed, timeOutMs, new INetDiagnosisCallback() {
                        @Override
                        public void onDiagnosisComplete(GSDKError error, String reportJson) {
                            if(null != listener){
                                Gson gson = new Gson();
                                String errorjson = gson.toJson(error);
                                Logger.i("GNAAgent" , "netDiagnosisStart onDiagnosisComplete," + errorjson + " report:"+ reportJson);
                                listener.onResult(errorjson,reportJson);
                            }
                        }
                    });

        // The field is overwritten even when createRequest returns null. In that case nothing
        // starts, and later cancel or extra-info calls skip the SDK.
        mNetDiagnosisRequest = request;
        if(null != mNetDiagnosisRequest){
            mNetDiagnosisRequest.start();
        }
    }

    @Override
    public void netDiagnosisExtraInfo(String extraInfo) {
        super.netDiagnosisExtraInfo(extraInfo);
        if (null != mNetDiagnosisRequest) {
            mNetDiagnosisRequest.setUserExtraInfo(extraInfo);
        }
    }

    @Override
    public void netDiagnosisCancel(){
        super.netDiagnosisCancel();
        if (null != mNetDiagnosisRequest) {
            mNetDiagnosisRequest.cancel();
        }
    }

    @Override
    public void monitorBegin(String openId, String gameName){
        super.monitorBegin(openId,gameName);
        // The service is looked up again on each monitorBegin, which replaces the stored
        // reference, possibly with null.
        mGameNetDiaservice = RocketCn.getInstance().getComponent(IGameNetDiagnosisService.class);
        if(null != mGameNetDiaservice){
            mGameNetDiaservice.monitorBegin(openId,gameName);
        }
    }

    @Override 
    public void doDiagnosisDuringGaming(String extraInfo){
        super.doDiagnosisDuringGaming(extraInfo);
        if(null != mGameNetDiaservice){
            mGameNetDiaservice.doDiagnosisDuringGaming(extraInfo);
        }
    }

    @Override
    public void monitorEnd(){
        super.monitorEnd();
        if(null != mGameNetDiaservice){
            mGameNetDiaservice.monitorEnd();
        }
    }

    @Override
    public void initMpaService(MpaListener listener){                
        super.initMpaService(listener);
        mNetMpaService = RocketCn.getInstance().getComponent(INetMpaService.class);
        if(null != mNetMpaService){ 
            // Forwards the success flag and error message to the MpaListener when the SDK finishes
            // initialising.
            mNetMpaService.initMpaService(new INetMpaService.INetMpaCallback(){
                @Override
                public void onFinish(boolean isSuccess , String errorMsg){
                    if(null != listener){
                        Logger.i("GNAAgent" , "initMpaService onFinish:" + errorMsg);
                        listener.onResult(isSuccess,errorMsg);
                    }
                }
            });
        }
    }    
    
    @Override
    public void mpaStart(String roleId){ 
        super.mpaStart(roleId);
        if(null != mNetMpaService){
            mNetMpaService.start(roleId);
        }
    }

    @Override
    public void mpaSetAccAddress(String strJsonAddress, String context , MpaSetAddrListener listener){
        Logger.i("GNAAgent" , "setAccAddress,address="+ strJsonAddress + " context="+ context);
        if(null != mNetMpaService){            
            // The address text must be a JSON array, and each element is turned into a string with
            // toString, so ["a", 5] gives "a" and "5". If the text is not a valid array, the stack
            // trace is printed and setAccAddress is still called with an empty list.
            List<String> addresses = new ArrayList<>();  
            try {
                JSONArray jsonArray = new JSONArray(strJsonAddress);
                int iLen = jsonArray.length();
                for (int i = 0; i != iLen; ++i) {
                    addresses.add(jsonArray.get(i).toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The listener receives the context that the SDK passes back in onFinish, not the
            // argument captured here.
            mNetMpaService.setAccAddress(addresses,context, new INetMpaService.INetMpaSetAddrCallback(){
                @Override
                public void onFinish(boolean isSuccess , String errorMsg, String context){

                    if(null != listener){
                        Logger.i("GNAAgent" , "mpaSetAccAddress onFinish:" + errorMsg);
                        listener.onFinish(isSuccess,errorMsg,context);
                    }
                }
            });
        }
    }

    @Override
    public void mpaStop(String openId , MpaListener listener){
        // The openId is logged as endLog and passed as the first argument to stop. Unlike most
        // overrides, this method and mpaSetAccAddress do not call the superclass.
        Logger.i("GNAAgent" , "stop " + "endLog=" + openId);
        if(null != mNetMpaService){
            mNetMpaService.stop(openId,new INetMpaService.INetMpaCallback(){
                @Override
                public void onFinish(boolean isSuccess , String errorMsg){
                    if(null != listener){
                        Logger.i("GNAAgent" , "mpaStop,onFinish:" + errorMsg);
                        listener.onResult(isSuccess,errorMsg);
                    }
                }
            });
        }
    }



    

}
