/*
 * Holds an optional enum tag and up to four optional nested structs, and moves them to and from
 * Thrift protocols. A field counts as present exactly when it is non-null, so the setters, unset
 * methods, equality, hashing, ordering and both wire formats all rest on null checks. read and
 * write hand off to scheme(), which picks either a tagged standard encoding, with field ids on the
 * wire and unknown fields skipped, or a compact tuple encoding, with a five-bit presence mask
 * followed by the present values in field order. Java serialization reuses the same path through
 * the compact protocol. Both reading and writing with the standard scheme run validate on the
 * nested structs.
 */
package com.quaratro.aienglish.server.thrift;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.StructMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * The ordering from Comparable places unset fields before set ones, checking fields one by one in
 * id order (see compareTo).
 */
public class WordResource implements TBase<WordResource, WordResource._Fields>, Serializable, Cloneable, Comparable<WordResource> {
  /**
   * Struct name passed to writeStructBegin by the standard scheme.
   */
  private static final TStruct STRUCT_DESC = new TStruct("WordResource");

  /**
   * Each descriptor pairs a name with its wire type and id. Ids 1 to 5 must match findByThriftId
   * and the standard reader's switch, or incoming fields are skipped as unknown.
   */
  private static final TField RES_TYPE_FIELD_DESC = new TField("resType", TType.I32, (short)1);
  private static final TField WORD_SELECT_FIELD_DESC = new TField("wordSelect", TType.STRUCT, (short)2);
  private static final TField WORD_READ_FIELD_DESC = new TField("wordRead", TType.STRUCT, (short)3);
  private static final TField WORD_IMG_FIELD_DESC = new TField("wordImg", TType.STRUCT, (short)4);
  private static final TField WORD_VIDEO_FIELD_DESC = new TField("wordVideo", TType.STRUCT, (short)5);

  /**
   * Both factories hold no state and are shared; each getScheme call returns a new scheme object.
   */
  private static final SchemeFactory STANDARD_SCHEME_FACTORY = new WordResourceStandardSchemeFactory();
  private static final SchemeFactory TUPLE_SCHEME_FACTORY = new WordResourceTupleSchemeFactory();

  /**
   * 
   * @see WORD_TYPE
   */
  public WORD_TYPE resType;
  /**
   * These public fields can be assigned directly. null means absent, and there is no separate
   * presence flag.
   */
  public WordSelect wordSelect;
  public WordRead wordRead;
  public WordImg wordImg;
  public WordVideo wordVideo;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements TFieldIdEnum {
    /**
     * 
     * @see WORD_TYPE
     */
    RES_TYPE((short)1, "resType"),
    WORD_SELECT((short)2, "wordSelect"),
    WORD_READ((short)3, "wordRead"),
    WORD_IMG((short)4, "wordImg"),
    WORD_VIDEO((short)5, "wordVideo");

    /**
     * Filled once by the static block below from every constant, so findByName is a map lookup and
     * returns null for any name not listed.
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
      // Ids outside 1 to 5 yield null, and fieldForId passes that null straight back to its
      // caller.
      switch(fieldId) {
        case 1: // RES_TYPE
          return RES_TYPE;
        case 2: // WORD_SELECT
          return WORD_SELECT;
        case 3: // WORD_READ
          return WORD_READ;
        case 4: // WORD_IMG
          return WORD_IMG;
        case 5: // WORD_VIDEO
          return WORD_VIDEO;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Wraps findByThriftId for callers that treat an unknown id as an error; for example, id 6
      // throws with the message Field 6 doesn't exist!
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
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

  private static final _Fields optionals[] = {_Fields.RES_TYPE,_Fields.WORD_SELECT,_Fields.WORD_READ,_Fields.WORD_IMG,_Fields.WORD_VIDEO};
  public static final Map<_Fields, FieldMetaData> metaDataMap;
  static {
    // Built in an EnumMap, then published read-only so callers cannot change the shared metadata.
    Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.RES_TYPE, new FieldMetaData("resType", TFieldRequirementType.OPTIONAL,
        new EnumMetaData(TType.ENUM, WORD_TYPE.class)));
    tmpMap.put(_Fields.WORD_SELECT, new FieldMetaData("wordSelect", TFieldRequirementType.OPTIONAL,
        new StructMetaData(TType.STRUCT, WordSelect.class)));
    tmpMap.put(_Fields.WORD_READ, new FieldMetaData("wordRead", TFieldRequirementType.OPTIONAL,
        new StructMetaData(TType.STRUCT, WordRead.class)));
    tmpMap.put(_Fields.WORD_IMG, new FieldMetaData("wordImg", TFieldRequirementType.OPTIONAL,
        new StructMetaData(TType.STRUCT, WordImg.class)));
    tmpMap.put(_Fields.WORD_VIDEO, new FieldMetaData("wordVideo", TFieldRequirementType.OPTIONAL,
        new StructMetaData(TType.STRUCT, WordVideo.class)));
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers this map against the class in the library's global metadata registry, so lookups
    // by class find these field descriptions.
    FieldMetaData.addStructMetaDataMap(WordResource.class, metaDataMap);
  }

  /**
   * Leaves all five fields null, which means every field is unset.
   */
  public WordResource() {
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public WordResource(WordResource other) {
    // The enum value is shared as is, while each nested struct goes through its own copy
    // constructor so the copy does not alias the original's sub-objects. A null other throws
    // NullPointerException at the first isSet call.
    if (other.isSetResType()) {
      this.resType = other.resType;
    }
    if (other.isSetWordSelect()) {
      this.wordSelect = new WordSelect(other.wordSelect);
    }
    if (other.isSetWordRead()) {
      this.wordRead = new WordRead(other.wordRead);
    }
    if (other.isSetWordImg()) {
      this.wordImg = new WordImg(other.wordImg);
    }
    if (other.isSetWordVideo()) {
      this.wordVideo = new WordVideo(other.wordVideo);
    }
  }

  public WordResource deepCopy() {
    return new WordResource(this);
  }

  @Override
  public void clear() {
    // Setting a field to null is what unsets it, because presence is defined as non-null.
    this.resType = null;
    this.wordSelect = null;
    this.wordRead = null;
    this.wordImg = null;
    this.wordVideo = null;
  }

  /**
   * 
   * @see WORD_TYPE
   */
  public WORD_TYPE getResType() {
    return this.resType;
  }

  /**
   * 
   * @see WORD_TYPE
   */
  public WordResource setResType(WORD_TYPE resType) {
    // Passing null here has the same effect as unsetResType. Returning this allows setter calls to
    // be chained.
    this.resType = resType;
    return this;
  }

  public void unsetResType() {
    this.resType = null;
  }

  /** Returns true if field resType is set (has been assigned a value) and false otherwise */
  public boolean isSetResType() {
    return this.resType != null;
  }

  /**
   * Only false has an effect, because true cannot make a field present without a value. Code that
   * reads into this struct must assign the field before calling this with true.
   */
  public void setResTypeIsSet(boolean value) {
    if (!value) {
      this.resType = null;
    }
  }

  public WordSelect getWordSelect() {
    return this.wordSelect;
  }

  public WordResource setWordSelect(WordSelect wordSelect) {
    this.wordSelect = wordSelect;
    return this;
  }

  public void unsetWordSelect() {
    this.wordSelect = null;
  }

  /** Returns true if field wordSelect is set (has been assigned a value) and false otherwise */
  public boolean isSetWordSelect() {
    return this.wordSelect != null;
  }

  public void setWordSelectIsSet(boolean value) {
    if (!value) {
      this.wordSelect = null;
    }
  }

  public WordRead getWordRead() {
    return this.wordRead;
  }

  public WordResource setWordRead(WordRead wordRead) {
    this.wordRead = wordRead;
    return this;
  }

  public void unsetWordRead() {
    this.wordRead = null;
  }

  /** Returns true if field wordRead is set (has been assigned a value) and false otherwise */
  public boolean isSetWordRead() {
    return this.wordRead != null;
  }

  public void setWordReadIsSet(boolean value) {
    if (!value) {
      this.wordRead = null;
    }
  }

  public WordImg getWordImg() {
    return this.wordImg;
  }

  public WordResource setWordImg(WordImg wordImg) {
    this.wordImg = wordImg;
    return this;
  }

  public void unsetWordImg() {
    this.wordImg = null;
  }

  /** Returns true if field wordImg is set (has been assigned a value) and false otherwise */
  public boolean isSetWordImg() {
    return this.wordImg != null;
  }

  public void setWordImgIsSet(boolean value) {
    if (!value) {
      this.wordImg = null;
    }
  }

  public WordVideo getWordVideo() {
    return this.wordVideo;
  }

  public WordResource setWordVideo(WordVideo wordVideo) {
    this.wordVideo = wordVideo;
    return this;
  }

  public void unsetWordVideo() {
    this.wordVideo = null;
  }

  /** Returns true if field wordVideo is set (has been assigned a value) and false otherwise */
  public boolean isSetWordVideo() {
    return this.wordVideo != null;
  }

  public void setWordVideoIsSet(boolean value) {
    if (!value) {
      this.wordVideo = null;
    }
  }

  /**
   * A null value unsets the field. Any other value is cast to the field's type, so a value of the
   * wrong type throws ClassCastException.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case RES_TYPE:
      if (value == null) {
        unsetResType();
      } else {
        setResType((WORD_TYPE)value);
      }
      break;

    case WORD_SELECT:
      if (value == null) {
        unsetWordSelect();
      } else {
        setWordSelect((WordSelect)value);
      }
      break;

    case WORD_READ:
      if (value == null) {
        unsetWordRead();
      } else {
        setWordRead((WordRead)value);
      }
      break;

    case WORD_IMG:
      if (value == null) {
        unsetWordImg();
      } else {
        setWordImg((WordImg)value);
      }
      break;

    case WORD_VIDEO:
      if (value == null) {
        unsetWordVideo();
      } else {
        setWordVideo((WordVideo)value);
      }
      break;

    }
  }

  /**
   * A null field throws NullPointerException at the switch. Every constant has a case, so the
   * trailing throw is reached only if a constant is added without one.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case RES_TYPE:
      return getResType();

    case WORD_SELECT:
      return getWordSelect();

    case WORD_READ:
      return getWordRead();

    case WORD_IMG:
      return getWordImg();

    case WORD_VIDEO:
      return getWordVideo();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Unlike getFieldValue, this rejects a null field explicitly with IllegalArgumentException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case RES_TYPE:
      return isSetResType();
    case WORD_SELECT:
      return isSetWordSelect();
    case WORD_READ:
      return isSetWordRead();
    case WORD_IMG:
      return isSetWordImg();
    case WORD_VIDEO:
      return isSetWordVideo();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof WordResource)
      return this.equals((WordResource)that);
    return false;
  }

  /**
   * Compares field by field. A field absent on both sides matches, a field present on only one
   * side fails, and a field present on both is compared with the value's own equals. Two newly
   * built instances are therefore equal.
   */
  public boolean equals(WordResource that) {
    if (that == null)
      return false;
    if (this == that)
      return true;

    // The true && has no effect, so each flag is just the presence check.
    boolean this_present_resType = true && this.isSetResType();
    boolean that_present_resType = true && that.isSetResType();
    if (this_present_resType || that_present_resType) {
      if (!(this_present_resType && that_present_resType))
        return false;
      if (!this.resType.equals(that.resType))
        return false;
    }

    boolean this_present_wordSelect = true && this.isSetWordSelect();
    boolean that_present_wordSelect = true && that.isSetWordSelect();
    if (this_present_wordSelect || that_present_wordSelect) {
      if (!(this_present_wordSelect && that_present_wordSelect))
        return false;
      if (!this.wordSelect.equals(that.wordSelect))
        return false;
    }

    boolean this_present_wordRead = true && this.isSetWordRead();
    boolean that_present_wordRead = true && that.isSetWordRead();
    if (this_present_wordRead || that_present_wordRead) {
      if (!(this_present_wordRead && that_present_wordRead))
        return false;
      if (!this.wordRead.equals(that.wordRead))
        return false;
    }

    boolean this_present_wordImg = true && this.isSetWordImg();
    boolean that_present_wordImg = true && that.isSetWordImg();
    if (this_present_wordImg || that_present_wordImg) {
      if (!(this_present_wordImg && that_present_wordImg))
        return false;
      if (!this.wordImg.equals(that.wordImg))
        return false;
    }

    boolean this_present_wordVideo = true && this.isSetWordVideo();
    boolean that_present_wordVideo = true && that.isSetWordVideo();
    if (this_present_wordVideo || that_present_wordVideo) {
      if (!(this_present_wordVideo && that_present_wordVideo))
        return false;
      if (!this.wordVideo.equals(that.wordVideo))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Each field adds a presence marker and then, when present, its value, so an unset field and a
    // set one hash differently. With nothing set, the first step gives 1*8191+524287 = 532478;
    // later steps keep multiplying by 8191 in int arithmetic, which wraps on overflow.
    int hashCode = 1;

    hashCode = hashCode * 8191 + ((isSetResType()) ? 131071 : 524287);
    // Uses the enum's numeric value rather than Enum.hashCode, which is identity-based and can
    // differ between JVM runs.
    if (isSetResType())
      hashCode = hashCode * 8191 + resType.getValue();

    hashCode = hashCode * 8191 + ((isSetWordSelect()) ? 131071 : 524287);
    if (isSetWordSelect())
      hashCode = hashCode * 8191 + wordSelect.hashCode();

    hashCode = hashCode * 8191 + ((isSetWordRead()) ? 131071 : 524287);
    if (isSetWordRead())
      hashCode = hashCode * 8191 + wordRead.hashCode();

    hashCode = hashCode * 8191 + ((isSetWordImg()) ? 131071 : 524287);
    if (isSetWordImg())
      hashCode = hashCode * 8191 + wordImg.hashCode();

    hashCode = hashCode * 8191 + ((isSetWordVideo()) ? 131071 : 524287);
    if (isSetWordVideo())
      hashCode = hashCode * 8191 + wordVideo.hashCode();

    return hashCode;
  }

  @Override
  public int compareTo(WordResource other) {
    // Objects of different runtime classes, such as a subclass, are ordered by class name before
    // any field is looked at. A null other throws NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Boolean ordering puts false before true. If this lacks resType and other has it, the result
    // is -1 and this sorts first.
    lastComparison = Boolean.valueOf(isSetResType()).compareTo(other.isSetResType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetResType()) {
      // Reached only when both sides have the field, because the presence comparison above has
      // already returned if they differ.
      lastComparison = TBaseHelper.compareTo(this.resType, other.resType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWordSelect()).compareTo(other.isSetWordSelect());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWordSelect()) {
      lastComparison = TBaseHelper.compareTo(this.wordSelect, other.wordSelect);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWordRead()).compareTo(other.isSetWordRead());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWordRead()) {
      lastComparison = TBaseHelper.compareTo(this.wordRead, other.wordRead);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWordImg()).compareTo(other.isSetWordImg());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWordImg()) {
      lastComparison = TBaseHelper.compareTo(this.wordImg, other.wordImg);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWordVideo()).compareTo(other.isSetWordVideo());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWordVideo()) {
      lastComparison = TBaseHelper.compareTo(this.wordVideo, other.wordVideo);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Returns null for ids outside 1 to 5.
   */
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * The protocol picks the encoding through scheme(). Only fields present in the input are
   * assigned, so reading into a reused instance keeps the old values of fields the input leaves
   * out.
   */
  public void read(TProtocol iprot) throws TException {
    scheme(iprot).read(iprot, this);
  }

  public void write(TProtocol oprot) throws TException {
    scheme(oprot).write(oprot, this);
  }

  @Override
  public String toString() {
    // Lists only the set fields, separated by a comma and a space; with nothing set, the result is
    // WordResource().
    StringBuilder sb = new StringBuilder("WordResource(");
    boolean first = true;

    if (isSetResType()) {
      sb.append("resType:");
      if (this.resType == null) {
        sb.append("null");
      } else {
        sb.append(this.resType);
      }
      first = false;
    }
    if (isSetWordSelect()) {
      if (!first) sb.append(", ");
      sb.append("wordSelect:");
      if (this.wordSelect == null) {
        sb.append("null");
      } else {
        sb.append(this.wordSelect);
      }
      first = false;
    }
    if (isSetWordRead()) {
      if (!first) sb.append(", ");
      sb.append("wordRead:");
      if (this.wordRead == null) {
        sb.append("null");
      } else {
        sb.append(this.wordRead);
      }
      first = false;
    }
    if (isSetWordImg()) {
      if (!first) sb.append(", ");
      sb.append("wordImg:");
      if (this.wordImg == null) {
        sb.append("null");
      } else {
        sb.append(this.wordImg);
      }
      first = false;
    }
    if (isSetWordVideo()) {
      if (!first) sb.append(", ");
      sb.append("wordVideo:");
      if (this.wordVideo == null) {
        sb.append("null");
      } else {
        sb.append(this.wordVideo);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  /**
   * Checks only the nested structs that are present. All five fields are marked optional in
   * metaDataMap, so an empty instance passes.
   */
  public void validate() throws TException {
    // check for sub-struct validity
    if (wordSelect != null) {
      wordSelect.validate();
    }
    if (wordRead != null) {
      wordRead.validate();
    }
    if (wordImg != null) {
      wordImg.validate();
    }
    if (wordVideo != null) {
      wordVideo.validate();
    }
  }

  /**
   * Java serialization writes the Thrift compact encoding instead of default field serialization.
   * TException is wrapped because this method may only throw IOException.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {
    try {
      write(new TCompactProtocol(new TIOStreamTransport(out)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Must read the same compact encoding that writeObject produces, or the stream is misread.
   */
  private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      read(new TCompactProtocol(new TIOStreamTransport(in)));
    } catch (TException te) {
      throw new IOException(te);
    }
  }

  // Picks the standard or tuple scheme to match the protocol in use.
  private static <S extends IScheme> S scheme(TProtocol proto) {
    // Any protocol whose scheme is not StandardScheme gets the tuple scheme, and a new scheme
    // object is made on each call.
    return (StandardScheme.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
  }

  private static class WordResourceStandardSchemeFactory implements SchemeFactory {
    public WordResourceStandardScheme getScheme() {
      return new WordResourceStandardScheme();
    }
  }

  private static class WordResourceStandardScheme extends StandardScheme<WordResource> {

    /**
     * Loops over tagged fields until the STOP marker. A known id with an unexpected wire type, or
     * an unknown id, is skipped rather than failing, so extra or mistyped fields in the input do
     * not abort the read.
     */
    public void read(TProtocol iprot, WordResource struct) throws TException {
      TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // RES_TYPE
            if (schemeField.type == TType.I32) {
              // Whatever findByValue returns for the integer is stored. setResTypeIsSet(true)
              // changes nothing, so afterwards presence depends only on whether that result is
              // non-null.
              struct.resType = WORD_TYPE.findByValue(iprot.readI32());
              struct.setResTypeIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // WORD_SELECT
            if (schemeField.type == TType.STRUCT) {
              // A new nested object is built before reading, so data from this field's previous
              // value is never merged in.
              struct.wordSelect = new WordSelect();
              struct.wordSelect.read(iprot);
              struct.setWordSelectIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // WORD_READ
            if (schemeField.type == TType.STRUCT) {
              struct.wordRead = new WordRead();
              struct.wordRead.read(iprot);
              struct.setWordReadIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // WORD_IMG
            if (schemeField.type == TType.STRUCT) {
              struct.wordImg = new WordImg();
              struct.wordImg.read(iprot);
              struct.setWordImgIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // WORD_VIDEO
            if (schemeField.type == TType.STRUCT) {
              struct.wordVideo = new WordVideo();
              struct.wordVideo.read(iprot);
              struct.setWordVideoIsSet(true);
            } else { 
              TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Runs only after the whole struct has been consumed, so a bad nested struct raises
      // TException once this struct's input has been fully read.
      struct.validate();
    }

    public void write(TProtocol oprot, WordResource struct) throws TException {
      // Validates before writing anything, so a failing nested struct leaves no partial output
      // from this struct.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Absent fields are left out entirely, and the reader leaves them null.
      if (struct.resType != null) {
        if (struct.isSetResType()) {
          oprot.writeFieldBegin(RES_TYPE_FIELD_DESC);
          oprot.writeI32(struct.resType.getValue());
          oprot.writeFieldEnd();
        }
      }
      if (struct.wordSelect != null) {
        if (struct.isSetWordSelect()) {
          oprot.writeFieldBegin(WORD_SELECT_FIELD_DESC);
          struct.wordSelect.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.wordRead != null) {
        if (struct.isSetWordRead()) {
          oprot.writeFieldBegin(WORD_READ_FIELD_DESC);
          struct.wordRead.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.wordImg != null) {
        if (struct.isSetWordImg()) {
          oprot.writeFieldBegin(WORD_IMG_FIELD_DESC);
          struct.wordImg.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      if (struct.wordVideo != null) {
        if (struct.isSetWordVideo()) {
          oprot.writeFieldBegin(WORD_VIDEO_FIELD_DESC);
          struct.wordVideo.write(oprot);
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker is what ends the reader's loop. Without it, the reader would keep reading
      // whatever data follows as fields of this struct.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class WordResourceTupleSchemeFactory implements SchemeFactory {
    public WordResourceTupleScheme getScheme() {
      return new WordResourceTupleScheme();
    }
  }

  private static class WordResourceTupleScheme extends TupleScheme<WordResource> {

    @Override
    public void write(TProtocol prot, WordResource struct) throws TException {
      // The cast requires a TTupleProtocol; any other protocol type throws ClassCastException.
      TTupleProtocol oprot = (TTupleProtocol) prot;
      // Bit i marks field i+1 as present. The order of bits and values here must match read
      // exactly, because no field ids are written.
      BitSet optionals = new BitSet();
      if (struct.isSetResType()) {
        optionals.set(0);
      }
      if (struct.isSetWordSelect()) {
        optionals.set(1);
      }
      if (struct.isSetWordRead()) {
        optionals.set(2);
      }
      if (struct.isSetWordImg()) {
        optionals.set(3);
      }
      if (struct.isSetWordVideo()) {
        optionals.set(4);
      }
      // Writes exactly five bits, one per field. For example, if only wordRead and wordVideo are
      // set, bits 2 and 4 are set, and those two structs follow in that order.
      oprot.writeBitSet(optionals, 5);
      if (struct.isSetResType()) {
        oprot.writeI32(struct.resType.getValue());
      }
      if (struct.isSetWordSelect()) {
        struct.wordSelect.write(oprot);
      }
      if (struct.isSetWordRead()) {
        struct.wordRead.write(oprot);
      }
      if (struct.isSetWordImg()) {
        struct.wordImg.write(oprot);
      }
      if (struct.isSetWordVideo()) {
        struct.wordVideo.write(oprot);
      }
    }

    @Override
    public void read(TProtocol prot, WordResource struct) throws TException {
      TTupleProtocol iprot = (TTupleProtocol) prot;
      // Reads the five-bit mask written by write, then each present value in field order. A peer
      // with a different list of fields would misread the stream.
      BitSet incoming = iprot.readBitSet(5);
      if (incoming.get(0)) {
        // Same presence rule as the standard reader: the stored enum result alone decides
        // isSetResType.
        struct.resType = WORD_TYPE.findByValue(iprot.readI32());
        struct.setResTypeIsSet(true);
      }
      if (incoming.get(1)) {
        // A new object for each present field, as in the standard reader, so no earlier data is
        // merged in.
        struct.wordSelect = new WordSelect();
        struct.wordSelect.read(iprot);
        struct.setWordSelectIsSet(true);
      }
      if (incoming.get(2)) {
        struct.wordRead = new WordRead();
        struct.wordRead.read(iprot);
        struct.setWordReadIsSet(true);
      }
      if (incoming.get(3)) {
        struct.wordImg = new WordImg();
        struct.wordImg.read(iprot);
        struct.setWordImgIsSet(true);
      }
      if (incoming.get(4)) {
        struct.wordVideo = new WordVideo();
        struct.wordVideo.read(iprot);
        struct.setWordVideoIsSet(true);
      }
    }
  }

}
