/*
 * Holds one log entry, with its time, text and type, and makes it parcelable so that lists of
 * entries can travel as intent extras to the debug panel. writeToParcel and the Parcel constructor
 * must handle the three strings in the same order.
 */
package com.bytedance.cloudplay.bussiness.debug;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 日志Bean
 */
public class LogBean implements Parcelable {



    /*公有的序列化接口，用于反序列化对象*/
    public static final Creator<LogBean> CREATOR = new Creator<LogBean>() {
        /*反序列化对象，必须返回一个实现了Parcelable对象*/
        @Override
        public LogBean createFromParcel(Parcel in) {
            // Rebuilds an entry through the Parcel constructor, which reads the fields in the
            // order writeToParcel wrote them.
            return new LogBean(in);
        }

        /*创建对象数组，数组的大小为参数*/
        @Override
        public LogBean[] newArray(int size) {
            return new LogBean[size];
        }
    };

    /**
     * 时间
     */
    public String time;

    /**
     * 日志内容
     */
    public String data;
    /**
     * 日志类型
     */
    public String type;



    /**
     * 构造
     */
    public LogBean(String time, String data, String type) {
        this.time = time;
        this.data = data;
        this.type = type;
    }
    /**
     * Reads time, data, then type, mirroring writeToParcel; changing one order without the other
     * would swap the fields.
     */
    public LogBean(Parcel in) {
        time = in.readString();
        data = in.readString();
        type = in.readString();
    }



    /**
     * getter
     */
    public String getData() {
        return data;
    }
    public String getTime() {
        return time;
    }
    public String getType() {
        return type;
    }

    /**
     * setter
     */
    public void setData(String data) {
        this.data = data;
    }
    public void setTime(String time) {
        this.time = time;
    }
    public void setType(String type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // Returns 0 because an entry holds only strings and no file descriptors.
        return 0;
    }

    /*将对象转为字节流写入到一个Parcel中*/
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(time);
        dest.writeString(data);
        dest.writeString(type);
    }
}
