/*
 * Optional channel that carries keyed messages over one TCP socket to a fixed host. It does
 * nothing unless enableTcpSimulation is true. sendData frames each message as total length, key
 * length, key bytes, data length and data, with every length a big-endian 4-byte int. The receive
 * loops read that same frame and pass the key and payload to ReceiveDataService.dispatchByKey. The
 * sender and both receivers share one static socket, and createClient and closeClient are
 * synchronized on the class. Any I/O error closes the socket, so the next call reconnects.
 */
package com.elderex.p6cloudgame.service;

import android.app.Activity;

import com.elderex.p6cloudgame.activity.GameActivity;
import com.elderex.p6cloudgame.utils.LogUtil;
import com.elderex.p6cloudgame.utils.TagUtil;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;

public class TCPSimulationService {
    private static final String LOG_TAG = TagUtil.buildTag(TCPSimulationService.class.getSimpleName());

    public static boolean enableTcpSimulation = false;
    private static Socket client = null;
    public TCPSimulationService(){};
    public static void sendData(String key, byte[] data) {
        if (!enableTcpSimulation) return;

        // Uses the platform default charset, the same one new String(key) uses when receiving.
        byte[] keyBytes = key.getBytes();
        int keyLen = keyBytes.length;
        byte[] keyLenBytes = ByteBuffer.allocate(4).putInt(keyLen).array();
        byte[] dataLenBytes = ByteBuffer.allocate(4).putInt(data.length).array();
        // The total counts its own 4 bytes. For example, key "abc" with 10 data bytes gives 3 + 8
        // + 4 + 10 = 25.
        int payloadLen = keyBytes.length + 8 + 4 + data.length;
        byte[] header = ByteBuffer.allocate(4).putInt(payloadLen).array();
        byte[] payload = new byte[payloadLen];
        // Byte offsets in the frame: 0 total length, 4 key length, 8 key, 8+keyLen data length,
        // 12+keyLen data.
        System.arraycopy(header, 0, payload, 0, 4);
        System.arraycopy(keyLenBytes, 0, payload, 4, 4);
        System.arraycopy(keyBytes, 0, payload, 8, keyBytes.length);
        System.arraycopy(dataLenBytes, 0, payload, keyBytes.length + 8, 4);
        System.arraycopy(data, 0, payload, keyBytes.length + 12, data.length);

        LogUtil.i(LOG_TAG, "send data, key:" + key);
        LogUtil.i(LOG_TAG, "send key len:" + keyLen);
        LogUtil.i(LOG_TAG, "send valid data len:" + data.length);
        LogUtil.i(LOG_TAG, "send total data len:" + payloadLen);
        // Connects lazily. If connecting still fails, the message is dropped after logging.
        if (client == null) {
            createClient();
        }
        if (client == null) return;
        try {
            // On a write error the socket is closed, so the next send reconnects.
            client.getOutputStream().write(payload);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(LOG_TAG, "send data error, key:" + key + " error:" + e.getMessage());
            closeClient();
        }
    }

    /**
     * Loops until the stream fails or ends, blocking the calling thread the whole time.
     */
    public static void startReceiveData(GameActivity activity) {
        if (!enableTcpSimulation) return;
        if (client == null) {
            createClient();
        }
        if (client == null) return;
       try {
           while (true) {
               InputStream inputStream = client.getInputStream();
               byte[] headLen = readBytes(inputStream, 4);
               // totalLen serves as the upper bound for the key and data lengths read below.
               int totalLen = ByteBuffer.wrap(headLen).getInt();
               byte[] keyLen = readBytes(inputStream, 4);
               int keyLenLen = keyLen.length;
               int keyLenL = ByteBuffer.wrap(keyLen).getInt();
               LogUtil.i(LOG_TAG, "receive key len:" + keyLenL);
               // The check uses long arithmetic so a huge keyLenL cannot overflow. For example,
               // totalLen 25 allows keyLenL up to 13.
               if (keyLenL < 0 || (long) keyLenL + 12 > totalLen) {
                   throw new IOException("invalid key len:" + keyLenL);
               }
               byte[] key = readBytes(inputStream, keyLenL);
               String keyStr = new String(key);
               LogUtil.i(LOG_TAG, "receive key:" + keyStr);
               byte[] lenOfData = readBytes(inputStream, 4);
               int dataLenLen = lenOfData.length;
               int dataLenL = ByteBuffer.wrap(lenOfData).getInt();
               LogUtil.i(LOG_TAG, "receive data len:" + dataLenL);
               // The same bound, now including the data. With totalLen 25 and keyLenL 3, the data
               // may be at most 10 bytes.
               if (dataLenL < 0 || (long) keyLenL + 12 + dataLenL > totalLen) {
                   throw new IOException("invalid data len:" + dataLenL);
               }
               byte[] data = readBytes(inputStream, dataLenL);
               ReceiveDataService.dispatchByKey(activity, keyStr, data);
           }
       } catch (IOException e) {
           e.printStackTrace();
           LogUtil.e(LOG_TAG, "receive data error, error:" + e.getMessage());
           closeClient();
       }
    }

    /**
     * The same frame loop as startReceiveData, but it takes any Activity to dispatch with.
     */
    public static void startReceiveDataTemp(Activity activity) {
        if (!enableTcpSimulation) return;
        if (client == null) {
            createClient();
        }
        if (client == null) return;
       try {
           while (true) {
               InputStream inputStream = client.getInputStream();
               byte[] headLen = readBytes(inputStream, 4);
               int totalLen = ByteBuffer.wrap(headLen).getInt();
               byte[] keyLen = readBytes(inputStream, 4);
               int keyLenLen = keyLen.length;
               int keyLenL = ByteBuffer.wrap(keyLen).getInt();
               LogUtil.i(LOG_TAG, "receive key len:" + keyLenL);
               if (keyLenL < 0 || (long) keyLenL + 12 > totalLen) {
                   throw new IOException("invalid key len:" + keyLenL);
               }
               byte[] key = readBytes(inputStream, keyLenL);
               String keyStr = new String(key);
               LogUtil.i(LOG_TAG, "receive key:" + keyStr);
               byte[] lenOfData = readBytes(inputStream, 4);
               int dataLenLen = lenOfData.length;
               int dataLenL = ByteBuffer.wrap(lenOfData).getInt();
               LogUtil.i(LOG_TAG, "receive data len:" + dataLenL);
               if (dataLenL < 0 || (long) keyLenL + 12 + dataLenL > totalLen) {
                   throw new IOException("invalid data len:" + dataLenL);
               }
               byte[] data = readBytes(inputStream, dataLenL);
               ReceiveDataService.dispatchByKey(activity, keyStr, data);
           }
       } catch (IOException e) {
           e.printStackTrace();
           LogUtil.e(LOG_TAG, "receive data error, error:" + e.getMessage());
           closeClient();
       }
    }

    /**
     * Loops because read may return fewer bytes than requested, and each read asks for at most
     * 8192 bytes. len 0 returns an empty array without reading, and end of stream before len bytes
     * throws EOFException.
     */
    private static byte[] readBytes(InputStream in, int len) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 8192));
        byte[] buf = new byte[8192];
        int remaining = len;
        while (remaining > 0) {
            int readOnce = in.read(buf, 0, Math.min(buf.length, remaining));
            if (readOnce < 0) {
                throw new EOFException("connection closed");
            }
            out.write(buf, 0, readOnce);
            remaining -= readOnce;
        }
        return out.toByteArray();
    }

    /**
     * Synchronized with createClient so a reconnect cannot interleave with closing the socket.
     */
    private static synchronized void closeClient() {
        if (client == null) return;
        try {
            client.close();
        } catch (IOException e) {
            LogUtil.e(LOG_TAG, e.getMessage());
        }
        client = null;
    }

    /**
     * On failure client stays null, which is why every caller checks it again after calling this.
     */
    public static synchronized void createClient() {
        if (!enableTcpSimulation) return;
        if (client != null) return;
        try {
            client = new Socket("10.78.147.147", 9999);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            LogUtil.e(LOG_TAG, e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.e(LOG_TAG, e.getMessage());
        }
    }
}
