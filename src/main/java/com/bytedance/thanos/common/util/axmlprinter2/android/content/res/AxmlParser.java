package com.bytedance.thanos.common.util.axmlprinter2.android.content.res;

import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Pull parser over a compiled (binary) Android XML file such as an APK's AndroidManifest.xml.
 * Events and accessors follow XmlPullParser: START_DOCUMENT, then START_TAG, END_TAG and TEXT,
 * then END_DOCUMENT; namespace declarations are counted per depth.
 */
public class AxmlParser {
    private static final int CHUNK_STRING_POOL = 0x0001;
    private static final int CHUNK_XML = 0x0003;
    private static final int CHUNK_START_NAMESPACE = 0x0100;
    private static final int CHUNK_END_NAMESPACE = 0x0101;
    private static final int CHUNK_START_TAG = 0x0102;
    private static final int CHUNK_END_TAG = 0x0103;
    private static final int CHUNK_TEXT = 0x0104;
    private static final int UTF8_FLAG = 0x100;

    private ByteBuffer buffer;
    private String[] strings = new String[0];
    private boolean started;
    private boolean pendingDepthDecrement;
    private int depth;
    /** Declared namespaces, in order: prefix, uri and the depth of the element they belong to. */
    private final List<int[]> namespaces = new ArrayList<>();
    private int eventType = -1;
    private int nameIndex = -1;
    private int namespaceIndex = -1;
    private int textIndex = -1;
    /** Five ints per attribute: namespace, name, raw value, type, data. */
    private int[] attributes = new int[0];

    public void open(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            out.write(chunk, 0, n);
        }
        buffer = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        if (buffer.remaining() < 8 || (buffer.getShort(0) & 0xffff) != CHUNK_XML) {
            throw new IOException("not a binary xml file");
        }
        buffer.position(buffer.getShort(2) & 0xffff);
        started = false;
        depth = 0;
        namespaces.clear();
    }

    public int next() throws IOException {
        if (buffer == null) {
            throw new IOException("parser not opened");
        }
        if (!started) {
            started = true;
            return eventType = XmlPullParser.START_DOCUMENT;
        }
        if (pendingDepthDecrement) {
            pendingDepthDecrement = false;
            depth--;
        }
        while (buffer.remaining() >= 8) {
            int start = buffer.position();
            int type = buffer.getShort(start) & 0xffff;
            int headerSize = buffer.getShort(start + 2) & 0xffff;
            int size = buffer.getInt(start + 4);
            if (size < 8 || start + size > buffer.limit()) {
                throw new IOException("bad chunk at " + start);
            }
            buffer.position(start + size);
            int body = start + headerSize;
            switch (type) {
                case CHUNK_STRING_POOL:
                    readStringPool(start);
                    break;
                case CHUNK_START_NAMESPACE:
                    namespaces.add(new int[]{buffer.getInt(body), buffer.getInt(body + 4), depth + 1});
                    break;
                case CHUNK_END_NAMESPACE:
                    // Comes after the end of the element that declared it.
                    if (!namespaces.isEmpty()) {
                        namespaces.remove(namespaces.size() - 1);
                    }
                    break;
                case CHUNK_START_TAG: {
                    namespaceIndex = buffer.getInt(body);
                    nameIndex = buffer.getInt(body + 4);
                    int attributeStart = buffer.getShort(body + 8) & 0xffff;
                    int attributeSize = buffer.getShort(body + 10) & 0xffff;
                    int count = buffer.getShort(body + 12) & 0xffff;
                    attributes = new int[count * 5];
                    for (int i = 0; i < count; i++) {
                        int at = body + attributeStart + i * attributeSize;
                        attributes[i * 5] = buffer.getInt(at);
                        attributes[i * 5 + 1] = buffer.getInt(at + 4);
                        attributes[i * 5 + 2] = buffer.getInt(at + 8);
                        attributes[i * 5 + 3] = buffer.get(at + 15) & 0xff;
                        attributes[i * 5 + 4] = buffer.getInt(at + 16);
                    }
                    depth++;
                    return eventType = XmlPullParser.START_TAG;
                }
                case CHUNK_END_TAG:
                    namespaceIndex = buffer.getInt(body);
                    nameIndex = buffer.getInt(body + 4);
                    attributes = new int[0];
                    pendingDepthDecrement = true;
                    return eventType = XmlPullParser.END_TAG;
                case CHUNK_TEXT:
                    textIndex = buffer.getInt(body);
                    return eventType = XmlPullParser.TEXT;
                default:
                    break;
            }
        }
        return eventType = XmlPullParser.END_DOCUMENT;
    }

    private void readStringPool(int start) {
        int count = buffer.getInt(start + 8);
        int flags = buffer.getInt(start + 16);
        int stringsStart = start + buffer.getInt(start + 20);
        int offsets = start + (buffer.getShort(start + 2) & 0xffff);
        boolean utf8 = (flags & UTF8_FLAG) != 0;
        strings = new String[count];
        for (int i = 0; i < count; i++) {
            int at = stringsStart + buffer.getInt(offsets + i * 4);
            if (utf8) {
                at += (buffer.get(at) & 0x80) != 0 ? 2 : 1;
                int length = buffer.get(at) & 0xff;
                if ((length & 0x80) != 0) {
                    length = ((length & 0x7f) << 8) | (buffer.get(at + 1) & 0xff);
                    at += 2;
                } else {
                    at += 1;
                }
                byte[] bytes = new byte[length];
                for (int b = 0; b < length; b++) {
                    bytes[b] = buffer.get(at + b);
                }
                strings[i] = new String(bytes, StandardCharsets.UTF_8);
            } else {
                int length = buffer.getShort(at) & 0xffff;
                if ((length & 0x8000) != 0) {
                    length = ((length & 0x7fff) << 16) | (buffer.getShort(at + 2) & 0xffff);
                    at += 4;
                } else {
                    at += 2;
                }
                char[] chars = new char[length];
                for (int c = 0; c < length; c++) {
                    chars[c] = (char) buffer.getShort(at + c * 2);
                }
                strings[i] = new String(chars);
            }
        }
    }

    private String string(int index) {
        return index >= 0 && index < strings.length ? strings[index] : null;
    }

    private String prefixOf(int uriIndex) {
        if (uriIndex < 0) {
            return null;
        }
        for (int i = namespaces.size() - 1; i >= 0; i--) {
            if (namespaces.get(i)[1] == uriIndex) {
                return string(namespaces.get(i)[0]);
            }
        }
        return null;
    }

    public int getDepth() {
        return depth;
    }

    public String getName() {
        return string(nameIndex);
    }

    public String getPrefix() {
        return prefixOf(namespaceIndex);
    }

    public String getText() {
        return string(textIndex);
    }

    /** Namespaces declared at or above the given depth. */
    public int getNamespaceCount(int atDepth) {
        int count = 0;
        for (int[] namespace : namespaces) {
            if (namespace[2] <= atDepth) {
                count++;
            }
        }
        return count;
    }

    public String getNamespacePrefix(int index) {
        return string(namespaces.get(index)[0]);
    }

    public String getNamespaceUri(int index) {
        return string(namespaces.get(index)[1]);
    }

    public int getAttributeCount() {
        return attributes.length / 5;
    }

    public String getAttributePrefix(int index) {
        return prefixOf(attributes[index * 5]);
    }

    public String getAttributeName(int index) {
        return string(attributes[index * 5 + 1]);
    }

    public int getAttributeValueType(int index) {
        return attributes[index * 5 + 3];
    }

    public int getAttributeValueData(int index) {
        return attributes[index * 5 + 4];
    }

    /** The string value: the raw value, else the string the data points at. */
    public String getAttributeValue(int index) {
        String raw = string(attributes[index * 5 + 2]);
        return raw != null ? raw : string(attributes[index * 5 + 4]);
    }
}
