/*
 * Reports device, app-signature and network details through one process-wide agent object.
 * createInstance first stores hex digests of the app's first signing certificate in static fields.
 * It then builds the agent from the class named by the "device_info_agent_class" config entry,
 * falling back to an anonymous base instance when that name is empty or loading fails. getInstance
 * returns that shared object, so createInstance must run first. The base class reads brand, model
 * and SDK level from Build, splits MCC and MNC out of the network operator code, and sets window
 * brightness on the UI thread, while most other queries return fixed defaults for a subclass to
 * override.
 */
package com.lannorio.deviceinfo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.lannorio.Logger.Logger;
import com.lannorio.android.ActivityManager;
import com.lannorio.android.OasisApplication;
import com.lannorio.android.OasisUtilHelp;

import java.security.MessageDigest;

public class DeviceInfoAgent {
	/**
	 * Written only by createInstance, as lowercase hex; stays empty before that or when the digest
	 * throws.
	 */
	protected static String signaturesMD5="";
	protected static String signaturesSHA1="";
	protected static String signaturesSHA256="";
	private static DeviceInfoAgent instance = null;
	private static final boolean $assertionsOff;
	/**
	 * Type codes that fit the int type parameter of registerDeviceStatusListener and
	 * unRegisterDeviceStatusListener; the base class ignores both methods.
	 */
	public static final int HEADPHONE = 1;
	public static final int BATTERY = 2;
	public static String TAG = DeviceInfoAgent.class.getSimpleName();	
	
	static{
		$assertionsOff = true;
	}
	
	/**
	 * Hashes signatures[0] of the app's own package with the named MessageDigest algorithm and
	 * renders it as two hex characters per byte; any exception, such as an unknown algorithm name,
	 * is logged and yields "".
	 */
	private static String getSignatureDigest(Context context, String algorithm)
	{
		String signature="";
		try {
			String packageName = context.getPackageName();
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			Signature signatures = packageInfo.signatures[0];
			byte[] tmp = signatures.toByteArray();
			MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
			messageDigest.reset();
			messageDigest.update(tmp); 
			byte[] hash = messageDigest.digest();
			StringBuilder hs = new StringBuilder();
			for (byte b: hash) { 
				// Masking with 0xFF maps the signed byte to 0..255, so byte -1 becomes "ff";
				// values under 16 give one digit (0x0a gives "a"), hence the padding "0" that
				// keeps every byte two characters wide.
				String stmp = Integer.toHexString(b & 0xFF);  
				if (stmp.length() == 1) { 
					hs.append("0");
				} 
				hs.append(stmp);			
			} 
			signature = hs.toString();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			Logger.e(TAG, "getSignaturesInfo has an exception: "+e);
		}
		return signature;
	}

	/**
	 * The digests are computed before the agent class is chosen, so they are set whichever class
	 * ends up created.
	 */
	static public DeviceInfoAgent createInstance(Context context){
		assert(instance==null);
		
    	signaturesMD5 = getSignatureDigest(context, "MD5");
    	signaturesSHA1 = getSignatureDigest(context, "SHA-1");
    	signaturesSHA256 = getSignatureDigest(context, "SHA-256");
    	
		try
		{
			// An empty name skips reflection; a class that is missing, lacks a public no-arg
			// constructor or does not extend DeviceInfoAgent throws, is logged, and leads to the
			// default below.
			String deviceInfoAgentClassName = OasisUtilHelp.getConfigClassName ("device_info_agent_class");
			if(deviceInfoAgentClassName.length () > 0)
			{
				Class<?> DeviceInfoAgentClass = Class.forName (deviceInfoAgentClassName);
				Logger.i(TAG, "Create the DeviceInfoAgent:"+deviceInfoAgentClassName);
				instance = (DeviceInfoAgent) DeviceInfoAgentClass.newInstance ();
			}
		}
		catch(Exception e){
			Logger.e(TAG, "Create DeviceInfoAgent failed." ,e);
		}
		
		if(instance == null){
			Logger.i(TAG, "Create default DeviceInfoAgent.");
			// Anonymous subclass with no overrides, so every call gets the base behaviour.
			instance = new DeviceInfoAgent(){ };
		}

    	return instance;
	}	
	
	/**
	 * Returns null if createInstance has not run, since the assert only fires when assertions are
	 * enabled.
	 */
	static public DeviceInfoAgent getInstance(){
		assert(instance!=null);
		return instance;
	}
	
	public DeviceInfoAgent()
	{
	}
	
	public static String getSignaturesMD5()
	{
		return signaturesMD5;
	}
	
	public static String getSignaturesSHA1()
	{
		return signaturesSHA1;
	}
	
	public static String getSignaturesSHA256()
	{
		return signaturesSHA256;
	}
	
	public String getDeviceBrand()
	{
		return Build.BRAND.isEmpty () ? "" : Build.BRAND;
	}
	
	public String getDeviceModel()
	{
		return Build.MODEL.isEmpty () ? "" : Build.MODEL;
	}
	
	public int getAndroidSDKVersionCode()
	{
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Base stubs: the getter always reports 0.0 and the setter does nothing.
	 */
	public float getScreenBrightness(){
		return 0.0f;
	}

	public void setScreenBrightness(float brightness){

	}

	/**
	 * Changes only the current activity window's brightness; Android reads screenBrightness as
	 * 0..1, and a negative value restores the user's preferred level.
	 */
	public void setActivityBrightness(final float brightness){
		Logger.i(TAG, "setActivityBrightness " + String.valueOf(brightness));
		final Activity activity = ActivityManager.getActivity();
		// Window attributes are changed on the UI thread, so the update is posted there instead of
		// running on the caller's thread.
		activity.runOnUiThread(new Runnable() {
			@Override public void run() {
				Window window = activity.getWindow();
				WindowManager.LayoutParams params = window.getAttributes();
				params.screenBrightness = brightness;
				window.setAttributes(params);
			}
		});
	}

	public double getBatteryLevel(){
		return 0.0;
	}

	public boolean isCharging(){
		return false;
	}

	public boolean isHeadsetPlugged(){
		return false;
	}

	public void registerDeviceStatusListener(int type, DeviceStatusListener listener){

	}

	public void unRegisterDeviceStatusListener(int type){

	}

	public String getSecureHeaders(){
		return "";
	}

	public String getSdkOpenId(){
		return "";
	}

	/**
	 * The operator code is MCC followed by MNC, so "310260" gives "310"; an empty code or a failed
	 * lookup gives "".
	 */
	public String getSimMccCode(){
		String mccCode="";
		Context mAppContext = OasisApplication.getApplicationContext();
		TelephonyManager telephonyManager = null;
		String code = "";
		String IMSICode = "";
		try {
			telephonyManager = (TelephonyManager) mAppContext.getSystemService(Context.TELEPHONY_SERVICE);
			// getNetworkOperator reports the network the device is registered on, which can differ
			// from the SIM's home network while roaming.
			code = telephonyManager.getNetworkOperator();
			Logger.i(TAG, "getSimMccCode:" + code);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (TextUtils.isEmpty(code)) {
			IMSICode = mccCode;
		} else {
			IMSICode = code.substring(0, 3);
		}


		return IMSICode;
	}

	/**
	 * Takes everything after the three MCC digits because an MNC has two or three digits: "310260"
	 * gives "260" and "23415" gives "15"; an empty code gives "".
	 */
	public String getSimMncCode(){
		String mccMncCode="";
		Context mAppContext = OasisApplication.getApplicationContext();
		TelephonyManager telephonyManager = null;
		String code = "";
		String MNCCode = "";
		try {
			telephonyManager = (TelephonyManager) mAppContext.getSystemService(Context.TELEPHONY_SERVICE);
			code = telephonyManager.getNetworkOperator();
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (TextUtils.isEmpty(code)) {
			MNCCode = mccMncCode;
		} else {
			MNCCode = code.substring(3);
		}

		return MNCCode;
	}

	public String getChannelOp(){
		return "";
	}

	public String getGSDKVersion() {
		return "";
	}

	public String getDeviceID(){
		return "";
	}

	public String getChannel(){
		return "";
	}
	
	public String getInstallID() {return "";}

	// 返回 -1: 没有进行安全校验
	public int isAnomalous() {
		return -1;
	}

}
