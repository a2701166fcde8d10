package com.bytedance.sync.interfaze;

/** A registered business: sends its data up and reads its latest snapshot. */
public interface BusinessHandle {
    /** One piece of a business's data as it reaches the listener. */
    class DataUpdate {
        public byte[] data;
        public String key;
        public String name;
        public long cursor;
    }

    long getBusinessId();

    /** Sends data to the server for this business. */
    void sendData(byte[] data);

    /** The business's latest device-wide data, or null. */
    DataUpdate queryDeviceSnapshot();

    /** The business's latest data of userId, or null. */
    DataUpdate queryUserSnapshot(String userId);
}
