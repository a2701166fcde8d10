/*
 * Connects this process to a remote message service over binders. Outgoing calls go through
 * messageService, which attachBinder builds from the remote binder. Incoming calls arrive on
 * serviceStub, whose binder getBinder hands to the other side. Outgoing shared-memory streams are
 * SharedMemoryWriters kept in streams; incoming ones become DataStreamReaders kept in readers,
 * which remove themselves through onClosed. Binder death and release both close every stream;
 * release also drops the callback and the service.
 */
package com.bytedance.cloudplay.bytemsgsdk;

import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.bytedance.cloudplay.bytemsgsdk.api.KeyValueListener;
import com.bytedance.cloudplay.bytemsgsdk.api.MessageType;
import com.bytedance.cloudplay.bytemsgsdk.api.StreamListener;
import com.bytedance.cloudplay.bytemsgsdk.protocol.ByteMsgInterface;
import com.bytedance.cloudplay.bytemsgsdk.protocol.ILockInterface;
import com.bytedance.cloudplay.bytemsgsdk.util.Logger2;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MessageClient implements DataStreamReader.CloseCallback {

    /**
     * Outgoing writers keyed by stream id, which is the shared-memory name; a concurrent map
     * because both callers and incoming binder calls reach these maps.
     */
    private ConcurrentHashMap<String, SharedMemoryWriter> streams = new ConcurrentHashMap<String, SharedMemoryWriter>();
    /**
     * Incoming readers keyed by stream id: added by addIncomingStream, removed by onClosed,
     * emptied by closeAllStreams.
     */
    private ConcurrentHashMap<String, DataStreamReader> readers = new ConcurrentHashMap<String, DataStreamReader>();
    /**
     * Null until attachBinder and again after release; every outgoing call checks it first.
     */
    private ByteMsgInterface messageService;
    private KeyValueListener listener;
    private Callback2 callback;
    public MessageClient() {
    }

    // Binder endpoint through which the remote side delivers messages and incoming streams.
    private ByteMsgInterface.Stub serviceStub = new ByteMsgInterface.Stub() {
        @Override
        public void sendMessage(String sourceId, String targetId, String json) throws RemoteException {
            dispatchMessage(sourceId, targetId, json);
        }

        @Override
        public void sendDescriptor(String streamId, int bufferSize, ParcelFileDescriptor fd, ILockInterface lock) throws RemoteException {
            addIncomingStream(streamId, bufferSize, fd, lock);
        }

        @Override
        public void unsubscribe(String key, String value) {
            if(listener != null) {
                listener.onEvent(key, value);
            }
        }
    };

    public IBinder getBinder() {
        return serviceStub.asBinder();
    }

    public void attachBinder(IBinder binder) {
        // The watcher is not kept in a field; its callback closes all streams when the remote
        // process dies.
        messageService = ByteMsgInterface.Stub.asInterface(binder);
        new BinderDeathWatcher(binder, new BinderDeathWatcher.DeathCallback() {
            @Override
            public void onBinderDied() {
                Logger2.error("msg binder died.");
                MessageClient.this.onBinderDied();
            }
        });
    }

    public interface Callback2 {
        public void onMessage(String userId, String json, String from);
        public void onStreamAdded(String streamId);
        public void onError(int type, String error);
    }

    public void setCallback(Callback2 cb) {
        callback = cb;
    }

    /**
     * With no callback set, the message is dropped.
     */
    private void dispatchMessage(String userId, String json, String source) {
        if(callback != null) {
            callback.onMessage(userId, json, source);
        }
    }


    /**
     * After this, sendMessage returns -1 with no onError, because both the callback and the
     * service are null.
     */
    public void release() {
        closeAllStreams();
        callback = null;
        messageService = null;
    }

    private void closeAllStreams() {
        // Removing entries inside closeStream while iterating is allowed because ConcurrentHashMap
        // iterators are weakly consistent and do not throw ConcurrentModificationException.
        Set<String> ids = streams.keySet();
        Iterator<String> iterator = ids.iterator();
        while(iterator.hasNext()) {
            String key = iterator.next();
            closeStream(key, true);
        }
        for(DataStreamReader reader : readers.values()) {
            reader.close();
        }
        readers.clear();
    }

    /**
     * The writer's shared-memory name becomes the returned id. If there is no service, or
     * sendDescriptor throws, the stream stays registered locally and its id is still returned, but
     * the remote side never receives it.
     */
    public String createDataStream(int bufferSize) {
        SharedMemoryWriter stream = new SharedMemoryWriter(bufferSize);
        String streamId = stream.getSharedMemoryName();
        ParcelFileDescriptor fd = stream.getParcelFileDescriptor();
        ILockInterface lock = stream.getFlowControl();
        // It is registered before the descriptor is sent, so writeStream works as soon as the id
        // is returned.
        streams.put(streamId, stream);
        Logger2.warn("createDataStream:streamId=" + streamId + ", capacity=" + bufferSize);
        if(messageService != null) {
            try {
                messageService.sendDescriptor(streamId, bufferSize, fd, lock);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return streamId;
    }

    /**
     * Returns the writer's own result, or -1 when the id is unknown or already closed.
     */
    public int writeStream(String streamId, byte[] data, int len, int offset) {
        SharedMemoryWriter stream = streams.get(streamId);
        if(stream != null) {
            return stream.write(data, len, offset);
        }
        return -1;
    }

    public void closeStream(String streamId, boolean forceClose) {
        // Removing before shutdown makes a second close of the same id a no-op.
        SharedMemoryWriter removed = streams.remove(streamId);
        if(removed != null) {
            removed.shutdown(forceClose);
        }
    }

    /**
     * Only readers that already exist are affected; a listener set before that stream's descriptor
     * arrives is dropped.
     */
    public void setStreamDataListener(String streamId, StreamListener listener) {
        DataStreamReader reader = readers.get(streamId);
        if(reader != null) {
            reader.setListener(listener);
        }
    }

    private void addIncomingStream(String streamId, int capacity, ParcelFileDescriptor fd, ILockInterface lock) {
        Logger2.warn("onDataStreamAdd, streamId:" + streamId + ", capacity:" + capacity);
        // The reader is registered and onStreamAdded is fired before start(), so the callback can
        // attach a listener through setStreamDataListener first.
        DataStreamReader stream = new DataStreamReader(streamId, capacity, fd, lock);
        stream.setCloseCallback(this);
        readers.put(streamId, stream);
        if(callback != null) {
            callback.onStreamAdded(streamId);
        }
        stream.start();
    }

    /**
     * Returns 0 on success and -1 otherwise, reporting error type 3. For example, sending from
     * CLIENT to CLIENT with a service attached skips the remote call and reports "can't send
     * message to self.".
     */
    public int sendMessage(MessageType.Source source, MessageType.Source target, String message) {
        if(messageService != null && source != target) {
            try {
                messageService.sendMessage(source.value, target.value, message);
                return 0;
            } catch (RemoteException e) {
                e.printStackTrace();
                if(callback != null) {
                    callback.onError(3, e.getMessage());
                }
                return -1;
            }
        }
        if(callback != null) {
            // The null service is checked first, so when both conditions hold the text is
            // "messenger null".
            callback.onError(3, messageService == null?"messenger null":"can't send message to self.");
        }
        return -1;
    }

    @Override
    public void onClosed(String streamId) {
        // The reader calls this through the close callback set in addIncomingStream.
        readers.remove(streamId);
    }

    /**
     * Passes the key and value to the remote unsubscribe method. It does nothing when no service
     * is attached, and reports type 3 only when the call throws.
     */
    public void sendText(String key, String value) {
        try {
            if(messageService != null) {
                messageService.unsubscribe(key, value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
            if(callback != null) {
                callback.onError(3, "messenger null");
            }
        }
    }

    private void onBinderDied() {
        // messageService is not cleared here, so later calls hit the dead binder, throw a
        // RemoteException and take the error paths.
        closeAllStreams();
    }

    public void setMessageListener(KeyValueListener listener) {
        this.listener = listener;
    }
}
