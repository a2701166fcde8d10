/*
 * Callback contract for application-wide events such as create, terminate, memory pressure and
 * foreground or background changes, each with an empty default.
 */
package com.lannorio.android;

import android.app.Application;
import android.content.Context;

public interface ApplicationListener {
  default void onBackground(){
  }

  default void onForeground(){
  }

  default void onApplicationCreate(Application application){
  }

  default void onTerminate(Application application){

  }

  default void onLowMemory(Application application){

  }

  default void onTrimMemory(Application application, int level){

  }

  default void attachBaseContext(Context base){

  }

}
