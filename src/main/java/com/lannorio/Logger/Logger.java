/*
 * Writes tagged log lines to logcat and, when file logging is on, to a per-process text file in
 * the app's external "OasisNativeLogs" directory, moving to a new file after a set line count.
 * initialize must run first, because it stores the context and process name that createLogFile
 * uses to build the path and the file name. The level methods d, i, v, w and e send each line to
 * logcat and then, whenever a writer is open, to writeLogLine. writeLogLine appends the line,
 * flushes it, counts it and calls rotateLogFile, which closes a full file and opens the next.
 * enableOpenLogFile and destroy replace or close the writer under the same class lock as
 * writeLogLine.
 */
package com.lannorio.Logger;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.util.Log;

import com.lannorio.android.ProcessNameHelper;
import com.lannorio.android.R;
import com.lannorio.crash.CrashAgent;
import com.lannorio.crash.CrashListener;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Logger {
  private static final SimpleDateFormat fileNameFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
  private static final SimpleDateFormat logTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);

  private static boolean initialized = false;
  private static boolean openLog;
  private static int pid;
  private static String processName;
  private static Context context;
  /**
   * Counts the files created since file logging last started; createLogFile uses it to add a
   * suffix to every file after the first.
   */
  private static int logFileIndex;
  private static FileWriter logWriter;
  private static File logFile;
  /**
   * Lines written to the current file; reset to zero on each new file and when file logging is
   * turned off.
   */
  private static int writtenCount = 0;
  /**
   * Line limit per file, where 0 disables rotation; destroy restores 1024.
   */
  private static int maxLinesPerFile = 1024;

  /**
   * Called only from writeLogLine, so it runs under the class lock. Once writtenCount reaches the
   * limit, for example after the 1024th line, the old writer is closed and createLogFile opens the
   * next file and resets the count. A failed close is logged and rotation still goes ahead.
   */
  private static void rotateLogFile() {
    if (0 == maxLinesPerFile) {
      return;
    }

    if (writtenCount >= maxLinesPerFile) {
      if (logWriter != null) {
        try {
          logWriter.close();
        } catch (IOException e) {
          Log.e("Logger", "close logFile '" + (logFile != null ? logFile.getAbsolutePath() : "null")
                  + "' has an exception: " + e);
          e.printStackTrace();
        }
      }
      createLogFile();
    }
  }

  /**
   * Each line reads "<date> <level>/<tag>: <message>" and is flushed at once, so it reaches the
   * file before the call returns. The counter rises only on a successful write, but the rotation
   * check runs after every attempt.
   */
  private static synchronized void writeLogLine(String level, String tag, String message) {
    Date now = new Date();
    String date = logTimeFormat.format(now);
    StringBuilder sb = new StringBuilder();
    sb.append(date).append(' ').append(level).append('/').append(tag).append(": ").append(message).append("\n");

    if (logWriter != null) {
      try {
        logWriter.write(sb.toString());
        logWriter.flush();
        writtenCount++;
      } catch (IOException e) {
        Log.e("Logger", "write&flush logFile '" + (logFile != null ? logFile.getAbsolutePath() : "null")
                + "' has an exception: " + e);
        e.printStackTrace();
      }
      rotateLogFile();
    }
  }

  /**
   * True when the application info carries FLAG_DEBUGGABLE.
   */
  private static boolean isDebuggable(Context context) {
    return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
  }

  /**
   * Opens a new log file and makes it the current writer. When the external directory is null,
   * this logs the error and returns without touching logWriter.
   */
  private static void createLogFile() {
    writtenCount = 0;
    // This local pid shadows the static field; both come from Process.myPid().
    int pid = Process.myPid();

    // 创建log路径
    File oasisLogDir = context.getExternalFilesDir("OasisNativeLogs");
    if (oasisLogDir == null) {
      Log.e("Logger", "Create 'OasisNativeLogs' Dir Failed !!!!!!!!!!!!!!!");
      return;
    }
    String logFilePath = oasisLogDir.getAbsolutePath();
    if (!logFilePath.endsWith(File.separator)) {
      logFilePath += File.separator;
    }
    Log.d("Logger", "logFilePath is " + logFilePath);
    if (!oasisLogDir.exists()) {
      boolean success = oasisLogDir.mkdirs();
      Log.d("Logger", success ? "create Oasis_Native_Logs success" : "create Oasis_Native_logs failed");
    }

    // 创建log文件
    Date now = new Date();
    String date = fileNameFormat.format(now);
    // Colons in secondary process names such as "app:remote" become underscores, giving
    // "app_remote".
    String pName = processName.replace(":", "_");
    String logName = date + "_" + pName + "_" + pid;
    // This is a post-increment. The first file after a start gets no suffix and leaves the index
    // at 1. The next call sees 1, raises it to 2 and appends "-2", then "-3", and so on.
    if (logFileIndex++ != 0) {
      logName += "-" + logFileIndex;
    }
    logName += ".log";
    logFile = new File(logFilePath, logName);
    try {
      // createNewFile returns false when the file already exists. The writer below opens in append
      // mode either way, so an existing file is extended, not truncated.
      boolean success = logFile.createNewFile();
      if (success) {
        Log.d("Logger", "create logFile '" + logFile.getCanonicalPath() + "'success");
      } else {
        Log.e("Logger", "create logFile '" + logFile.getCanonicalPath() + "'failed");
      }
    } catch (IOException e) {
      Log.e("Logger", "create logFile '" + logFile.getAbsolutePath() + "' has an exception: " + e);
      e.printStackTrace();
    }

    try {
      logWriter = new FileWriter(logFile, true);
    } catch (Exception e) {
      Log.e("Logger", "write logFile '" + logFile.getAbsolutePath() + "' has an exception: " + e);
      e.printStackTrace();
    }
  }

  // 是否在release里打开文件JavaLog, 默认关闭
  private static boolean isLogFileEnabled(Context context) {
    boolean isOpen = false;
    try {
      // A missing or unreadable resource is caught and leaves the result false.
      isOpen = context.getResources().getBoolean(R.bool.enable_logger_file);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return isOpen;
  }

  /**
   * Deletes every plain file in the log directory whose last-modified time is at least expire_days
   * old; subdirectories are skipped. Any exception, including one from a null context before
   * initialize, is caught and logged.
   */
  public static void cleanLogFiles(long expire_days) {
    try {
      Log.i("Logger", "cleanLogFiles: " + expire_days);
      // expire_days is a long, so the product is computed as a long: 7 days gives 604,800,000 ms,
      // and 0 makes every file eligible.
      long expire_in_ms = expire_days * 24 * 60 * 60 * 1000;
      File logDir = context.getExternalFilesDir("OasisNativeLogs");
      if (logDir == null) {
        Logger.i("Logger", "cleanLogFiles: OasisNativeLogs dir not found!");
        return;
      }
      File[] logFiles = logDir.listFiles();
      // Candidates are collected first and deleted in a second pass, and each deletion result is
      // logged.
      ArrayList<File> delFiles = new ArrayList<>();
      for (int i = 0; logFiles != null && i < logFiles.length; i++) {
        if (logFiles[i].isDirectory()) {
          continue;
        }
        String fileName = logFiles[i].getName();
        long lastModified = logFiles[i].lastModified();
        if ((System.currentTimeMillis() - lastModified) >= expire_in_ms) {
          Logger.d("Logger", "cleanLogFiles: need delete " + fileName);
          delFiles.add(logFiles[i]);
        } else {
          Logger.d("Logger", "cleanLogFiles: do not need delete " + fileName);
        }
      }
      for (File logFile : delFiles) {
        if (logFile != null) {
          String logFileName = logFile.getName();
          boolean isDeleted = logFile.delete();
          Logger.i("Logger", "cleanLogFiles: delete '" + logFileName + "' "
                  + (isDeleted ? "success." : "failed!!!!!!!!!!!!"));
        }
      }
    } catch (Exception e) {
      Logger.e("Logger", "cleanLogFiles has an exception: " + e);
    }
  }

  /**
   * d, i and v reach logcat only when openLog is set, but the file line is written regardless
   * whenever a writer exists.
   */
  public static void d(String tag, String message) {
    if (openLog) {
      Log.d(tag, message);
    }
    if (logWriter != null) {
      writeLogLine("D", tag, message);
    }
  }

  /**
   * Closes the file and drops the context but leaves initialized set, so a later initialize call
   * returns at once. logFileIndex and writtenCount are not reset here.
   */
  public static synchronized void destroy() {
    maxLinesPerFile = 1024;
    context = null;
    logFile = null;
    try {
      if (logWriter != null) {
        logWriter.close();
      }
      logWriter = null;
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Errors always go to logcat, whatever openLog says.
   */
  public static void e(String tag, String message) {
    Log.e(tag, message);
    if (logWriter != null) {
      writeLogLine("E", tag, message);
    }
  }

  /**
   * Only the message goes to the file; the throwable's stack trace goes to logcat alone.
   */
  public static void e(String tag, String message, Throwable e) {
    Log.e(tag, message, e);
    if (logWriter != null) {
      writeLogLine("E", tag, message);
    }
  }

  public static void enableOpenLog(boolean isOpen) {
    Log.i("Logger", "enableOpenLog:" + isOpen);
    openLog = isOpen;
  }

  /**
   * Always closes the current writer first. Passing true opens a fresh file and needs initialize
   * to have run, since createLogFile reads context and processName. Passing false also resets the
   * index and count, so the next enabled file has no suffix.
   */
  public static synchronized void enableOpenLogFile(boolean isOpen) {
    Log.i("Logger", "enableOpenLogFile:" + isOpen);
    if (logWriter != null) {
      try {
        logWriter.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
      logWriter = null;
    }
    if (isOpen) {
      createLogFile();
    } else {
      logFileIndex = 0;
      writtenCount = 0;
    }
  }

  public static void i(String tag, String message) {
    if (openLog) {
      Log.i(tag, message);
    }
    if (logWriter != null) {
      writeLogLine("I", tag, message);
    }
  }

  /**
   * Only the first call has any effect. File logging and logcat output for d, i and v are both
   * turned on when the enable_logger_file resource is true or the app is debuggable.
   */
  public static void initialize(Context context) {
    if (initialized) {
      return;
    }
    initialized = true;
    pid = Process.myPid();
    processName = ProcessNameHelper.getProcessName(context);
    logFileIndex = 0;
    Logger.context = context;

    if (isLogFileEnabled(context) || isDebuggable(context)) {
      Log.i("Logger", "initialize in debug");
      openLog = true;
      createLogFile();
    } else {
      Log.i("Logger", "initialize in release");
      openLog = false;
    }
  }

  /**
   * Passes each plain file in the log directory to CrashAgent for upload. Files are left in place,
   * and each result is only written to logcat.
   */
  public static void uploadAllFiles() {
    if (context == null) return;
    File oasisLogDir = context.getExternalFilesDir("OasisNativeLogs");
    if (oasisLogDir == null) {
      Log.e("Logger", "Open 'OasisNativeLogs' Dir Failed !!!!!!!!!!!!!!!!");
      return;
    }

    File[] logFiles = oasisLogDir.listFiles();
    for (int i = 0; logFiles != null && i < logFiles.length; i++) {
      if (logFiles[i].isDirectory()) {
        continue;
      }
      String fileName = logFiles[i].getName();
      CrashAgent.getInstance().uploadFileAtPath("log", "custom", "{}", logFiles[i].getAbsolutePath(), new CrashListener(){
         @Override
         public void onUploadFile(String message) {
            Log.i("Logger","onUploadFile:"+message);
         }
       });
    }
  }

  public static void v(String tag, String message) {
    if (openLog) {
      Log.v(tag, message);
    }
    if (logWriter != null) {
      writeLogLine("V", tag, message);
    }
  }

  /**
   * Warnings always go to logcat, whatever openLog says.
   */
  public static void w(String tag, String message) {
    Log.w(tag, message);
    if (logWriter != null) {
      writeLogLine("W", tag, message);
    }
  }

}
