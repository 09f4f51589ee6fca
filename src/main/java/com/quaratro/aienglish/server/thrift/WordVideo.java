/*
 * WordVideo holds six optional string fields and converts them to and from Thrift protocols. A
 * field counts as set only when its value is non-null, so null means absent throughout: in
 * copying, equality, hashing, ordering, toString and both wire schemes. read and write pick a
 * scheme from the protocol. The standard scheme writes tagged fields ended by a stop marker and
 * skips unknown or mistyped fields on input. The tuple scheme writes a six-bit presence mask
 * followed only by the present strings in id order. Java serialization routes through the same
 * write and read using the compact protocol.
 */
package com.quaratro.aienglish.server.thrift;

import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class WordVideo implements org.apache.thrift.TBase<WordVideo, WordVideo._Fields>, java.io.Serializable, Cloneable, Comparable<WordVideo> {
    /**
     * Struct name passed to writeStructBegin; together with the six field descriptors below it
     * gives the standard scheme each field's name, wire type STRING and id.
     */
    private static final TStruct STRUCT_DESC = new TStruct("WordVideo");
    /**
     * Ids 1 to 6 in these descriptors must stay in step with _Fields, the case labels in the
     * standard read switch, and the tuple scheme's bit positions, which are id minus one.
     */
    private static final org.apache.thrift.protocol.TField RESOURCE_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("resourceId", org.apache.thrift.protocol.TType.STRING, (short)1);
    private static final org.apache.thrift.protocol.TField EN_FIELD_DESC = new org.apache.thrift.protocol.TField("en", org.apache.thrift.protocol.TType.STRING, (short)2);
    private static final org.apache.thrift.protocol.TField CH_FIELD_DESC = new org.apache.thrift.protocol.TField("ch", org.apache.thrift.protocol.TType.STRING, (short)3);
    private static final org.apache.thrift.protocol.TField VIDEO_URL_FIELD_DESC = new org.apache.thrift.protocol.TField("videoUrl", org.apache.thrift.protocol.TType.STRING, (short)4);
    private static final org.apache.thrift.protocol.TField PRON_FIELD_DESC = new org.apache.thrift.protocol.TField("pron", org.apache.thrift.protocol.TType.STRING, (short)5);
    private static final org.apache.thrift.protocol.TField COVER_IMG_FIELD_DESC = new org.apache.thrift.protocol.TField("coverImg", org.apache.thrift.protocol.TType.STRING, (short)6);

    /**
     * Both factories hold no state; each getScheme call returns a fresh scheme object, and
     * scheme() decides which factory serves a given protocol.
     */
    private static final SchemeFactory STANDARD_SCHEME_FACTORY = new WordVideoStandardSchemeFactory();
    private static final SchemeFactory TUPLE_SCHEME_FACTORY = new WordVideoTupleSchemeFactory();

    /**
     * Fields are public and may be assigned directly; there is no separate presence flag, so
     * assigning null here is exactly the same as calling the matching unset method.
     */
    public String resourceId;
    public String en;
    public String ch;
    public String videoUrl;
    public String pron;
    public String coverImg;

    /**
     * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
     */
    public enum _Fields implements TFieldIdEnum {
        RESOURCE_ID((short)1, "resourceId"),
        EN((short)2, "en"),
        CH((short)3, "ch"),
        VIDEO_URL((short)4, "videoUrl"),
        PRON((short)5, "pron"),
        COVER_IMG((short)6, "coverImg");

        /**
         * Filled once in the static block below from every constant, keyed by the wire name;
         * findByName reads it and nothing writes it afterwards.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Maps a numeric id to its constant, for example 4 gives VIDEO_URL, while 0, 7 or any
            // negative id falls to default and returns null.
            switch(fieldId) {
                case 1: // RESOURCE_ID
                    return RESOURCE_ID;
                case 2: // EN
                    return EN;
                case 3: // CH
                    return CH;
                case 4: // VIDEO_URL
                    return VIDEO_URL;
                case 5: // PRON
                    return PRON;
                case 6: // COVER_IMG
                    return COVER_IMG;
                default:
                    return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception
         * if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            // Same lookup as findByThriftId, but an unknown id such as 9 throws
            // IllegalArgumentException with the id in the message instead of returning null.
            _Fields fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            // Looks up by the wire name such as "videoUrl"; an unknown name returns null, and so
            // does a null name because HashMap accepts a null key.
            return byName.get(name);
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        public short getThriftFieldId() {
            return _thriftId;
        }

        public String getFieldName() {
            return _fieldName;
        }
    }

    private static final _Fields optionals[] = {_Fields.RESOURCE_ID,_Fields.EN,_Fields.CH,_Fields.VIDEO_URL,_Fields.PRON,_Fields.COVER_IMG};
    public static final Map<_Fields, FieldMetaData> metaDataMap;
    static {
        // EnumMap keeps entries in declaration order; the map is wrapped unmodifiable before being
        // published so callers cannot alter the shared metadata.
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        // Every field is registered as OPTIONAL with value type STRING, matching the descriptors
        // above and the absence of any required-field check in validate.
        tmpMap.put(_Fields.RESOURCE_ID, new FieldMetaData("resourceId", TFieldRequirementType.OPTIONAL,
            new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.EN, new FieldMetaData("en", TFieldRequirementType.OPTIONAL,
            new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.CH, new FieldMetaData("ch", TFieldRequirementType.OPTIONAL,
            new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.VIDEO_URL, new FieldMetaData("videoUrl", TFieldRequirementType.OPTIONAL,
            new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.PRON, new FieldMetaData("pron", TFieldRequirementType.OPTIONAL,
            new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        tmpMap.put(_Fields.COVER_IMG, new FieldMetaData("coverImg", TFieldRequirementType.OPTIONAL,
            new FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the metadata against the class so library code can look it up by
        // WordVideo.class rather than through an instance.
        FieldMetaData.addStructMetaDataMap(WordVideo.class, metaDataMap);
    }

    /**
     * Leaves all six fields null, so a new instance has every field unset and writes an empty
     * struct.
     */
    public WordVideo() {
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public WordVideo(WordVideo other) {
        // Copies only set fields; Strings are immutable, so sharing the reference is as good as a
        // deep copy. Passing null throws NullPointerException at this first isSet call.
        if (other.isSetResourceId()) {
            this.resourceId = other.resourceId;
        }
        if (other.isSetEn()) {
            this.en = other.en;
        }
        if (other.isSetCh()) {
            this.ch = other.ch;
        }
        if (other.isSetVideoUrl()) {
            this.videoUrl = other.videoUrl;
        }
        if (other.isSetPron()) {
            this.pron = other.pron;
        }
        if (other.isSetCoverImg()) {
            this.coverImg = other.coverImg;
        }
    }

    /**
     * Delegates to the copy constructor, so the result equals this instance yet can be changed
     * independently.
     */
    public WordVideo deepCopy() {
        return new WordVideo(this);
    }

    @Override
    public void clear() {
        // Returns every field to null, the unset state, so a later write emits no fields and a
        // later equals treats all fields as absent.
        this.resourceId = null;
        this.en = null;
        this.ch = null;
        this.videoUrl = null;
        this.pron = null;
        this.coverImg = null;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    /**
     * Returns this so calls can be chained; passing null leaves the field unset, the same as
     * unsetResourceId.
     */
    public WordVideo setResourceId(String resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public void unsetResourceId() {
        this.resourceId = null;
    }

    /** Returns true if field resourceId is set (has been assigned a value) and false otherwise */
    public boolean isSetResourceId() {
        // Presence is derived from the value itself: any non-null string counts as set, whatever
        // its length.
        return this.resourceId != null;
    }

    /**
     * Passing true does nothing because a field becomes set only by assigning a value; passing
     * false clears the value. The readers call this with true right after assigning, which is then
     * a no-op.
     */
    public void setResourceIdIsSet(boolean value) {
        if (!value) {
            this.resourceId = null;
        }
    }

    public String getEn() {
        return this.en;
    }

    public WordVideo setEn(String en) {
        this.en = en;
        return this;
    }

    public void unsetEn() {
        this.en = null;
    }

    /** Returns true if field en is set (has been assigned a value) and false otherwise */
    public boolean isSetEn() {
        return this.en != null;
    }

    public void setEnIsSet(boolean value) {
        if (!value) {
            this.en = null;
        }
    }

    public String getCh() {
        return this.ch;
    }

    public WordVideo setCh(String ch) {
        this.ch = ch;
        return this;
    }

    public void unsetCh() {
        this.ch = null;
    }

    /** Returns true if field ch is set (has been assigned a value) and false otherwise */
    public boolean isSetCh() {
        return this.ch != null;
    }

    public void setChIsSet(boolean value) {
        if (!value) {
            this.ch = null;
        }
    }

    public String getVideoUrl() {
        return this.videoUrl;
    }

    public WordVideo setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public void unsetVideoUrl() {
        this.videoUrl = null;
    }

    /** Returns true if field videoUrl is set (has been assigned a value) and false otherwise */
    public boolean isSetVideoUrl() {
        return this.videoUrl != null;
    }

    public void setVideoUrlIsSet(boolean value) {
        if (!value) {
            this.videoUrl = null;
        }
    }

    public String getPron() {
        return this.pron;
    }

    public WordVideo setPron(String pron) {
        this.pron = pron;
        return this;
    }

    public void unsetPron() {
        this.pron = null;
    }

    /** Returns true if field pron is set (has been assigned a value) and false otherwise */
    public boolean isSetPron() {
        return this.pron != null;
    }

    public void setPronIsSet(boolean value) {
        if (!value) {
            this.pron = null;
        }
    }

    public String getCoverImg() {
        return this.coverImg;
    }

    public WordVideo setCoverImg(String coverImg) {
        this.coverImg = coverImg;
        return this;
    }

    public void unsetCoverImg() {
        this.coverImg = null;
    }

    /** Returns true if field coverImg is set (has been assigned a value) and false otherwise */
    public boolean isSetCoverImg() {
        return this.coverImg != null;
    }

    public void setCoverImgIsSet(boolean value) {
        if (!value) {
            this.coverImg = null;
        }
    }

    /**
     * Generic setter keyed by field: a null value unsets, any other value is cast to String, so a
     * non-String throws ClassCastException. A null field throws NullPointerException from the enum
     * switch.
     */
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case RESOURCE_ID:
                if (value == null) {
                    unsetResourceId();
                } else {
                    setResourceId((String)value);
                }
                break;

            case EN:
                if (value == null) {
                    unsetEn();
                } else {
                    setEn((String)value);
                }
                break;

            case CH:
                if (value == null) {
                    unsetCh();
                } else {
                    setCh((String)value);
                }
                break;

            case VIDEO_URL:
                if (value == null) {
                    unsetVideoUrl();
                } else {
                    setVideoUrl((String)value);
                }
                break;

            case PRON:
                if (value == null) {
                    unsetPron();
                } else {
                    setPron((String)value);
                }
                break;

            case COVER_IMG:
                if (value == null) {
                    unsetCoverImg();
                } else {
                    setCoverImg((String)value);
                }
                break;

        }
    }

    /**
     * Generic getter returning the current value, null when unset. The trailing throw is needed
     * because the switch has no default, and it is reached only if a constant had no case.
     */
    public Object getFieldValue(_Fields field) {
        switch (field) {
            case RESOURCE_ID:
                return getResourceId();

            case EN:
                return getEn();

            case CH:
                return getCh();

            case VIDEO_URL:
                return getVideoUrl();

            case PRON:
                return getPron();

            case COVER_IMG:
                return getCoverImg();

        }
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    public boolean isSet(_Fields field) {
        // Explicit null check so a null field gives IllegalArgumentException rather than a
        // NullPointerException from the enum switch.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case RESOURCE_ID:
                return isSetResourceId();
            case EN:
                return isSetEn();
            case CH:
                return isSetCh();
            case VIDEO_URL:
                return isSetVideoUrl();
            case PRON:
                return isSetPron();
            case COVER_IMG:
                return isSetCoverImg();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        // Routes any WordVideo, subclasses included, to the typed overload; every other type, and
        // null, compares unequal.
        if (that == null)
            return false;
        if (that instanceof WordVideo)
            return this.equals((WordVideo)that);
        return false;
    }

    /**
     * Compares field by field in id order and returns false at the first mismatch; identity
     * returns true early without inspecting fields.
     */
    public boolean equals(WordVideo that) {
        if (that == null)
            return false;
        if (this == that)
            return true;

        boolean this_present_resourceId = true && this.isSetResourceId();
        boolean that_present_resourceId = true && that.isSetResourceId();
        // If either side has the field, both must have it and the strings must be equal; if
        // neither has it the field is skipped, so two empty instances are equal.
        if (this_present_resourceId || that_present_resourceId) {
            if (!(this_present_resourceId && that_present_resourceId))
                return false;
            if (!this.resourceId.equals(that.resourceId))
                return false;
        }

        boolean this_present_en = true && this.isSetEn();
        boolean that_present_en = true && that.isSetEn();
        if (this_present_en || that_present_en) {
            if (!(this_present_en && that_present_en))
                return false;
            if (!this.en.equals(that.en))
                return false;
        }

        boolean this_present_ch = true && this.isSetCh();
        boolean that_present_ch = true && that.isSetCh();
        if (this_present_ch || that_present_ch) {
            if (!(this_present_ch && that_present_ch))
                return false;
            if (!this.ch.equals(that.ch))
                return false;
        }

        boolean this_present_videoUrl = true && this.isSetVideoUrl();
        boolean that_present_videoUrl = true && that.isSetVideoUrl();
        if (this_present_videoUrl || that_present_videoUrl) {
            if (!(this_present_videoUrl && that_present_videoUrl))
                return false;
            if (!this.videoUrl.equals(that.videoUrl))
                return false;
        }

        boolean this_present_pron = true && this.isSetPron();
        boolean that_present_pron = true && that.isSetPron();
        if (this_present_pron || that_present_pron) {
            if (!(this_present_pron && that_present_pron))
                return false;
            if (!this.pron.equals(that.pron))
                return false;
        }

        boolean this_present_coverImg = true && this.isSetCoverImg();
        boolean that_present_coverImg = true && that.isSetCoverImg();
        if (this_present_coverImg || that_present_coverImg) {
            if (!(this_present_coverImg && that_present_coverImg))
                return false;
            if (!this.coverImg.equals(that.coverImg))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds each field in id order with multiplier 8191, first adding 131071 if set or 524287
        // if unset, then the string's hash if set. The presence term keeps this consistent with
        // equals, and int overflow simply wraps.
        int hashCode = 1;

        // For an all-unset instance the first step gives 1 * 8191 + 524287 = 532478, and each of
        // the next five steps repeats the same update on the running value.
        hashCode = hashCode * 8191 + ((isSetResourceId()) ? 131071 : 524287);
        if (isSetResourceId())
            hashCode = hashCode * 8191 + resourceId.hashCode();

        hashCode = hashCode * 8191 + ((isSetEn()) ? 131071 : 524287);
        if (isSetEn())
            hashCode = hashCode * 8191 + en.hashCode();

        hashCode = hashCode * 8191 + ((isSetCh()) ? 131071 : 524287);
        if (isSetCh())
            hashCode = hashCode * 8191 + ch.hashCode();

        hashCode = hashCode * 8191 + ((isSetVideoUrl()) ? 131071 : 524287);
        if (isSetVideoUrl())
            hashCode = hashCode * 8191 + videoUrl.hashCode();

        hashCode = hashCode * 8191 + ((isSetPron()) ? 131071 : 524287);
        if (isSetPron())
            hashCode = hashCode * 8191 + pron.hashCode();

        hashCode = hashCode * 8191 + ((isSetCoverImg()) ? 131071 : 524287);
        if (isSetCoverImg())
            hashCode = hashCode * 8191 + coverImg.hashCode();

        return hashCode;
    }

    @Override
    public int compareTo(WordVideo other) {
        // Objects of different runtime classes, such as a subclass, are ordered by class name
        // before any field is looked at; a null other throws NullPointerException here.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        // Within each field, unset sorts before set because Boolean.compare(false, true) is
        // negative. If this has resourceId and other does not, the result is 1 and comparison
        // stops.
        lastComparison = Boolean.compare(isSetResourceId(), other.isSetResourceId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetResourceId()) {
            // Both sides are set at this point, so the strings are compared lexicographically; a
            // nonzero result decides the order and later fields are not consulted.
            lastComparison = TBaseHelper.compareTo(this.resourceId, other.resourceId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.compare(isSetEn(), other.isSetEn());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEn()) {
            lastComparison = TBaseHelper.compareTo(this.en, other.en);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.compare(isSetCh(), other.isSetCh());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCh()) {
            lastComparison = TBaseHelper.compareTo(this.ch, other.ch);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.compare(isSetVideoUrl(), other.isSetVideoUrl());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVideoUrl()) {
            lastComparison = TBaseHelper.compareTo(this.videoUrl, other.videoUrl);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.compare(isSetPron(), other.isSetPron());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPron()) {
            lastComparison = TBaseHelper.compareTo(this.pron, other.pron);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.compare(isSetCoverImg(), other.isSetCoverImg());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCoverImg()) {
            lastComparison = TBaseHelper.compareTo(this.coverImg, other.coverImg);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Reached only when every field matches in both presence and value, which agrees with
        // equals returning true.
        return 0;
    }

    /**
     * Returns null for ids outside 1 to 6, as findByThriftId does.
     */
    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    /**
     * Fills this instance from the protocol using whichever scheme the protocol selects; read does
     * not clear existing fields first.
     */
    public void read(TProtocol iprot) throws TException {
        scheme(iprot).read(iprot, this);
    }

    /**
     * Serializes this instance through the scheme the protocol selects; the instance itself is not
     * modified.
     */
    public void write(TProtocol oprot) throws TException {
        scheme(oprot).write(oprot, this);
    }

    @Override
    public String toString() {
        // Lists only set fields in id order, separated by ", ". For example, with en = "go", pron
        // = "x" and the rest unset, the result is WordVideo(en:go, pron:x), and an empty instance
        // gives WordVideo().
        StringBuilder sb = new StringBuilder("WordVideo(");
        // Tracks whether anything has been appended yet, so a separator is written only before the
        // second and later fields.
        boolean first = true;

        if (isSetResourceId()) {
            sb.append("resourceId:");
            if (this.resourceId == null) {
                sb.append("null");
            } else {
                sb.append(this.resourceId);
            }
            first = false;
        }
        if (isSetEn()) {
            if (!first) sb.append(", ");
            sb.append("en:");
            if (this.en == null) {
                sb.append("null");
            } else {
                sb.append(this.en);
            }
            first = false;
        }
        if (isSetCh()) {
            if (!first) sb.append(", ");
            sb.append("ch:");
            if (this.ch == null) {
                sb.append("null");
            } else {
                sb.append(this.ch);
            }
            first = false;
        }
        if (isSetVideoUrl()) {
            if (!first) sb.append(", ");
            sb.append("videoUrl:");
            if (this.videoUrl == null) {
                sb.append("null");
            } else {
                sb.append(this.videoUrl);
            }
            first = false;
        }
        if (isSetPron()) {
            if (!first) sb.append(", ");
            sb.append("pron:");
            if (this.pron == null) {
                sb.append("null");
            } else {
                sb.append(this.pron);
            }
            first = false;
        }
        if (isSetCoverImg()) {
            if (!first) sb.append(", ");
            sb.append("coverImg:");
            if (this.coverImg == null) {
                sb.append("null");
            } else {
                sb.append(this.coverImg);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks, since every field is optional; it still runs before each write and after
     * each standard read, so any rule added here applies on both paths.
     */
    public void validate() throws TException {
    }

    /**
     * Replaces default Java serialization with the compact protocol written over the object
     * stream; a TException is wrapped in IOException so it fits the Serializable contract.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new java.io.IOException(te);
        }
    }

    /**
     * Mirrors writeObject. Deserialization does not run WordVideo's constructors, so fields start
     * at null, and only those present in the stream become set.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
        try {
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new java.io.IOException(te);
        }
    }

    // Picks the standard or tuple scheme according to the protocol in use
    private static <S extends IScheme> S scheme(TProtocol proto) {
        // Protocols whose getScheme is StandardScheme get the tagged-field scheme; any other, such
        // as TTupleProtocol, gets the tuple scheme, which then casts the protocol.
        return (StandardScheme.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
    }

    private static class WordVideoStandardSchemeFactory implements SchemeFactory {
        public WordVideoStandardScheme getScheme() {
            return new WordVideoStandardScheme();
        }
    }

    private static class WordVideoStandardScheme extends StandardScheme<WordVideo> {

        /**
         * Loops over field headers until a STOP header. A known id with type STRING stores the
         * value; any other id or type is skipped, so data from peers with different field sets
         * still parses.
         */
        public void read(TProtocol iprot, WordVideo struct) throws TException {
            org.apache.thrift.protocol.TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == org.apache.thrift.protocol.TType.STOP) {
                    break;
                }
                switch (schemeField.id) {
                    case 1: // RESOURCE_ID
                        if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
                            struct.resourceId = iprot.readString();
                            // No-op because the assignment above already made the field non-null;
                            // it has effect only if the protocol returned null.
                            struct.setResourceIdIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // EN
                        if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
                            struct.en = iprot.readString();
                            struct.setEnIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3: // CH
                        if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
                            struct.ch = iprot.readString();
                            struct.setChIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4: // VIDEO_URL
                        if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
                            struct.videoUrl = iprot.readString();
                            struct.setVideoUrlIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5: // PRON
                        if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
                            struct.pron = iprot.readString();
                            struct.setPronIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6: // COVER_IMG
                        if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
                            struct.coverImg = iprot.readString();
                            struct.setCoverImgIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    // Unknown ids are consumed with TProtocolUtil.skip according to their declared
                    // type, so the stream stays aligned for the next header.
                    default:
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                }
                // Closes every field, including skipped ones, before the next readFieldBegin.
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            // Validates only after the whole struct has been consumed, so a failure never leaves
            // the stream mid-field.
            struct.validate();
        }

        public void write(TProtocol oprot, WordVideo struct) throws TException {
            // Validates before anything reaches the protocol, so a failed check writes no partial
            // struct.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            // Unset fields are omitted entirely rather than written as empty strings, so a reader
            // leaves them at whatever value it already holds.
            if (struct.resourceId != null) {
                if (struct.isSetResourceId()) {
                    oprot.writeFieldBegin(RESOURCE_ID_FIELD_DESC);
                    oprot.writeString(struct.resourceId);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.en != null) {
                if (struct.isSetEn()) {
                    oprot.writeFieldBegin(EN_FIELD_DESC);
                    oprot.writeString(struct.en);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.ch != null) {
                if (struct.isSetCh()) {
                    oprot.writeFieldBegin(CH_FIELD_DESC);
                    oprot.writeString(struct.ch);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.videoUrl != null) {
                if (struct.isSetVideoUrl()) {
                    oprot.writeFieldBegin(VIDEO_URL_FIELD_DESC);
                    oprot.writeString(struct.videoUrl);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.pron != null) {
                if (struct.isSetPron()) {
                    oprot.writeFieldBegin(PRON_FIELD_DESC);
                    oprot.writeString(struct.pron);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.coverImg != null) {
                if (struct.isSetCoverImg()) {
                    oprot.writeFieldBegin(COVER_IMG_FIELD_DESC);
                    oprot.writeString(struct.coverImg);
                    oprot.writeFieldEnd();
                }
            }
            // Writes the terminator that ends the read loop; without it a reader would run on into
            // whatever follows in the stream.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class WordVideoTupleSchemeFactory implements SchemeFactory {
        public WordVideoTupleScheme getScheme() {
            return new WordVideoTupleScheme();
        }
    }

    private static class WordVideoTupleScheme extends TupleScheme<WordVideo> {

        @Override
        public void write(TProtocol prot, WordVideo struct) throws TException {
            // The cast succeeds only for a TTupleProtocol, which scheme() ensures by choosing this
            // scheme only for non-standard protocols.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            // Bit i marks the field with id i + 1. For example, with en and coverImg set, bits 1
            // and 5 are set, and after the mask exactly two strings follow: en, then coverImg.
            BitSet optionals = new BitSet();
            if (struct.isSetResourceId()) {
                optionals.set(0);
            }
            if (struct.isSetEn()) {
                optionals.set(1);
            }
            if (struct.isSetCh()) {
                optionals.set(2);
            }
            if (struct.isSetVideoUrl()) {
                optionals.set(3);
            }
            if (struct.isSetPron()) {
                optionals.set(4);
            }
            if (struct.isSetCoverImg()) {
                optionals.set(5);
            }
            // Writes the mask with a fixed width of six bits; the reader must request the same
            // width or every following string will be misread.
            oprot.writeBitSet(optionals, 6);
            // Values carry no ids or types, so they must be written in the same field order the
            // reader uses and only for the bits set above.
            if (struct.isSetResourceId()) {
                oprot.writeString(struct.resourceId);
            }
            if (struct.isSetEn()) {
                oprot.writeString(struct.en);
            }
            if (struct.isSetCh()) {
                oprot.writeString(struct.ch);
            }
            if (struct.isSetVideoUrl()) {
                oprot.writeString(struct.videoUrl);
            }
            if (struct.isSetPron()) {
                oprot.writeString(struct.pron);
            }
            if (struct.isSetCoverImg()) {
                oprot.writeString(struct.coverImg);
            }
        }

        @Override
        public void read(TProtocol prot, WordVideo struct) throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            // Reads the six-bit mask written by write; fields whose bit is clear are left
            // untouched and keep any value the instance already held.
            BitSet incoming = iprot.readBitSet(6);
            // Reads strings strictly in bit order 0 to 5, matching the write order, because the
            // tuple encoding has no tags to realign on.
            if (incoming.get(0)) {
                struct.resourceId = iprot.readString();
                struct.setResourceIdIsSet(true);
            }
            if (incoming.get(1)) {
                struct.en = iprot.readString();
                struct.setEnIsSet(true);
            }
            if (incoming.get(2)) {
                struct.ch = iprot.readString();
                struct.setChIsSet(true);
            }
            if (incoming.get(3)) {
                struct.videoUrl = iprot.readString();
                struct.setVideoUrlIsSet(true);
            }
            if (incoming.get(4)) {
                struct.pron = iprot.readString();
                struct.setPronIsSet(true);
            }
            if (incoming.get(5)) {
                struct.coverImg = iprot.readString();
                struct.setCoverImgIsSet(true);
            }
        }
    }

}
