/*
 * Base for named, prioritized Runnables. Subclasses supply execute. run wraps it with start and
 * end logs and catches any Exception, so a failing task is logged instead of ending the thread
 * that runs it. Ordering and equality are separate: compareTo uses only priority, while equals and
 * hashCode use only the class and the name.
 */
package app.task;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.util.Objects;

import plugin.util.LogTag;
import plugin.util.LogUtils2;

public abstract class PriorityTask implements Runnable, Comparable<Object> {
    public String name;
    public int priority=0;
    public static final String TAG =LogTag.wrapTag("TaskRunnable");
    public PriorityTask(String name,int priority){
        this.name=name;
        this.priority=priority;
    }

    // higher priority sorts first
    @Override
    public int compareTo(Object o) {
        // Example: with this at 5 and the other at 2, the result is 2-5 = -3, so the priority-5
        // task sorts first. Objects that are not PriorityTasks compare as 0.
        if(o instanceof PriorityTask) return ((PriorityTask) o).priority-this.priority;
        return 0;
    }
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true; //地址相等
        if (obj == null)
            return false;//非空性：对于任意非空引用x，x.equals(null)应该返回false。
        if (getClass() != obj.getClass())
            return false;//类型相等
        PriorityTask other = (PriorityTask) obj;//转型
        return TextUtils.equals(name, other.name);//名字相等
    }
    @Override
    public int hashCode() {
        // Before KitKat, name.hashCode() throws on a null name, while Objects.hash accepts null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return Objects.hash(name);
        } else {
            return name.hashCode();
        }
    }
    @Override
    public void run(){
        LogUtils2.verbose(TAG,  "start run ["+name+"] "+priority);
        try {
            execute();
        }catch (Exception e){
            Log.e(TAG,"run["+name+"] ",e);
        }
        LogUtils2.verbose(TAG,  "end run ["+name+"]");
    }
    public String getName(){
        return name==null?"":name;
    }
    public abstract void execute();
}
