/*
 * Captures the device log into a file by running the logcat command as a child process for a fixed
 * time, and can upload the result through CrashAgent. saveLogcatToFile starts the process and
 * returns the path at once. A Runnable posted to a shared Handler later reads the process's error
 * output, destroys the process and logs success or failure. reportLogcat chains the two, recording
 * for 6000 ms and uploading after 7000 ms, so the upload starts after recording has stopped.
 */
package com.lannorio.android;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.lannorio.Logger.Logger;
import com.lannorio.crash.CrashAgent;
import com.lannorio.crash.CrashListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogcatTool
{
    public static final String TAG = "LogcatTool";
    
    /**
     * Created with the no-argument Handler constructor, so it runs posted Runnables on the Looper
     * of the thread that first creates it; that thread must have a Looper.
     */
    private final static class LogcatHandler extends Handler 
    {
    }
    
    private static LogcatHandler    logHandler;
    /**
     * Weak so this tool does not keep an Activity alive; each entry point fetches it again from
     * ActivityManager once it is cleared.
     */
    private static WeakReference<Activity> activityRef;
    
    public static void reportLogcat() {
        String logPath = saveLogcatToFile();
        
        if ( logHandler == null ) {
            logHandler = new LogcatHandler();
        } 
        // The 7000 ms delay outlasts the 6000 ms recording started above, so logcat has been
        // stopped before the upload reads the file.
        logHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CrashAgent.getInstance().uploadFileAtPath("logcat_file", "logcat", "{\"Upload\":\"log\"}", logPath, new CrashListener() {
                    @Override
                    public void onUploadFile(String s) {
                        Logger.i(TAG, s);
                    }
                });
            }
        }, 7000);
    }
    
    public static String saveLogcatToFile() {
        if ( activityRef == null || activityRef.get() == null ) {
            activityRef = new WeakReference<Activity>( ActivityManager.getActivity() );
        }
        
        String nowTimeStr = 
                new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss")
                        .format(new Date( System.currentTimeMillis() ));
        // The name has the form logcat_<package>_<yyyy-MM-dd_HH-mm-ss>.txt; buildLogPath then
        // places it in the log directory.
        File file = new File( "logcat_" + activityRef.get().getPackageName() + "_" + nowTimeStr + ".txt");
        if ( file.exists() ) {
            file.delete();
        }
        // Records for 6000 ms.
        return saveLogcatToFile( file.toString(), 6000 );
    }
    
    public static String saveLogcatToFile(String fileName, int recordMillis) {
        if ( activityRef == null || activityRef.get() == null )
            activityRef = new WeakReference<Activity>( ActivityManager.getActivity() );
        
        if ( logHandler == null )
            logHandler = new LogcatHandler();
        
        String filePath = buildLogPath(activityRef.get(), fileName);
        Logger.d(TAG, "日志文件存储位置: " + filePath);
        
        try {
            // logcat -f keeps appending the log to filePath until the Runnable below destroys the
            // process.
            final String cmd = "logcat -f " + filePath;
            final Process process = Runtime.getRuntime().exec( cmd );
            final InputStream errorStream = process.getErrorStream();
            
            Logger.i(TAG, "开始记录日志! 执行指令: " + cmd);
            
            // 运行一定时间后自动结束记录
            logHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    byte[] buf = null;
                    String errorString = null;
                    boolean ret = true;
                    try {
                        // available() sizes the buffer to what stderr holds right now, so the read
                        // does not wait for more output; any text found there marks the recording
                        // as failed.
                        buf = new byte[ errorStream.available() ];
                        errorStream.read(buf);
                        errorStream.close();
                        
                    } catch (IOException ex) {
                        Logger.e(TAG, ex.toString());
                        ret = false;
                    }
                    
                    if ( buf != null ) {
                        errorString = new String(buf);
                    }
                    if ( errorString != null && !errorString.isEmpty() ) {
                        Logger.e(TAG, errorString);
                        ret = false;
                    }
                       
                    // Destroying the process is what ends the recording.
                    process.destroy();
                    
                    Logger.i(TAG, ret ? "记录日志完成!" : "日志记录失败!");
                }
            }, recordMillis); 
            
        } catch (Exception ex) {
            Logger.e(TAG, ex.toString());
        }
        // The path is returned while logcat is still writing, so callers must wait recordMillis
        // before the file is complete.
        return filePath;
    }
    
    private static String buildLogPath(Context context, String fileName) {
        // Uses the logcat subdirectory of the app's external files area when external storage is
        // mounted, otherwise the internal files directory; fileName x.txt becomes <external
        // files>/logcat/x.txt in the first case.
        String filePath = "mounted".equals(Environment.getExternalStorageState())
                ?  context.getExternalFilesDir("logcat").getAbsolutePath() 
                + File.separator + fileName
                : context.getFilesDir().getAbsolutePath()
                + File.separator + fileName;
        
        Logger.i(TAG, "filePath == " + filePath);
        return filePath;
    }
}
