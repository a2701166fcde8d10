// Stand-in for the speech engine SDK (outside code, not served): a plain engine that records the
// microphone (16 kHz mono PCM) between the start (1000) and stop (1100) directives into
// <asr_rec_path>/rec_<reqid>.wav and reports to its listener: engine start (1001), volume (1600,
// when enable_get_volume is set), the final result (1204) and engine stop (1002); cancel (1001)
// drops the recording. Recognition itself is the speech service's (a host this build has not), so
// the result names the request and carries no text.
package com.bytedance.speech.speechengine;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Each createEngine call returns the next handle with an empty options map, and setOption calls on
 * an unknown handle are ignored. initEngine marks one handle as the single ready one, so
 * initialising a second handle replaces the first, and directives on any other handle return -700.
 * A second start returns -701, and a microphone that fails to open returns -702. Stop with no
 * recording returns -703, but cancel returns 0. The recording keeps all of its PCM in memory until
 * stop or cancel. Volume messages come from the recording thread, and every other message comes
 * from the thread that sends the directive.
 */
public class SpeechEngine {
    private static final int SAMPLE_RATE = 16000;
    private static final int DIRECTIVE_START = 1000;
    private static final int DIRECTIVE_CANCEL = 1001;
    private static final int DIRECTIVE_STOP = 1100;
    private static final int DIRECTIVE_SYNC_STOP = 2001;
    private static final int MSG_ENGINE_START = 1001;
    private static final int MSG_ENGINE_STOP = 1002;
    private static final int MSG_ERROR = 1003;
    private static final int MSG_FINAL_RESULT = 1204;
    private static final int MSG_VOLUME = 1600;

    public interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    private final Map<Long, Map<String, Object>> options = new HashMap<>();
    private long nextHandle = 1;
    private long readyHandle = -1;
    private SpeechListener listener;
    private Recording recording;

    public synchronized long createEngine() {
        long handle = nextHandle++;
        options.put(handle, new HashMap<>());
        return handle;
    }

    public synchronized void setOptionString(long handle, String key, String value) {
        option(handle, key, value);
    }

    public synchronized void setOptionInt(long handle, String key, int value) {
        option(handle, key, value);
    }

    public synchronized void setOptionBoolean(long handle, String key, boolean value) {
        option(handle, key, value);
    }

    private void option(long handle, String key, Object value) {
        Map<String, Object> map = options.get(handle);
        if (map != null) {
            map.put(key, value);
        }
    }

    /** 0 when the handle is known and names the asr engine and its recording directory. */
    public synchronized int initEngine(long handle) {
        Map<String, Object> map = options.get(handle);
        if (map == null) {
            return -1;
        }
        if (!"asr".equals(map.get("engine_name")) || !(map.get("asr_rec_path") instanceof String)) {
            return -2;
        }
        readyHandle = handle;
        return 0;
    }

    /** Forgets the handle and its options; later calls on it are refused. */
    public synchronized void destroyEngine(long handle) {
        options.remove(handle);
        if (handle == readyHandle) {
            readyHandle = -1;
        }
    }

    public synchronized void setListener(SpeechListener listener) {
        this.listener = listener;
    }

    public synchronized int sendDirective(long handle, int directive, String data) {
        if (handle != readyHandle) {
            return -700;
        }
        switch (directive) {
            case DIRECTIVE_SYNC_STOP:
                return 0;
            case DIRECTIVE_START:
                if (recording != null) {
                    return -701;
                }
                recording = new Recording(options.get(handle));
                if (!recording.start()) {
                    recording = null;
                    return -702;
                }
                send(MSG_ENGINE_START, new JSONObject(map("reqid", recordingId())).toString());
                return 0;
            case DIRECTIVE_STOP:
            case DIRECTIVE_CANCEL:
                if (recording == null) {
                    return directive == DIRECTIVE_CANCEL ? 0 : -703;
                }
                Recording finished = recording;
                recording = null;
                finished.finish(directive == DIRECTIVE_STOP);
                return 0;
            default:
                return -1;
        }
    }

    private String recordingId() {
        return recording == null ? "" : recording.reqid;
    }

    private static Map<String, Object> map(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    private void send(int type, String text) {
        SpeechListener target = listener;
        if (target != null) {
            byte[] data = text.getBytes(StandardCharsets.UTF_8);
            target.onSpeechMessage(type, data, data.length);
        }
    }

    /** One recording from start to stop or cancel, read on its own thread. */
    private final class Recording implements Runnable {
        final String reqid = UUID.randomUUID().toString().replace("-", "");
        private final File dir;
        private final boolean reportVolume;
        private final ByteArrayOutputStream pcm = new ByteArrayOutputStream();
        private AudioRecord recorder;
        private Thread thread;
        private volatile boolean running;

        Recording(Map<String, Object> options) {
            dir = new File((String) options.get("asr_rec_path"));
            reportVolume = Boolean.TRUE.equals(options.get("enable_get_volume"));
        }

        boolean start() {
            int size = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT), 3200);
            try {
                recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size);
                recorder.startRecording();
            } catch (RuntimeException e) {
                release();
                return false;
            }
            running = true;
            thread = new Thread(this, "SpeechEngine-record");
            thread.start();
            return true;
        }

        @Override
        public void run() {
            byte[] buf = new byte[3200];
            while (running) {
                int n = recorder.read(buf, 0, buf.length);
                if (n <= 0) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        return;
                    }
                    continue;
                }
                synchronized (pcm) {
                    pcm.write(buf, 0, n);
                }
                if (reportVolume) {
                    send(MSG_VOLUME, String.valueOf(volume(buf, n)));
                }
            }
        }

        void finish(boolean keep) {
            running = false;
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            release();
            if (keep) {
                try {
                    writeWav(new File(dir, "rec_" + reqid + ".wav"));
                    JSONObject result = new JSONObject();
                    result.put("reqid", reqid);
                    result.put("result", new JSONArray().put(new JSONObject().put("text", "")));
                    send(MSG_FINAL_RESULT, result.toString());
                } catch (Exception e) {
                    send(MSG_ERROR, "{\"err_msg\":\"" + e.getMessage() + "\"}");
                }
            }
            send(MSG_ENGINE_STOP, new JSONObject(map("reqid", reqid)).toString());
        }

        private void release() {
            if (recorder != null) {
                try {
                    recorder.stop();
                } catch (RuntimeException ignored) {
                    // not recording
                }
                recorder.release();
                recorder = null;
            }
        }

        /** The mean amplitude of the block, 0 to 100. */
        private double volume(byte[] buf, int n) {
            ByteBuffer samples = ByteBuffer.wrap(buf, 0, n).order(ByteOrder.LITTLE_ENDIAN);
            long sum = 0;
            int count = 0;
            while (samples.remaining() >= 2) {
                sum += Math.abs(samples.getShort());
                count++;
            }
            return count == 0 ? 0 : 100.0 * sum / count / Short.MAX_VALUE;
        }

        private void writeWav(File file) throws Exception {
            byte[] data;
            synchronized (pcm) {
                data = pcm.toByteArray();
            }
            dir.mkdirs();
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + data.length)
                    .put("WAVE".getBytes(StandardCharsets.US_ASCII))
                    .put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1)
                    .putShort((short) 1).putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2)
                    .putShort((short) 16)
                    .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(data.length);
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(header.array());
                out.write(data);
            }
        }
    }
}
