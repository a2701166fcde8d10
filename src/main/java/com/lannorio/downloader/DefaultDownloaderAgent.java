/*
 * Fallback downloader used when no configured agent class loads: most operations only log their
 * name at debug level and return a neutral value, a task id or worker count of 0, "{}" for task
 * info and "" for the version and content, so callers keep running with downloads disabled.
 */
package com.lannorio.downloader;

import android.util.Log;

public class DefaultDownloaderAgent extends DownloaderAgent
{    
	/**
	 * The inherited constructor still registers this object for application and activity
	 * callbacks.
	 */
	public DefaultDownloaderAgent(){
	}

    public void init(String appID, String appKey, String userID){
		Log.d("DownloaderAgent", "DefaultDownloaderAgent.init");
	}
	
	public int createBatchDownload(String content, boolean singleTask, boolean onlyWifi){
		// The log text says startBatchDownload, so log searches for this call must use that
		// string.
		Log.d("DownloaderAgent", "DefaultDownloaderAgent.startBatchDownload");
		return 0;
	}
	
	public void unRegisterDownloadMultiListener(int nTaskID){

	}
	
	public String getDownloadMultiInfo(int nTaskID){
		Log.d("DownloaderAgent", "DefaultDownloaderAgent.getDownloadMultiInfo");
		// Returns an empty JSON object rather than "", so the result still parses as JSON.
		return "{}";
	}
	
	public void setWorkerCount(int nWorkerCount){
		Log.d("DownloaderAgent", "DefaultDownloaderAgent.setWorkerCount");
	}
	
	public void setThrottleNetSpeed(int nTaskID, int bitrate){
		Log.d("DownloaderAgent", "DefaultDownloaderAgent.setThrottleNetSpeed");
	}
	
	public void pauseDownload(int nTaskID){
		Log.d("DownloaderAgent", "DefaultDownloaderAgent.pauseDownload");
	}
	 
	public void resumeDownload(int nTaskID){
		Log.d("DownloaderAgent", "DefaultDownloaderAgent.resumeDownload");
	}
	
	public void stopDownload(int nTaskID, boolean deleteSrc){
		Log.d("DownloaderAgent", "DefaultDownloaderAgent.stopDownload");
	}
	
	public void setOnlyWifi(int nTaskID, boolean onlyWifi){
		Log.d("DownloaderAgent", "DefaultDownloaderAgent.setOnlyWifi");
	}
	
	public int getWorkerCount(){
		Log.d("DownloaderAgent", "DefaultDownloaderAgent.getWorkerCount");
		return 0;
	}
	public String getHadesSDKVersion(){
		return "";
	}

	/**
	 * The listener is never invoked.
	 */
	public String readContent(String builderStr, ReadContentListener listener){
		return "";
	}
}
