/*
 * Abstract downloader API plus its process-wide singleton. createInstance reads the
 * "downloader_agent_class" config entry, instantiates that class by reflection, and falls back to
 * DefaultDownloaderAgent, setting useDefault, when the name is empty or loading fails; getInstance
 * returns that object afterwards. Every agent registers itself as an application and activity
 * listener in its constructor and unregisters in finalize, and the lifecycle hooks are empty for
 * subclasses to override. One static global listener set through setGlobalCallback is shared by
 * all agents, and readLocalFile is a standalone text-file reader.
 */
package com.lannorio.downloader;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityListener;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.ApplicationListener;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class DownloaderAgent implements ActivityListener, ApplicationListener
{
	/**
	 * Set only by createInstance and shared by all callers of getInstance.
	 */
	private static DownloaderAgent instance = null;
	private static final boolean $assertionsOff;
	/**
	 * Static, so isUseDefault reports how the singleton was created, not anything about the object
	 * it is called on.
	 */
	private static boolean useDefault = false;

	/**
	 * Static and protected so subclasses reach the single callback stored by setGlobalCallback;
	 * null until that is called.
	 */
	protected static GlobalDownloaderListener listener;
	 
	
	 
    static {
        $assertionsOff = true;
    }
    
    /**
     * Call once before getInstance; a configured class must have a public no-arg constructor and
     * extend DownloaderAgent, or the exception is logged and the default is used.
     */
    public static DownloaderAgent createInstance(Context context)
    {
    	assert(instance==null);
        try {
            String className = OasisUtilHelp.getConfigClassName("downloader_agent_class");
            if (className.length() > 0) {
                Class<?> tempClass = Class.forName(className);
                Logger.i("DownloaderAgent","Create the DownloaderAgent:"+className);
                instance = (DownloaderAgent) tempClass.newInstance();
            }
        } catch(Exception e) {
            Logger.e("DownloaderAgent","Create downloader agent failed." ,e);
        }

        if (instance == null) {
            Logger.i("DownloaderAgent","Create default DownloaderAgent.");
            instance = new DefaultDownloaderAgent();
			useDefault = true;
        }

        return instance;
    }

    /**
     * Returns null if createInstance has not run, since the assert only fires when assertions are
     * enabled.
     */
    static public DownloaderAgent getInstance()
    {
    	assert(instance!=null);
    	return instance;
     }

	/**
	 * Reads the file line by line with the platform default charset and ends every line with "\n",
	 * so "a\r\nb" becomes "a\nb\n"; a missing file is logged and gives "".
	 */
	public static String readLocalFile(String filePath)
	{
		String fileContents = "";
		File file = new File(filePath);
		InputStream instream = null;
		try {
			instream = new FileInputStream(file);
			InputStreamReader inputreader = new InputStreamReader(instream);
			BufferedReader buffreader = new BufferedReader(inputreader);
			String line = "";
			//分行读取
			while ((line = buffreader.readLine()) != null) {
				fileContents += line + "\n";
			}
			instream.close();
		}
		catch (FileNotFoundException e) {
			Log.d("DownloaderAgent", "The File"+filePath+"doesn't not exist.");
		}
		catch (IOException e) {
			Log.d("DownloaderAgent", e.getMessage());
		}
		finally{
			if (instream != null) {
				try {
					instream.close();
				} catch (IOException e) {
					Log.d("DownloaderAgent", e.getMessage());
				}
			}
			// Returning from finally hands back whatever was read before an IOException instead of
			// propagating it.
			return  fileContents;
		}
	}

    /**
     * Runs for every agent, including a reflectively created one, so the registries hold a
     * reference to it from construction on.
     */
    public DownloaderAgent(){
		OasisApplication.registerListener(this);
		ActivityManager.registerListener(this);
    }

	@Override
	public void finalize(){
		ActivityManager.unregisterListener(this);
		OasisApplication.unregisterListener(this);
	}
	
    /**
     * createBatchDownload returns an int and the per-task operations take that kind of int
     * nTaskID.
     */
    public abstract void init(String appID, String appKey, String userID);
	
	public abstract int createBatchDownload(String content, boolean singleTask, boolean onlyWifi);

	public abstract void unRegisterDownloadMultiListener(int nTaskID);
	
	public abstract String getDownloadMultiInfo(int nTaskID);
	
	public abstract void setWorkerCount(int nWorkerCount);
	
	public abstract void setThrottleNetSpeed(int nTaskID, int bitrate);
	
	public abstract void pauseDownload(int nTaskID);
	 
	public abstract void resumeDownload(int nTaskID);
	
	public abstract void stopDownload(int nTaskID, boolean deleteSrc);
	
	public abstract void setOnlyWifi(int nTaskID, boolean onlyWifi);
	
	public abstract int getWorkerCount();

	public abstract String getHadesSDKVersion();
	// Activity lifecycle
	@Override
	public void onCreate(Bundle savedInstanceState ){
	}
	@Override
	public void onStart(){
	}
	@Override
	public void onResume(){
	}
	@Override
	public void onPause(){
	}
	@Override
	public void onStop(){
	}
	@Override
	public void onDestroy(){
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){

	}

	@Override
	public void onNewIntent(Intent intent){
	}
	@Override
	public  void onSaveInstanceState(Bundle outState){
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState){}

	@Override
	public void onRestart(){

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus){
	}

	@Override
	public void onBackPressed(){
	}

	/**
	 * Returning false leaves the key event unconsumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return false;
	}

	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults){}

	@Override
	public void attachBaseContext(Context base){
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig){
	}

	@Override
	public void onApplicationCreate(Application application){

	}

	@Override
	public void onLowMemory(Application application){

	}

	@Override
	public void onTerminate(Application application){

	}
	@Override
	public void onTrimMemory(Application application, int level){

	}
	// Lifecyle
	public void onForeground(){}

	public void onBackground(){}

	public abstract String readContent(String builderStr, ReadContentListener listener);
	
	/**
	 * Replaces any earlier listener; the field is static, so the change reaches every agent.
	 */
	public static void setGlobalCallback(GlobalDownloaderListener listener)
	{
		Logger.d("DownloaderAgent", "setGlobalCallback");
		DownloaderAgent.listener = listener;
	}

	/**
	 * True only when createInstance fell back to DefaultDownloaderAgent.
	 */
	public boolean isUseDefault(){
		return useDefault;
	}
}
