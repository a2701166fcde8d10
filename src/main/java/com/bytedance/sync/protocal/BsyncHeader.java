/*
 * Defines the header of a sync protocol frame as a Wire protobuf message: an immutable value
 * class, a mutable builder that produces it, and a ProtoAdapter that reads and writes it. Decoding
 * runs the adapter's tag loop into a fresh builder and ends in buildHeader, which rejects a header
 * lacking either required field, version (tag 1) or flag (tag 2). Encoding writes tags 1 to 10 in
 * order, skipping null optional fields, then the infos map under tag 255, then any unknown fields
 * kept from decoding; encodedSize adds up the same pieces. Every method apart from the plain
 * setters and the constructors first asks PatchProxy.proxy for a replacement result and runs its
 * own body only when none comes back.
 */
package com.bytedance.sync.protocal;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

/**
 * All fields are final, so a header cannot change after construction; unset optional fields are
 * null, not their DEFAULT_ values.
 */
public final class BsyncHeader extends Message<BsyncHeader, BsyncHeader.BsyncHeaderBuilder> {
    /**
     * Static field handed to every PatchProxy.proxy call made by the outer class's own methods.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to Message in the constructor, so encoding or decoding any instance goes through
     * BsyncHeaderAdapter.
     */
    public static final ProtoAdapter<BsyncHeader> ADAPTER = new BsyncHeaderAdapter();
    /**
     * Default values per field; neither decode nor buildHeader fills them in, so an absent
     * optional field reads as null rather than as its default.
     */
    public static final ProtocolVersion DEFAULT_VERSION = ProtocolVersion.Unknown;
    public static final FrameType DEFAULT_FLAG = FrameType.None;
    public static final String DEFAULT_UID = "";
    public static final String DEFAULT_DID = "";
    public static final Long DEFAULT_SYNC_ID = Long.valueOf(0);
    public static final AuthorType DEFAULT_BUCKET = AuthorType.Device;
    public static final MergeType DEFAULT_PACKAGE_TYPE = MergeType.Normal;
    public static final CompressType DEFAULT_COMPRESSION = CompressType.Uncompress;
    public static final EncryptType DEFAULT_ENCRYPTION = EncryptType.Plaintext;
    /**
     * Refers to the very same boxed zero as DEFAULT_SYNC_ID.
     */
    public static final Long DEFAULT_TS = DEFAULT_SYNC_ID;
    private static final long serialVersionUID = 0;
    /**
     * Each tag in these annotations must match the tag used in the adapter's decode switch, encode
     * and encodedSize; changing one place without the others breaks round-tripping.
     */
    @WireField(adapter = "com.bytedance.sync.protocal.Bucket#ADAPTER", tag = 6)
    public final AuthorType bucket;
    @WireField(adapter = "com.bytedance.sync.protocal.Compression#ADAPTER", tag = 8)
    public final CompressType compression;
    @WireField(adapter = "com.bytedance.sync.protocal.Encryption#ADAPTER", tag = 9)
    public final EncryptType encryption;
    /**
     * REQUIRED: buildHeader throws when flag is null, and encode writes it without a null check.
     */
    @WireField(adapter = "com.bytedance.sync.protocal.Flag#ADAPTER", label = WireField.Label.REQUIRED, tag = 2)
    public final FrameType flag;
    /**
     * The constructor stores this through Internal.immutableCopyOf, so later edits to a builder's
     * map do not reach the message; equals, hashCode and toString use it without null checks.
     */
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BYTES", keyAdapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 255)
    public final Map<Integer, ByteString> infos;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 4)
    public final String did;
    @WireField(adapter = "com.bytedance.sync.protocal.PackageType#ADAPTER", tag = 7)
    public final MergeType packageType;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 5)
    public final Long syncId;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 10)
    public final Long ts;
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 3)
    public final String uid;
    @WireField(adapter = "com.bytedance.sync.protocal.Version#ADAPTER", label = WireField.Label.REQUIRED, tag = 1)
    public final ProtocolVersion version;

    /**
     * Setters only assign and return this for chaining; nothing is checked until buildHeader, and
     * any field left unset stays null.
     */
    public static final class BsyncHeaderBuilder extends Message.Builder<BsyncHeader, BsyncHeaderBuilder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        public AuthorType bucket;
        public CompressType compression;
        public EncryptType encryption;
        public FrameType flag;
        /**
         * Starts as an empty mutable map so decode can putAll entries straight into it; setInfos
         * replaces it with the caller's map.
         */
        public Map<Integer, ByteString> infos = Internal.newMutableMap();
        public String did;
        public MergeType packageType;
        public Long syncId;
        public Long ts;
        public String uid;
        public ProtocolVersion version;

        @Override
        public BsyncHeader build() {
            // A non-null PatchProxy result is returned as the built header; otherwise building
            // goes through buildHeader, which holds the required-field check.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ec952d69749bd4d5c8c03260bd50edcf");
            if (proxy != null) {
                return (BsyncHeader) proxy.result;
            }
            return buildHeader();
        }

        public BsyncHeaderBuilder setVersion(ProtocolVersion protocolVersion) {
            this.version = protocolVersion;
            return this;
        }

        public BsyncHeaderBuilder setFlag(FrameType frameType) {
            this.flag = frameType;
            return this;
        }

        public BsyncHeaderBuilder setUid(String uid) {
            this.uid = uid;
            return this;
        }

        public BsyncHeaderBuilder setDid(String did) {
            this.did = did;
            return this;
        }

        public BsyncHeaderBuilder setSyncId(Long syncId) {
            this.syncId = syncId;
            return this;
        }

        public BsyncHeaderBuilder setBucket(AuthorType authorType) {
            this.bucket = authorType;
            return this;
        }

        public BsyncHeaderBuilder setPackageType(MergeType mergeType) {
            this.packageType = mergeType;
            return this;
        }

        public BsyncHeaderBuilder setCompression(CompressType compressType) {
            this.compression = compressType;
            return this;
        }

        public BsyncHeaderBuilder setEncryption(EncryptType encryptType) {
            this.encryption = encryptType;
            return this;
        }

        public BsyncHeaderBuilder setTs(Long ts) {
            this.ts = ts;
            return this;
        }

        public BsyncHeaderBuilder setInfos(Map<Integer, ByteString> map) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, "981312f0cd55f19273c15aac3dcb7f0b");
            if (proxy != null) {
                return (BsyncHeaderBuilder) proxy.result;
            }
            // Wire's checkElementsNotNull throws on a null key or value here, at set time rather
            // than at build time.
            Internal.checkElementsNotNull(map);
            // The builder keeps the caller's map itself; the copy into the message happens later,
            // in the constructor.
            this.infos = map;
            return this;
        }

        public BsyncHeader buildHeader() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "ec952d69749bd4d5c8c03260bd50edcf");
            if (proxy != null) {
                return (BsyncHeader) proxy.result;
            }
            // version and flag are the only REQUIRED fields; missingRequiredFields builds an
            // exception naming whichever of them is null, e.g. version set and flag null reports
            // just flag.
            if (this.version == null || this.flag == null) {
                throw Internal.missingRequiredFields(this.version, "version", this.flag, "flag");
            }
            // buildUnknownFields gathers every field added through addUnknownField, during decode
            // or copied in by toBuilder, into one ByteString kept on the message.
            return new BsyncHeader(this.version, this.flag, this.uid, this.did, this.syncId, this.bucket, this.packageType, this.compression, this.encryption, this.ts, this.infos, super.buildUnknownFields());
        }
    }

    /**
     * Holds no state besides mapAdapter, so the single static ADAPTER instance serves every encode
     * and decode call.
     */
    private static final class BsyncHeaderAdapter extends ProtoAdapter<BsyncHeader> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * A protobuf map travels as repeated entry messages, so decode yields one entry per
         * occurrence of tag 255 and encodeWithTag writes one tag-255 entry per pair; an empty map
         * writes nothing.
         */
        private final ProtoAdapter<Map<Integer, ByteString>> mapAdapter = ProtoAdapter.newMapAdapter(ProtoAdapter.INT32, ProtoAdapter.BYTES);

        @Override
        public BsyncHeader decode(ProtoReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, "2e0aaa2dfe9371930b3119599c2e62ee");
            if (proxy != null) {
                return (BsyncHeader) proxy.result;
            }
            BsyncHeaderBuilder bsyncHeaderBuilder = new BsyncHeaderBuilder();
            // beginMessage returns a token that endMessage needs to confirm the message was read
            // up to its end, so the two calls must pair up.
            long beginMessage = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                // nextTag gives -1 once this message's bytes are used up; only then is the builder
                // turned into a header, so a missing version or flag throws at this point.
                if (nextTag == -1) {
                    reader.endMessage(beginMessage);
                    return bsyncHeaderBuilder.buildHeader();
                } else if (nextTag != 255) {
                    switch (nextTag) {
                        case 1:
                            try {
                                bsyncHeaderBuilder.setVersion(ProtocolVersion.ADAPTER.decode(reader));
                                continue;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                // An enum number unknown to ProtocolVersion is kept as a raw
                                // VARINT unknown field instead of failing; version then stays
                                // null, so buildHeader throws unless a later tag 1 carries a known
                                // value.
                                bsyncHeaderBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e.value));
                                continue;
                            }
                        case 2:
                            try {
                                bsyncHeaderBuilder.setFlag(FrameType.ADAPTER.decode(reader));
                                continue;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e2) {
                                bsyncHeaderBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e2.value));
                                continue;
                            }
                        case 3:
                            // Setters overwrite, so when a tag repeats the last occurrence wins,
                            // as protobuf expects for single-valued fields.
                            bsyncHeaderBuilder.setUid(ProtoAdapter.STRING.decode(reader));
                            continue;
                        case 4:
                            bsyncHeaderBuilder.setDid(ProtoAdapter.STRING.decode(reader));
                            continue;
                        case 5:
                            bsyncHeaderBuilder.setSyncId(ProtoAdapter.INT64.decode(reader));
                            continue;
                        case 6:
                            try {
                                bsyncHeaderBuilder.setBucket(AuthorType.ADAPTER.decode(reader));
                                continue;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e3) {
                                // For an optional enum the field simply stays null and the raw
                                // number survives only in unknownFields, which encode writes back
                                // out unchanged.
                                bsyncHeaderBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e3.value));
                                continue;
                            }
                        case 7:
                            try {
                                bsyncHeaderBuilder.setPackageType(MergeType.ADAPTER.decode(reader));
                                continue;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e4) {
                                bsyncHeaderBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e4.value));
                                continue;
                            }
                        case 8:
                            try {
                                bsyncHeaderBuilder.setCompression(CompressType.ADAPTER.decode(reader));
                                continue;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e5) {
                                bsyncHeaderBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e5.value));
                                continue;
                            }
                        case 9:
                            try {
                                bsyncHeaderBuilder.setEncryption(EncryptType.ADAPTER.decode(reader));
                                continue;
                            } catch (ProtoAdapter.EnumConstantNotFoundException e6) {
                                bsyncHeaderBuilder.addUnknownField(nextTag, FieldEncoding.VARINT, Long.valueOf((long) e6.value));
                                continue;
                            }
                        case 10:
                            bsyncHeaderBuilder.setTs(ProtoAdapter.INT64.decode(reader));
                            continue;
                        default:
                            // Unrecognised tags are read with the raw adapter for their wire type
                            // and stored, so a header carrying fields this class does not know
                            // re-encodes with them intact.
                            FieldEncoding peekFieldEncoding = reader.peekFieldEncoding();
                            bsyncHeaderBuilder.addUnknownField(nextTag, peekFieldEncoding, peekFieldEncoding.rawProtoAdapter().decode(reader));
                            continue;
                    }
                } else {
                    // tag 255 carries the infos map
                    bsyncHeaderBuilder.infos.putAll(this.mapAdapter.decode(reader));
                }
            }
        }

        /**
         * LENGTH_DELIMITED because an embedded message is framed by its byte length when it
         * appears as a field of another message.
         */
        public BsyncHeaderAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, BsyncHeader.class);
        }

        @Override
        public void encode(ProtoWriter protoWriter, BsyncHeader bsyncHeader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{protoWriter, bsyncHeader}, this, changeQuickRedirect, false, "b697f9f8502cb8ad0cf5c0a62e75afb6");
            // When PatchProxy returns a result nothing is written at all; the body runs only on a
            // null result.
            if (proxy == null) {
                // version and flag are written without null checks; any header made through
                // buildHeader has both set.
                ProtocolVersion.ADAPTER.encodeWithTag(protoWriter, 1, bsyncHeader.version);
                FrameType.ADAPTER.encodeWithTag(protoWriter, 2, bsyncHeader.flag);
                if (bsyncHeader.uid != null) {
                    ProtoAdapter.STRING.encodeWithTag(protoWriter, 3, bsyncHeader.uid);
                }
                if (bsyncHeader.did != null) {
                    ProtoAdapter.STRING.encodeWithTag(protoWriter, 4, bsyncHeader.did);
                }
                if (bsyncHeader.syncId != null) {
                    ProtoAdapter.INT64.encodeWithTag(protoWriter, 5, bsyncHeader.syncId);
                }
                if (bsyncHeader.bucket != null) {
                    AuthorType.ADAPTER.encodeWithTag(protoWriter, 6, bsyncHeader.bucket);
                }
                if (bsyncHeader.packageType != null) {
                    MergeType.ADAPTER.encodeWithTag(protoWriter, 7, bsyncHeader.packageType);
                }
                if (bsyncHeader.compression != null) {
                    CompressType.ADAPTER.encodeWithTag(protoWriter, 8, bsyncHeader.compression);
                }
                if (bsyncHeader.encryption != null) {
                    EncryptType.ADAPTER.encodeWithTag(protoWriter, 9, bsyncHeader.encryption);
                }
                if (bsyncHeader.ts != null) {
                    ProtoAdapter.INT64.encodeWithTag(protoWriter, 10, bsyncHeader.ts);
                }
                // Writes happen in tag order, with the map last; unknown fields follow after it.
                this.mapAdapter.encodeWithTag(protoWriter, 255, bsyncHeader.infos);
                // unknownFields already hold their own tag and value bytes, so they are appended
                // as they are, keeping decoded but unrecognised fields.
                protoWriter.writeBytes(bsyncHeader.unknownFields());
                return;
            }
        }

        @Override
        public int encodedSize(BsyncHeader bsyncHeader) {
            // Must match exactly the bytes encode writes, field by field with the same null
            // conditions, because Wire uses this value as the length prefix of a nested header.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bsyncHeader}, this, changeQuickRedirect, false, "35b9f7c33f1bd15aaf5b0e145f4c1e15");
            if (proxy != null) {
                return ((Integer) proxy.result).intValue();
            }
            int i = 0;
            int encodedSizeWithTag = ProtocolVersion.ADAPTER.encodedSizeWithTag(1, bsyncHeader.version) + FrameType.ADAPTER.encodedSizeWithTag(2, bsyncHeader.flag) + (bsyncHeader.uid != null ? ProtoAdapter.STRING.encodedSizeWithTag(3, bsyncHeader.uid) : 0) + (bsyncHeader.did != null ? ProtoAdapter.STRING.encodedSizeWithTag(4, bsyncHeader.did) : 0) + (bsyncHeader.syncId != null ? ProtoAdapter.INT64.encodedSizeWithTag(5, bsyncHeader.syncId) : 0) + (bsyncHeader.bucket != null ? AuthorType.ADAPTER.encodedSizeWithTag(6, bsyncHeader.bucket) : 0) + (bsyncHeader.packageType != null ? MergeType.ADAPTER.encodedSizeWithTag(7, bsyncHeader.packageType) : 0) + (bsyncHeader.compression != null ? CompressType.ADAPTER.encodedSizeWithTag(8, bsyncHeader.compression) : 0) + (bsyncHeader.encryption != null ? EncryptType.ADAPTER.encodedSizeWithTag(9, bsyncHeader.encryption) : 0);
            if (bsyncHeader.ts != null) {
                // ts is counted separately through i, which stays 0 when ts is null.
                i = ProtoAdapter.INT64.encodedSizeWithTag(10, bsyncHeader.ts);
            }
            // Example: a header with only version and flag, both enum numbers below 128, costs 2 +
            // 2 = 4 bytes, one key byte and one value byte each; every infos pair adds a two-byte
            // key, since tag 255 as a length-delimited key is 2042.
            return encodedSizeWithTag + i + this.mapAdapter.encodedSizeWithTag(255, bsyncHeader.infos) + bsyncHeader.unknownFields().size();
        }

        @Override
        public BsyncHeader redact(BsyncHeader bsyncHeader) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bsyncHeader}, this, changeQuickRedirect, false, "4041134d63e358c365218af89fbdb83a");
            if (proxy != null) {
                return (BsyncHeader) proxy.result;
            }
            // toBuilder copies every field and the unknown bytes; dropping the unknown fields is
            // the only change, as no field here is marked redacted.
            BsyncHeaderBuilder newBuilder = bsyncHeader.toBuilder();
            newBuilder.clearUnknownFields();
            // Goes through buildHeader, so the required-field check still applies to the redacted
            // copy.
            return newBuilder.buildHeader();
        }
    }

    /**
     * For headers without unknown fields; passes ByteString.EMPTY as the unknown-field bytes.
     */
    public BsyncHeader(ProtocolVersion protocolVersion, FrameType frameType, String uid, String did, Long syncId, AuthorType authorType, MergeType mergeType, CompressType compressType, EncryptType encryptType, Long ts, Map<Integer, ByteString> map) {
        this(protocolVersion, frameType, uid, did, syncId, authorType, mergeType, compressType, encryptType, ts, map, ByteString.EMPTY);
    }

    /**
     * No required-field check happens here; only buildHeader enforces version and flag.
     */
    public BsyncHeader(ProtocolVersion protocolVersion, FrameType frameType, String uid, String did, Long syncId, AuthorType authorType, MergeType mergeType, CompressType compressType, EncryptType encryptType, Long ts, Map<Integer, ByteString> map, ByteString byteString) {
        super(ADAPTER, byteString);
        this.version = protocolVersion;
        this.flag = frameType;
        this.uid = uid;
        this.did = did;
        this.syncId = syncId;
        this.bucket = authorType;
        this.packageType = mergeType;
        this.compression = compressType;
        this.encryption = encryptType;
        this.ts = ts;
        // Stored as an immutable copy, so a builder's map edited after construction leaves this
        // message unchanged.
        this.infos = Internal.immutableCopyOf("infos", map);
    }

    @Override
    public BsyncHeaderBuilder newBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cea97016f890b89cf83023967c0b11c7");
        // Returns the same fully populated builder as toBuilder.
        return proxy != null ? (BsyncHeaderBuilder) proxy.result : toBuilder();
    }

    public BsyncHeaderBuilder toBuilder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cea97016f890b89cf83023967c0b11c7");
        if (proxy != null) {
            return (BsyncHeaderBuilder) proxy.result;
        }
        BsyncHeaderBuilder bsyncHeaderBuilder = new BsyncHeaderBuilder();
        bsyncHeaderBuilder.version = this.version;
        bsyncHeaderBuilder.flag = this.flag;
        bsyncHeaderBuilder.uid = this.uid;
        bsyncHeaderBuilder.did = this.did;
        bsyncHeaderBuilder.syncId = this.syncId;
        bsyncHeaderBuilder.bucket = this.bucket;
        bsyncHeaderBuilder.packageType = this.packageType;
        bsyncHeaderBuilder.compression = this.compression;
        bsyncHeaderBuilder.encryption = this.encryption;
        bsyncHeaderBuilder.ts = this.ts;
        // Copied into a fresh mutable map, so edits made through the builder cannot reach this
        // message's immutable map.
        bsyncHeaderBuilder.infos = Internal.copyOf("infos", this.infos);
        // Carrying the unknown bytes over means a header passed through toBuilder and buildHeader
        // keeps them.
        bsyncHeaderBuilder.addUnknownFields(unknownFields());
        return bsyncHeaderBuilder;
    }

    @Override
    public boolean equals(Object obj) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, "d7c48741e2c19d89ffaccd3cea94a11d");
        if (proxy != null) {
            return ((Boolean) proxy.result).booleanValue();
        } else if (obj == this) {
            return true;
        } else {
            if (!(obj instanceof BsyncHeader)) {
                return false;
            }
            BsyncHeader bsyncHeader = (BsyncHeader) obj;
            // Unknown fields count: headers with identical known fields still differ if one
            // carries bytes the other lacks. version, flag and infos are compared directly; the
            // optional fields go through Internal.equals, which treats two nulls as equal.
            if (!unknownFields().equals(bsyncHeader.unknownFields()) || !this.version.equals(bsyncHeader.version) || !this.flag.equals(bsyncHeader.flag) || !Internal.equals(this.uid, bsyncHeader.uid) || !Internal.equals(this.did, bsyncHeader.did) || !Internal.equals(this.syncId, bsyncHeader.syncId) || !Internal.equals(this.bucket, bsyncHeader.bucket) || !Internal.equals(this.packageType, bsyncHeader.packageType) || !Internal.equals(this.compression, bsyncHeader.compression) || !Internal.equals(this.encryption, bsyncHeader.encryption) || !Internal.equals(this.ts, bsyncHeader.ts) || !this.infos.equals(bsyncHeader.infos)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "e1e5db7af2ec0357a5b9a9574fdb571f");
        if (proxy != null) {
            return ((Integer) proxy.result).intValue();
        }
        // Message keeps hashCode as a cache where 0 means not computed yet; a header whose hash
        // really is 0 recomputes on each call and gets the same answer.
        int i = this.hashCode;
        if (i != 0) {
            return i;
        }
        // Folds with multiplier 37 over the unknown fields and then each field in tag order, a
        // null optional adding 0; int overflow simply wraps.
        int hashCode2 = (((((((unknownFields().hashCode() * 37) + this.version.hashCode()) * 37) + this.flag.hashCode()) * 37) + (this.uid != null ? this.uid.hashCode() : 0)) * 37) + (this.did != null ? this.did.hashCode() : 0);
        int hashCode3 = (((((((((((((hashCode2 * 37) + (this.syncId != null ? this.syncId.hashCode() : 0)) * 37) + (this.bucket != null ? this.bucket.hashCode() : 0)) * 37) + (this.packageType != null ? this.packageType.hashCode() : 0)) * 37) + (this.compression != null ? this.compression.hashCode() : 0)) * 37) + (this.encryption != null ? this.encryption.hashCode() : 0)) * 37) + (this.ts != null ? this.ts.hashCode() : 0)) * 37) + this.infos.hashCode();
        // Cached so later calls return at once; concurrent callers may each compute it, but all
        // arrive at the same value.
        this.hashCode = hashCode3;
        return hashCode3;
    }

    @Override
    public String toString() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "d43265b36e8462e4ceaada590f993e58");
        if (proxy != null) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // Every part begins with ", " so any optional part can be left out; the leading ", " of
        // the first part is replaced at the end.
        sb.append(", version=");
        sb.append(this.version);
        sb.append(", flag=");
        sb.append(this.flag);
        if (this.uid != null) {
            sb.append(", uid=");
            sb.append(this.uid);
        }
        if (this.did != null) {
            sb.append(", did=");
            sb.append(this.did);
        }
        if (this.syncId != null) {
            sb.append(", sync_id=");
            sb.append(this.syncId);
        }
        if (this.bucket != null) {
            sb.append(", bucket=");
            sb.append(this.bucket);
        }
        if (this.packageType != null) {
            sb.append(", package=");
            sb.append(this.packageType);
        }
        if (this.compression != null) {
            sb.append(", compression=");
            sb.append(this.compression);
        }
        if (this.encryption != null) {
            sb.append(", encryption=");
            sb.append(this.encryption);
        }
        if (this.ts != null) {
            sb.append(", ts=");
            sb.append(this.ts);
        }
        // infos is printed only when it has entries, because it is never null and an empty map
        // would add nothing useful.
        if (!this.infos.isEmpty()) {
            sb.append(", infos=");
            sb.append(this.infos);
        }
        // Example: version V and flag F alone give ", version=V, flag=F", and replacing its first
        // two characters yields "BsyncHeader{version=V, flag=F}".
        StringBuilder replace = sb.replace(0, 2, "BsyncHeader{");
        replace.append('}');
        return replace.toString();
    }
}
