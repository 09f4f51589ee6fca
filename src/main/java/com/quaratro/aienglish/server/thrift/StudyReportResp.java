/*
 * Holds a study report response: a result code struct, three required string identifiers and eight
 * optional lists of UserAnswer records, and converts it to and from Apache Thrift protocols. Data
 * leaves through write and enters through read. Both pick one of two nested schemes via scheme():
 * the standard scheme tags every field with its id and type, while the tuple scheme writes the
 * required fields by position and then a bitmask for the optional lists. Whether a field is
 * present depends only on whether its reference is null, and the isSet, unset, equals, hashCode,
 * compareTo and toString methods all rely on that. Java serialization goes through the same Thrift
 * path using the compact protocol.
 */
package com.quaratro.aienglish.server.thrift;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({ "cast", "rawtypes", "serial", "unchecked", "unused" })
public class StudyReportResp implements org.apache.thrift.TBase<StudyReportResp, StudyReportResp._Fields>, java.io.Serializable, Cloneable, Comparable<StudyReportResp> {
  // Struct descriptor handed to writeStructBegin by the standard scheme; the tuple scheme does not
  // use it.
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("StudyReportResp");

  // Wire descriptors pairing each field name with its Thrift type and numeric id. The standard
  // reader matches fields by id, not by name, so ids 1 to 12 must stay stable for both sides of a
  // connection to keep decoding each other.
  private static final org.apache.thrift.protocol.TField RES_CODE_FIELD_DESC = new org.apache.thrift.protocol.TField("resCode", org.apache.thrift.protocol.TType.STRUCT, (short)1);
  private static final org.apache.thrift.protocol.TField BOOK_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("bookId", org.apache.thrift.protocol.TType.STRING, (short)2);
  private static final org.apache.thrift.protocol.TField UNIT_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("unitId", org.apache.thrift.protocol.TType.STRING, (short)3);
  private static final org.apache.thrift.protocol.TField PART_ID_FIELD_DESC = new org.apache.thrift.protocol.TField("partId", org.apache.thrift.protocol.TType.STRING, (short)4);
  // List descriptors record only LIST as the field type; the element type STRUCT is given
  // separately in each list header when the list is written.
  private static final org.apache.thrift.protocol.TField PAGE_GOOD_CASES_FIELD_DESC = new org.apache.thrift.protocol.TField("pageGoodCases", org.apache.thrift.protocol.TType.LIST, (short)5);
  private static final org.apache.thrift.protocol.TField PAGE_BAD_CASES_FIELD_DESC = new org.apache.thrift.protocol.TField("pageBadCases", org.apache.thrift.protocol.TType.LIST, (short)6);
  private static final org.apache.thrift.protocol.TField WORD_GOOD_CASES_FIELD_DESC = new org.apache.thrift.protocol.TField("wordGoodCases", org.apache.thrift.protocol.TType.LIST, (short)7);
  private static final org.apache.thrift.protocol.TField WORD_BAD_CASES_FIELD_DESC = new org.apache.thrift.protocol.TField("wordBadCases", org.apache.thrift.protocol.TType.LIST, (short)8);
  private static final org.apache.thrift.protocol.TField DIALOG_GOOD_CASES_FIELD_DESC = new org.apache.thrift.protocol.TField("dialogGoodCases", org.apache.thrift.protocol.TType.LIST, (short)9);
  private static final org.apache.thrift.protocol.TField DIALOG_BAD_CASES_FIELD_DESC = new org.apache.thrift.protocol.TField("dialogBadCases", org.apache.thrift.protocol.TType.LIST, (short)10);
  private static final org.apache.thrift.protocol.TField EXTENT_GOOD_CASES_FIELD_DESC = new org.apache.thrift.protocol.TField("extentGoodCases", org.apache.thrift.protocol.TType.LIST, (short)11);
  private static final org.apache.thrift.protocol.TField EXTENT_BAD_CASES_FIELD_DESC = new org.apache.thrift.protocol.TField("extentBadCases", org.apache.thrift.protocol.TType.LIST, (short)12);

  // The factories are shared statics, and each getScheme call builds a new scheme object; the
  // scheme classes below hold no fields.
  private static final org.apache.thrift.scheme.SchemeFactory STANDARD_SCHEME_FACTORY = new StudyReportRespStandardSchemeFactory();
  private static final org.apache.thrift.scheme.SchemeFactory TUPLE_SCHEME_FACTORY = new StudyReportRespTupleSchemeFactory();

  // The public fields can be assigned directly, with the same effect as the setters, because no
  // separate presence flags exist: a non-null reference means the field is set.
  public ResCode resCode; // required
  public String bookId; // required
  public String unitId; // required
  public String partId; // required
  // Each optional list holds UserAnswer structs. Null means absent. An empty list is present and
  // is written on the wire with a size of zero.
  public List<UserAnswer> pageGoodCases; // optional
  public List<UserAnswer> pageBadCases; // optional
  public List<UserAnswer> wordGoodCases; // optional
  public List<UserAnswer> wordBadCases; // optional
  public List<UserAnswer> dialogGoodCases; // optional
  public List<UserAnswer> dialogBadCases; // optional
  public List<UserAnswer> extentGoodCases; // optional
  public List<UserAnswer> extentBadCases; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    RES_CODE((short)1, "resCode"),
    BOOK_ID((short)2, "bookId"),
    UNIT_ID((short)3, "unitId"),
    PART_ID((short)4, "partId"),
    PAGE_GOOD_CASES((short)5, "pageGoodCases"),
    PAGE_BAD_CASES((short)6, "pageBadCases"),
    WORD_GOOD_CASES((short)7, "wordGoodCases"),
    WORD_BAD_CASES((short)8, "wordBadCases"),
    DIALOG_GOOD_CASES((short)9, "dialogGoodCases"),
    DIALOG_BAD_CASES((short)10, "dialogBadCases"),
    EXTENT_GOOD_CASES((short)11, "extentGoodCases"),
    EXTENT_BAD_CASES((short)12, "extentBadCases");

    /**
     * Reverse index from field name to constant, filled once when the enum class initialises.
     * findByName is a single HashMap lookup, so an unknown name, or null, yields null.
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
      // The cases are wire field ids. An id that no constant declares falls to default and yields
      // null, which lets callers skip that field instead of failing.
      switch(fieldId) {
        case 1: // RES_CODE
          return RES_CODE;
        case 2: // BOOK_ID
          return BOOK_ID;
        case 3: // UNIT_ID
          return UNIT_ID;
        case 4: // PART_ID
          return PART_ID;
        case 5: // PAGE_GOOD_CASES
          return PAGE_GOOD_CASES;
        case 6: // PAGE_BAD_CASES
          return PAGE_BAD_CASES;
        case 7: // WORD_GOOD_CASES
          return WORD_GOOD_CASES;
        case 8: // WORD_BAD_CASES
          return WORD_BAD_CASES;
        case 9: // DIALOG_GOOD_CASES
          return DIALOG_GOOD_CASES;
        case 10: // DIALOG_BAD_CASES
          return DIALOG_BAD_CASES;
        case 11: // EXTENT_GOOD_CASES
          return EXTENT_GOOD_CASES;
        case 12: // EXTENT_BAD_CASES
          return EXTENT_BAD_CASES;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Same lookup as findByThriftId, but turns the null result for an unknown id into an
      // IllegalArgumentException naming the id.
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

    /**
     * Numeric wire id and textual name of the field; both are fixed when the constant is created
     * and match the TField descriptors of the enclosing class.
     */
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

  private static final _Fields optionals[] = {_Fields.PAGE_GOOD_CASES,_Fields.PAGE_BAD_CASES,_Fields.WORD_GOOD_CASES,_Fields.WORD_BAD_CASES,_Fields.DIALOG_GOOD_CASES,_Fields.DIALOG_BAD_CASES,_Fields.EXTENT_GOOD_CASES,_Fields.EXTENT_BAD_CASES};
  // Per-field metadata keyed by constant. EnumMap iterates in declaration order, which is also id
  // order.
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    // resCode is described as a nested struct of class ResCode and marked REQUIRED, in line with
    // the null check in validate.
    tmpMap.put(_Fields.RES_CODE, new org.apache.thrift.meta_data.FieldMetaData("resCode", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, ResCode.class)));
    // The three identifiers are plain STRING values marked REQUIRED; validate rejects the struct
    // when any of them is null.
    tmpMap.put(_Fields.BOOK_ID, new org.apache.thrift.meta_data.FieldMetaData("bookId", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.UNIT_ID, new org.apache.thrift.meta_data.FieldMetaData("unitId", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    tmpMap.put(_Fields.PART_ID, new org.apache.thrift.meta_data.FieldMetaData("partId", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING)));
    // Each optional list is described as a LIST whose elements are STRUCT UserAnswer, so
    // metadata-driven code can walk into the element type.
    tmpMap.put(_Fields.PAGE_GOOD_CASES, new org.apache.thrift.meta_data.FieldMetaData("pageGoodCases", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, UserAnswer.class))));
    tmpMap.put(_Fields.PAGE_BAD_CASES, new org.apache.thrift.meta_data.FieldMetaData("pageBadCases", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, UserAnswer.class))));
    tmpMap.put(_Fields.WORD_GOOD_CASES, new org.apache.thrift.meta_data.FieldMetaData("wordGoodCases", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, UserAnswer.class))));
    tmpMap.put(_Fields.WORD_BAD_CASES, new org.apache.thrift.meta_data.FieldMetaData("wordBadCases", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, UserAnswer.class))));
    tmpMap.put(_Fields.DIALOG_GOOD_CASES, new org.apache.thrift.meta_data.FieldMetaData("dialogGoodCases", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, UserAnswer.class))));
    tmpMap.put(_Fields.DIALOG_BAD_CASES, new org.apache.thrift.meta_data.FieldMetaData("dialogBadCases", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, UserAnswer.class))));
    tmpMap.put(_Fields.EXTENT_GOOD_CASES, new org.apache.thrift.meta_data.FieldMetaData("extentGoodCases", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, UserAnswer.class))));
    tmpMap.put(_Fields.EXTENT_BAD_CASES, new org.apache.thrift.meta_data.FieldMetaData("extentBadCases", org.apache.thrift.TFieldRequirementType.OPTIONAL, 
        new org.apache.thrift.meta_data.ListMetaData(org.apache.thrift.protocol.TType.LIST, 
            new org.apache.thrift.meta_data.StructMetaData(org.apache.thrift.protocol.TType.STRUCT, UserAnswer.class))));
    // Wrapped read-only so the shared metadata cannot be changed after class initialisation.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    // Registers the map in Thrift's global metadata registry under this class, so
    // FieldMetaData.getStructMetaDataMap(StudyReportResp.class) can return it.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(StudyReportResp.class, metaDataMap);
  }

  // Leaves every field null. A new instance therefore fails validate, and so the standard write,
  // until the four required fields are set.
  public StudyReportResp() {
  }

  // Sets only the four required fields. The optional lists stay null: the standard encoding leaves
  // them out, and the tuple encoding marks them absent in its bitmask.
  public StudyReportResp(
    ResCode resCode,
    String bookId,
    String unitId,
    String partId)
  {
    this();
    this.resCode = resCode;
    this.bookId = bookId;
    this.unitId = unitId;
    this.partId = partId;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public StudyReportResp(StudyReportResp other) {
    // Copies only fields that are set, so unset fields stay null and presence matches the source
    // exactly. resCode is duplicated through ResCode's copy constructor so the two objects do not
    // share one nested struct.
    if (other.isSetResCode()) {
      this.resCode = new ResCode(other.resCode);
    }
    // Strings are immutable in Java, so sharing the reference is enough for the three identifier
    // fields.
    if (other.isSetBookId()) {
      this.bookId = other.bookId;
    }
    if (other.isSetUnitId()) {
      this.unitId = other.unitId;
    }
    if (other.isSetPartId()) {
      this.partId = other.partId;
    }
    // The list is rebuilt as a new ArrayList sized to the source and filled with a copy of each
    // UserAnswer. Changing the copy's list or its elements does not affect the original. An empty
    // source list yields an empty list that still counts as set.
    if (other.isSetPageGoodCases()) {
      List<UserAnswer> __this__pageGoodCases = new ArrayList<UserAnswer>(other.pageGoodCases.size());
      for (UserAnswer other_element : other.pageGoodCases) {
        __this__pageGoodCases.add(new UserAnswer(other_element));
      }
      this.pageGoodCases = __this__pageGoodCases;
    }
    // Same per-element copy as above, so the two structs never share a list or a UserAnswer
    // element.
    if (other.isSetPageBadCases()) {
      List<UserAnswer> __this__pageBadCases = new ArrayList<UserAnswer>(other.pageBadCases.size());
      for (UserAnswer other_element : other.pageBadCases) {
        __this__pageBadCases.add(new UserAnswer(other_element));
      }
      this.pageBadCases = __this__pageBadCases;
    }
    if (other.isSetWordGoodCases()) {
      List<UserAnswer> __this__wordGoodCases = new ArrayList<UserAnswer>(other.wordGoodCases.size());
      for (UserAnswer other_element : other.wordGoodCases) {
        __this__wordGoodCases.add(new UserAnswer(other_element));
      }
      this.wordGoodCases = __this__wordGoodCases;
    }
    // Each remaining optional list follows the same pattern: copied only when set, with a new
    // ArrayList and per-element copies.
    if (other.isSetWordBadCases()) {
      List<UserAnswer> __this__wordBadCases = new ArrayList<UserAnswer>(other.wordBadCases.size());
      for (UserAnswer other_element : other.wordBadCases) {
        __this__wordBadCases.add(new UserAnswer(other_element));
      }
      this.wordBadCases = __this__wordBadCases;
    }
    if (other.isSetDialogGoodCases()) {
      List<UserAnswer> __this__dialogGoodCases = new ArrayList<UserAnswer>(other.dialogGoodCases.size());
      for (UserAnswer other_element : other.dialogGoodCases) {
        __this__dialogGoodCases.add(new UserAnswer(other_element));
      }
      this.dialogGoodCases = __this__dialogGoodCases;
    }
    if (other.isSetDialogBadCases()) {
      List<UserAnswer> __this__dialogBadCases = new ArrayList<UserAnswer>(other.dialogBadCases.size());
      for (UserAnswer other_element : other.dialogBadCases) {
        __this__dialogBadCases.add(new UserAnswer(other_element));
      }
      this.dialogBadCases = __this__dialogBadCases;
    }
    if (other.isSetExtentGoodCases()) {
      List<UserAnswer> __this__extentGoodCases = new ArrayList<UserAnswer>(other.extentGoodCases.size());
      for (UserAnswer other_element : other.extentGoodCases) {
        __this__extentGoodCases.add(new UserAnswer(other_element));
      }
      this.extentGoodCases = __this__extentGoodCases;
    }
    // Last optional field (id 12); after this the copy holds no reference to any mutable object
    // reachable from other.
    if (other.isSetExtentBadCases()) {
      List<UserAnswer> __this__extentBadCases = new ArrayList<UserAnswer>(other.extentBadCases.size());
      for (UserAnswer other_element : other.extentBadCases) {
        __this__extentBadCases.add(new UserAnswer(other_element));
      }
      this.extentBadCases = __this__extentBadCases;
    }
  }

  // Delegates to the copy constructor, so the result has the same nested copying of ResCode and of
  // every list element.
  public StudyReportResp deepCopy() {
    return new StudyReportResp(this);
  }

  @Override
  public void clear() {
    this.resCode = null;
    this.bookId = null;
    this.unitId = null;
    this.partId = null;
    this.pageGoodCases = null;
    this.pageBadCases = null;
    this.wordGoodCases = null;
    this.wordBadCases = null;
    this.dialogGoodCases = null;
    this.dialogBadCases = null;
    this.extentGoodCases = null;
    this.extentBadCases = null;
  }

  public ResCode getResCode() {
    return this.resCode;
  }

  // Returns this so setters can be chained, as in new
  // StudyReportResp().setResCode(rc).setBookId(b). Passing null has the same effect as
  // unsetResCode.
  public StudyReportResp setResCode(ResCode resCode) {
    this.resCode = resCode;
    return this;
  }

  public void unsetResCode() {
    this.resCode = null;
  }

  /** Returns true if field resCode is set (has been assigned a value) and false otherwise */
  public boolean isSetResCode() {
    // A field is set exactly when its reference is non-null; no separate flag exists.
    return this.resCode != null;
  }

  // Only false has an effect: it clears the field. Passing true changes nothing because presence
  // comes from nullness; the read paths call it with true right after assigning a value.
  public void setResCodeIsSet(boolean value) {
    if (!value) {
      this.resCode = null;
    }
  }

  public String getBookId() {
    return this.bookId;
  }

  // Stores the string as given; null here leaves bookId unset, and validate will then reject the
  // struct.
  public StudyReportResp setBookId(String bookId) {
    this.bookId = bookId;
    return this;
  }

  public void unsetBookId() {
    this.bookId = null;
  }

  /** Returns true if field bookId is set (has been assigned a value) and false otherwise */
  public boolean isSetBookId() {
    return this.bookId != null;
  }

  // As with resCode, passing true is a no-op and passing false nulls the field.
  public void setBookIdIsSet(boolean value) {
    if (!value) {
      this.bookId = null;
    }
  }

  public String getUnitId() {
    return this.unitId;
  }

  public StudyReportResp setUnitId(String unitId) {
    this.unitId = unitId;
    return this;
  }

  public void unsetUnitId() {
    this.unitId = null;
  }

  /** Returns true if field unitId is set (has been assigned a value) and false otherwise */
  public boolean isSetUnitId() {
    return this.unitId != null;
  }

  public void setUnitIdIsSet(boolean value) {
    if (!value) {
      this.unitId = null;
    }
  }

  public String getPartId() {
    return this.partId;
  }

  // partId, like bookId and unitId, is required; clearing it makes validate and therefore the
  // standard write throw.
  public StudyReportResp setPartId(String partId) {
    this.partId = partId;
    return this;
  }

  public void unsetPartId() {
    this.partId = null;
  }

  /** Returns true if field partId is set (has been assigned a value) and false otherwise */
  public boolean isSetPartId() {
    return this.partId != null;
  }

  public void setPartIdIsSet(boolean value) {
    if (!value) {
      this.partId = null;
    }
  }

  // Returns 0 both when the list is absent and when it is present but empty; use
  // isSetPageGoodCases to tell the two apart.
  public int getPageGoodCasesSize() {
    return (this.pageGoodCases == null) ? 0 : this.pageGoodCases.size();
  }

  // Returns null, not an empty iterator, when the list is absent, so callers must check before
  // looping.
  public java.util.Iterator<UserAnswer> getPageGoodCasesIterator() {
    return (this.pageGoodCases == null) ? null : this.pageGoodCases.iterator();
  }

  // Creates the list on first use, which also turns the field to set. The element is appended as
  // given, with no null check.
  public void addToPageGoodCases(UserAnswer elem) {
    if (this.pageGoodCases == null) {
      this.pageGoodCases = new ArrayList<UserAnswer>();
    }
    this.pageGoodCases.add(elem);
  }

  // Returns the stored list itself, not a copy, so changes made through it are seen by this struct
  // and by later writes.
  public List<UserAnswer> getPageGoodCases() {
    return this.pageGoodCases;
  }

  // Keeps the caller's list by reference, so later changes the caller makes to that list show up
  // in this struct.
  public StudyReportResp setPageGoodCases(List<UserAnswer> pageGoodCases) {
    this.pageGoodCases = pageGoodCases;
    return this;
  }

  public void unsetPageGoodCases() {
    this.pageGoodCases = null;
  }

  /** Returns true if field pageGoodCases is set (has been assigned a value) and false otherwise */
  public boolean isSetPageGoodCases() {
    return this.pageGoodCases != null;
  }

  public void setPageGoodCasesIsSet(boolean value) {
    if (!value) {
      this.pageGoodCases = null;
    }
  }

  // Same contract as getPageGoodCasesSize: 0 for both an absent and an empty list.
  public int getPageBadCasesSize() {
    return (this.pageBadCases == null) ? 0 : this.pageBadCases.size();
  }

  public java.util.Iterator<UserAnswer> getPageBadCasesIterator() {
    return (this.pageBadCases == null) ? null : this.pageBadCases.iterator();
  }

  // Lazily creates the list, so the first add also makes pageBadCases count as set.
  public void addToPageBadCases(UserAnswer elem) {
    if (this.pageBadCases == null) {
      this.pageBadCases = new ArrayList<UserAnswer>();
    }
    this.pageBadCases.add(elem);
  }

  public List<UserAnswer> getPageBadCases() {
    return this.pageBadCases;
  }

  public StudyReportResp setPageBadCases(List<UserAnswer> pageBadCases) {
    this.pageBadCases = pageBadCases;
    return this;
  }

  public void unsetPageBadCases() {
    this.pageBadCases = null;
  }

  /** Returns true if field pageBadCases is set (has been assigned a value) and false otherwise */
  public boolean isSetPageBadCases() {
    return this.pageBadCases != null;
  }

  public void setPageBadCasesIsSet(boolean value) {
    if (!value) {
      this.pageBadCases = null;
    }
  }

  // The word, dialog and extent lists below repeat the page-list accessors exactly: size 0 when
  // absent, null iterator when absent, lazy creation on add, and live references in get and set.
  public int getWordGoodCasesSize() {
    return (this.wordGoodCases == null) ? 0 : this.wordGoodCases.size();
  }

  public java.util.Iterator<UserAnswer> getWordGoodCasesIterator() {
    return (this.wordGoodCases == null) ? null : this.wordGoodCases.iterator();
  }

  // The first call allocates an ArrayList; each later call only appends.
  public void addToWordGoodCases(UserAnswer elem) {
    if (this.wordGoodCases == null) {
      this.wordGoodCases = new ArrayList<UserAnswer>();
    }
    this.wordGoodCases.add(elem);
  }

  public List<UserAnswer> getWordGoodCases() {
    return this.wordGoodCases;
  }

  public StudyReportResp setWordGoodCases(List<UserAnswer> wordGoodCases) {
    this.wordGoodCases = wordGoodCases;
    return this;
  }

  public void unsetWordGoodCases() {
    this.wordGoodCases = null;
  }

  /** Returns true if field wordGoodCases is set (has been assigned a value) and false otherwise */
  public boolean isSetWordGoodCases() {
    return this.wordGoodCases != null;
  }

  public void setWordGoodCasesIsSet(boolean value) {
    if (!value) {
      this.wordGoodCases = null;
    }
  }

  public int getWordBadCasesSize() {
    return (this.wordBadCases == null) ? 0 : this.wordBadCases.size();
  }

  public java.util.Iterator<UserAnswer> getWordBadCasesIterator() {
    return (this.wordBadCases == null) ? null : this.wordBadCases.iterator();
  }

  // After this call wordBadCases is non-null, so the standard writer emits it and the tuple writer
  // sets bit 3.
  public void addToWordBadCases(UserAnswer elem) {
    if (this.wordBadCases == null) {
      this.wordBadCases = new ArrayList<UserAnswer>();
    }
    this.wordBadCases.add(elem);
  }

  public List<UserAnswer> getWordBadCases() {
    return this.wordBadCases;
  }

  public StudyReportResp setWordBadCases(List<UserAnswer> wordBadCases) {
    this.wordBadCases = wordBadCases;
    return this;
  }

  public void unsetWordBadCases() {
    this.wordBadCases = null;
  }

  /** Returns true if field wordBadCases is set (has been assigned a value) and false otherwise */
  public boolean isSetWordBadCases() {
    return this.wordBadCases != null;
  }

  public void setWordBadCasesIsSet(boolean value) {
    if (!value) {
      this.wordBadCases = null;
    }
  }

  public int getDialogGoodCasesSize() {
    return (this.dialogGoodCases == null) ? 0 : this.dialogGoodCases.size();
  }

  public java.util.Iterator<UserAnswer> getDialogGoodCasesIterator() {
    return (this.dialogGoodCases == null) ? null : this.dialogGoodCases.iterator();
  }

  // First add allocates the list, and the tuple writer then sets bit 4.
  public void addToDialogGoodCases(UserAnswer elem) {
    if (this.dialogGoodCases == null) {
      this.dialogGoodCases = new ArrayList<UserAnswer>();
    }
    this.dialogGoodCases.add(elem);
  }

  public List<UserAnswer> getDialogGoodCases() {
    return this.dialogGoodCases;
  }

  public StudyReportResp setDialogGoodCases(List<UserAnswer> dialogGoodCases) {
    this.dialogGoodCases = dialogGoodCases;
    return this;
  }

  public void unsetDialogGoodCases() {
    this.dialogGoodCases = null;
  }

  /** Returns true if field dialogGoodCases is set (has been assigned a value) and false otherwise */
  public boolean isSetDialogGoodCases() {
    return this.dialogGoodCases != null;
  }

  public void setDialogGoodCasesIsSet(boolean value) {
    if (!value) {
      this.dialogGoodCases = null;
    }
  }

  public int getDialogBadCasesSize() {
    return (this.dialogBadCases == null) ? 0 : this.dialogBadCases.size();
  }

  public java.util.Iterator<UserAnswer> getDialogBadCasesIterator() {
    return (this.dialogBadCases == null) ? null : this.dialogBadCases.iterator();
  }

  // First add allocates the list, and the tuple writer then sets bit 5.
  public void addToDialogBadCases(UserAnswer elem) {
    if (this.dialogBadCases == null) {
      this.dialogBadCases = new ArrayList<UserAnswer>();
    }
    this.dialogBadCases.add(elem);
  }

  public List<UserAnswer> getDialogBadCases() {
    return this.dialogBadCases;
  }

  public StudyReportResp setDialogBadCases(List<UserAnswer> dialogBadCases) {
    this.dialogBadCases = dialogBadCases;
    return this;
  }

  public void unsetDialogBadCases() {
    this.dialogBadCases = null;
  }

  /** Returns true if field dialogBadCases is set (has been assigned a value) and false otherwise */
  public boolean isSetDialogBadCases() {
    return this.dialogBadCases != null;
  }

  public void setDialogBadCasesIsSet(boolean value) {
    if (!value) {
      this.dialogBadCases = null;
    }
  }

  public int getExtentGoodCasesSize() {
    return (this.extentGoodCases == null) ? 0 : this.extentGoodCases.size();
  }

  public java.util.Iterator<UserAnswer> getExtentGoodCasesIterator() {
    return (this.extentGoodCases == null) ? null : this.extentGoodCases.iterator();
  }

  // First add allocates the list, and the tuple writer then sets bit 6.
  public void addToExtentGoodCases(UserAnswer elem) {
    if (this.extentGoodCases == null) {
      this.extentGoodCases = new ArrayList<UserAnswer>();
    }
    this.extentGoodCases.add(elem);
  }

  public List<UserAnswer> getExtentGoodCases() {
    return this.extentGoodCases;
  }

  public StudyReportResp setExtentGoodCases(List<UserAnswer> extentGoodCases) {
    this.extentGoodCases = extentGoodCases;
    return this;
  }

  public void unsetExtentGoodCases() {
    this.extentGoodCases = null;
  }

  /** Returns true if field extentGoodCases is set (has been assigned a value) and false otherwise */
  public boolean isSetExtentGoodCases() {
    return this.extentGoodCases != null;
  }

  public void setExtentGoodCasesIsSet(boolean value) {
    if (!value) {
      this.extentGoodCases = null;
    }
  }

  public int getExtentBadCasesSize() {
    return (this.extentBadCases == null) ? 0 : this.extentBadCases.size();
  }

  public java.util.Iterator<UserAnswer> getExtentBadCasesIterator() {
    return (this.extentBadCases == null) ? null : this.extentBadCases.iterator();
  }

  // First add allocates the list, and the tuple writer then sets bit 7, the last bit of the mask.
  public void addToExtentBadCases(UserAnswer elem) {
    if (this.extentBadCases == null) {
      this.extentBadCases = new ArrayList<UserAnswer>();
    }
    this.extentBadCases.add(elem);
  }

  public List<UserAnswer> getExtentBadCases() {
    return this.extentBadCases;
  }

  public StudyReportResp setExtentBadCases(List<UserAnswer> extentBadCases) {
    this.extentBadCases = extentBadCases;
    return this;
  }

  public void unsetExtentBadCases() {
    this.extentBadCases = null;
  }

  /** Returns true if field extentBadCases is set (has been assigned a value) and false otherwise */
  public boolean isSetExtentBadCases() {
    return this.extentBadCases != null;
  }

  public void setExtentBadCasesIsSet(boolean value) {
    if (!value) {
      this.extentBadCases = null;
    }
  }

  // Generic setter keyed by field constant. A null value unsets the field; any other value is cast
  // to the field's type, so a value of the wrong class fails with ClassCastException. The list
  // casts are unchecked, so a list with other element types is accepted here and only fails once
  // its elements are used as UserAnswer.
  public void setFieldValue(_Fields field, Object value) {
    // Switching on a null field constant throws NullPointerException before any case runs.
    switch (field) {
    case RES_CODE:
      if (value == null) {
        unsetResCode();
      } else {
        setResCode((ResCode)value);
      }
      break;

    case BOOK_ID:
      if (value == null) {
        unsetBookId();
      } else {
        setBookId((String)value);
      }
      break;

    case UNIT_ID:
      if (value == null) {
        unsetUnitId();
      } else {
        setUnitId((String)value);
      }
      break;

    case PART_ID:
      if (value == null) {
        unsetPartId();
      } else {
        setPartId((String)value);
      }
      break;

    // For lists, the given list object is stored as is rather than copied, just like
    // setPageGoodCases.
    case PAGE_GOOD_CASES:
      if (value == null) {
        unsetPageGoodCases();
      } else {
        setPageGoodCases((List<UserAnswer>)value);
      }
      break;

    case PAGE_BAD_CASES:
      if (value == null) {
        unsetPageBadCases();
      } else {
        setPageBadCases((List<UserAnswer>)value);
      }
      break;

    case WORD_GOOD_CASES:
      if (value == null) {
        unsetWordGoodCases();
      } else {
        setWordGoodCases((List<UserAnswer>)value);
      }
      break;

    case WORD_BAD_CASES:
      if (value == null) {
        unsetWordBadCases();
      } else {
        setWordBadCases((List<UserAnswer>)value);
      }
      break;

    case DIALOG_GOOD_CASES:
      if (value == null) {
        unsetDialogGoodCases();
      } else {
        setDialogGoodCases((List<UserAnswer>)value);
      }
      break;

    case DIALOG_BAD_CASES:
      if (value == null) {
        unsetDialogBadCases();
      } else {
        setDialogBadCases((List<UserAnswer>)value);
      }
      break;

    case EXTENT_GOOD_CASES:
      if (value == null) {
        unsetExtentGoodCases();
      } else {
        setExtentGoodCases((List<UserAnswer>)value);
      }
      break;

    case EXTENT_BAD_CASES:
      if (value == null) {
        unsetExtentBadCases();
      } else {
        setExtentBadCases((List<UserAnswer>)value);
      }
      break;

    }
  }

  // Returns the field's current reference, or null when it is unset; lists come back as the stored
  // object, not a copy. The throw after the switch is reached only for a constant no case covers.
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case RES_CODE:
      return getResCode();

    case BOOK_ID:
      return getBookId();

    case UNIT_ID:
      return getUnitId();

    case PART_ID:
      return getPartId();

    case PAGE_GOOD_CASES:
      return getPageGoodCases();

    case PAGE_BAD_CASES:
      return getPageBadCases();

    case WORD_GOOD_CASES:
      return getWordGoodCases();

    case WORD_BAD_CASES:
      return getWordBadCases();

    case DIALOG_GOOD_CASES:
      return getDialogGoodCases();

    case DIALOG_BAD_CASES:
      return getDialogBadCases();

    case EXTENT_GOOD_CASES:
      return getExtentGoodCases();

    case EXTENT_BAD_CASES:
      return getExtentBadCases();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // Rejects a null field explicitly with IllegalArgumentException, unlike getFieldValue and
    // setFieldValue, where a null constant fails inside the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case RES_CODE:
      return isSetResCode();
    case BOOK_ID:
      return isSetBookId();
    case UNIT_ID:
      return isSetUnitId();
    case PART_ID:
      return isSetPartId();
    case PAGE_GOOD_CASES:
      return isSetPageGoodCases();
    case PAGE_BAD_CASES:
      return isSetPageBadCases();
    case WORD_GOOD_CASES:
      return isSetWordGoodCases();
    case WORD_BAD_CASES:
      return isSetWordBadCases();
    case DIALOG_GOOD_CASES:
      return isSetDialogGoodCases();
    case DIALOG_BAD_CASES:
      return isSetDialogBadCases();
    case EXTENT_GOOD_CASES:
      return isSetExtentGoodCases();
    case EXTENT_BAD_CASES:
      return isSetExtentBadCases();
    }
    // Reached only for a constant no case handles; all twelve current constants return above.
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    // Any object that is not a StudyReportResp, null included, compares unequal; otherwise the
    // typed overload below decides.
    if (that instanceof StudyReportResp)
      return this.equals((StudyReportResp)that);
    return false;
  }

  // Compares fields in id order and stops at the first difference. For each field, both sides must
  // either be unset or be set to equal values.
  public boolean equals(StudyReportResp that) {
    if (that == null)
      return false;
    if (this == that)
      return true;

    // The true && prefix has no effect; the flag is just whether resCode is non-null on each side.
    boolean this_present_resCode = true && this.isSetResCode();
    boolean that_present_resCode = true && that.isSetResCode();
    // Entered when at least one side has the field. If only one side has it, the structs differ;
    // otherwise the values decide.
    if (this_present_resCode || that_present_resCode) {
      if (!(this_present_resCode && that_present_resCode))
        return false;
      // Uses ResCode.equals, so nested structs are compared by content, not by identity.
      if (!this.resCode.equals(that.resCode))
        return false;
    }

    boolean this_present_bookId = true && this.isSetBookId();
    boolean that_present_bookId = true && that.isSetBookId();
    if (this_present_bookId || that_present_bookId) {
      if (!(this_present_bookId && that_present_bookId))
        return false;
      // Plain String equality, which is case-sensitive.
      if (!this.bookId.equals(that.bookId))
        return false;
    }

    boolean this_present_unitId = true && this.isSetUnitId();
    boolean that_present_unitId = true && that.isSetUnitId();
    if (this_present_unitId || that_present_unitId) {
      if (!(this_present_unitId && that_present_unitId))
        return false;
      if (!this.unitId.equals(that.unitId))
        return false;
    }

    boolean this_present_partId = true && this.isSetPartId();
    boolean that_present_partId = true && that.isSetPartId();
    if (this_present_partId || that_present_partId) {
      if (!(this_present_partId && that_present_partId))
        return false;
      if (!this.partId.equals(that.partId))
        return false;
    }

    // List equality is ordered and uses UserAnswer.equals for each element. An absent list and an
    // empty list are therefore unequal, and the same answers in a different order are unequal too.
    boolean this_present_pageGoodCases = true && this.isSetPageGoodCases();
    boolean that_present_pageGoodCases = true && that.isSetPageGoodCases();
    if (this_present_pageGoodCases || that_present_pageGoodCases) {
      if (!(this_present_pageGoodCases && that_present_pageGoodCases))
        return false;
      if (!this.pageGoodCases.equals(that.pageGoodCases))
        return false;
    }

    boolean this_present_pageBadCases = true && this.isSetPageBadCases();
    boolean that_present_pageBadCases = true && that.isSetPageBadCases();
    if (this_present_pageBadCases || that_present_pageBadCases) {
      if (!(this_present_pageBadCases && that_present_pageBadCases))
        return false;
      if (!this.pageBadCases.equals(that.pageBadCases))
        return false;
    }

    boolean this_present_wordGoodCases = true && this.isSetWordGoodCases();
    boolean that_present_wordGoodCases = true && that.isSetWordGoodCases();
    if (this_present_wordGoodCases || that_present_wordGoodCases) {
      if (!(this_present_wordGoodCases && that_present_wordGoodCases))
        return false;
      if (!this.wordGoodCases.equals(that.wordGoodCases))
        return false;
    }

    boolean this_present_wordBadCases = true && this.isSetWordBadCases();
    boolean that_present_wordBadCases = true && that.isSetWordBadCases();
    if (this_present_wordBadCases || that_present_wordBadCases) {
      if (!(this_present_wordBadCases && that_present_wordBadCases))
        return false;
      if (!this.wordBadCases.equals(that.wordBadCases))
        return false;
    }

    boolean this_present_dialogGoodCases = true && this.isSetDialogGoodCases();
    boolean that_present_dialogGoodCases = true && that.isSetDialogGoodCases();
    if (this_present_dialogGoodCases || that_present_dialogGoodCases) {
      if (!(this_present_dialogGoodCases && that_present_dialogGoodCases))
        return false;
      if (!this.dialogGoodCases.equals(that.dialogGoodCases))
        return false;
    }

    boolean this_present_dialogBadCases = true && this.isSetDialogBadCases();
    boolean that_present_dialogBadCases = true && that.isSetDialogBadCases();
    if (this_present_dialogBadCases || that_present_dialogBadCases) {
      if (!(this_present_dialogBadCases && that_present_dialogBadCases))
        return false;
      if (!this.dialogBadCases.equals(that.dialogBadCases))
        return false;
    }

    boolean this_present_extentGoodCases = true && this.isSetExtentGoodCases();
    boolean that_present_extentGoodCases = true && that.isSetExtentGoodCases();
    if (this_present_extentGoodCases || that_present_extentGoodCases) {
      if (!(this_present_extentGoodCases && that_present_extentGoodCases))
        return false;
      if (!this.extentGoodCases.equals(that.extentGoodCases))
        return false;
    }

    boolean this_present_extentBadCases = true && this.isSetExtentBadCases();
    boolean that_present_extentBadCases = true && that.isSetExtentBadCases();
    if (this_present_extentBadCases || that_present_extentBadCases) {
      if (!(this_present_extentBadCases && that_present_extentBadCases))
        return false;
      if (!this.extentBadCases.equals(that.extentBadCases))
        return false;
    }

    // Every field matched in presence and value.
    return true;
  }

  @Override
  public int hashCode() {
    // Mixes in a presence marker and then the value hash for each field, in the same order equals
    // checks them, so equal structs always produce equal codes.
    int hashCode = 1;

    // Worked example: with resCode unset, 1 * 8191 + 524287 = 532478. The next step multiplies by
    // 8191 and exceeds the int range, which wraps around as Java int arithmetic does.
    hashCode = hashCode * 8191 + ((isSetResCode()) ? 131071 : 524287);
    // The value is mixed in only when present, so an unset field contributes its marker alone and
    // never calls hashCode on null.
    if (isSetResCode())
      hashCode = hashCode * 8191 + resCode.hashCode();

    hashCode = hashCode * 8191 + ((isSetBookId()) ? 131071 : 524287);
    if (isSetBookId())
      hashCode = hashCode * 8191 + bookId.hashCode();

    hashCode = hashCode * 8191 + ((isSetUnitId()) ? 131071 : 524287);
    if (isSetUnitId())
      hashCode = hashCode * 8191 + unitId.hashCode();

    hashCode = hashCode * 8191 + ((isSetPartId()) ? 131071 : 524287);
    if (isSetPartId())
      hashCode = hashCode * 8191 + partId.hashCode();

    // A list's hashCode follows List.hashCode, built from each element's hashCode in order, which
    // matches the ordered comparison in equals.
    hashCode = hashCode * 8191 + ((isSetPageGoodCases()) ? 131071 : 524287);
    if (isSetPageGoodCases())
      hashCode = hashCode * 8191 + pageGoodCases.hashCode();

    hashCode = hashCode * 8191 + ((isSetPageBadCases()) ? 131071 : 524287);
    if (isSetPageBadCases())
      hashCode = hashCode * 8191 + pageBadCases.hashCode();

    hashCode = hashCode * 8191 + ((isSetWordGoodCases()) ? 131071 : 524287);
    if (isSetWordGoodCases())
      hashCode = hashCode * 8191 + wordGoodCases.hashCode();

    hashCode = hashCode * 8191 + ((isSetWordBadCases()) ? 131071 : 524287);
    if (isSetWordBadCases())
      hashCode = hashCode * 8191 + wordBadCases.hashCode();

    hashCode = hashCode * 8191 + ((isSetDialogGoodCases()) ? 131071 : 524287);
    if (isSetDialogGoodCases())
      hashCode = hashCode * 8191 + dialogGoodCases.hashCode();

    hashCode = hashCode * 8191 + ((isSetDialogBadCases()) ? 131071 : 524287);
    if (isSetDialogBadCases())
      hashCode = hashCode * 8191 + dialogBadCases.hashCode();

    hashCode = hashCode * 8191 + ((isSetExtentGoodCases()) ? 131071 : 524287);
    if (isSetExtentGoodCases())
      hashCode = hashCode * 8191 + extentGoodCases.hashCode();

    hashCode = hashCode * 8191 + ((isSetExtentBadCases()) ? 131071 : 524287);
    if (isSetExtentBadCases())
      hashCode = hashCode * 8191 + extentBadCases.hashCode();

    return hashCode;
  }

  @Override
  public int compareTo(StudyReportResp other) {
    // Instances of different runtime classes are ordered by class name, so they are never compared
    // field by field.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Presence is compared first. Boolean false sorts before true, so an instance without resCode
    // sorts ahead of one that has it, and the values are compared only when both have it.
    lastComparison = Boolean.valueOf(isSetResCode()).compareTo(other.isSetResCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetResCode()) {
      // For a struct value, TBaseHelper.compareTo hands off to the ResCode's own compareTo.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.resCode, other.resCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetBookId()).compareTo(other.isSetBookId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetBookId()) {
      // Strings are ordered lexicographically through String.compareTo.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.bookId, other.bookId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetUnitId()).compareTo(other.isSetUnitId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUnitId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.unitId, other.unitId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPartId()).compareTo(other.isSetPartId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPartId()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.partId, other.partId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPageGoodCases()).compareTo(other.isSetPageGoodCases());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPageGoodCases()) {
      // Lists are compared through TBaseHelper, which relies on UserAnswer being comparable. As
      // with every field here, the first nonzero result is returned.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.pageGoodCases, other.pageGoodCases);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPageBadCases()).compareTo(other.isSetPageBadCases());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPageBadCases()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.pageBadCases, other.pageBadCases);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWordGoodCases()).compareTo(other.isSetWordGoodCases());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWordGoodCases()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.wordGoodCases, other.wordGoodCases);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetWordBadCases()).compareTo(other.isSetWordBadCases());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetWordBadCases()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.wordBadCases, other.wordBadCases);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDialogGoodCases()).compareTo(other.isSetDialogGoodCases());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDialogGoodCases()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dialogGoodCases, other.dialogGoodCases);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetDialogBadCases()).compareTo(other.isSetDialogBadCases());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDialogBadCases()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dialogBadCases, other.dialogBadCases);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtentGoodCases()).compareTo(other.isSetExtentGoodCases());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtentGoodCases()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.extentGoodCases, other.extentGoodCases);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetExtentBadCases()).compareTo(other.isSetExtentBadCases());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetExtentBadCases()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.extentBadCases, other.extentBadCases);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero means every field matched in presence and value, which agrees with equals.
    return 0;
  }

  // Lets the protocol layer map a wire id to a constant; unknown ids give null.
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // The protocol decides which encoding is used (see scheme()). Fields found in the input
    // overwrite this object's values; fields absent from the input keep whatever they already
    // held.
    scheme(iprot).read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    // Under the standard scheme, a null required field makes this throw TProtocolException before
    // anything is written.
    scheme(oprot).write(oprot, this);
  }

  @Override
  public String toString() {
    // Required fields are always printed, with null shown as the text null. Optional lists are
    // printed only when set, through List.toString, which calls each UserAnswer's toString. For
    // example, a struct with only bookId b, unitId u and partId p set prints as
    // StudyReportResp(resCode:null, bookId:b, unitId:u, partId:p).
    StringBuilder sb = new StringBuilder("StudyReportResp(");
    boolean first = true;

    sb.append("resCode:");
    if (this.resCode == null) {
      sb.append("null");
    } else {
      sb.append(this.resCode);
    }
    // resCode is always printed first, so from here on every field is preceded by a comma and a
    // space.
    first = false;
    if (!first) sb.append(", ");
    sb.append("bookId:");
    if (this.bookId == null) {
      sb.append("null");
    } else {
      sb.append(this.bookId);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("unitId:");
    if (this.unitId == null) {
      sb.append("null");
    } else {
      sb.append(this.unitId);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("partId:");
    if (this.partId == null) {
      sb.append("null");
    } else {
      sb.append(this.partId);
    }
    first = false;
    // Absent optional lists are left out entirely instead of being printed as null.
    if (isSetPageGoodCases()) {
      if (!first) sb.append(", ");
      sb.append("pageGoodCases:");
      if (this.pageGoodCases == null) {
        sb.append("null");
      } else {
        sb.append(this.pageGoodCases);
      }
      first = false;
    }
    if (isSetPageBadCases()) {
      if (!first) sb.append(", ");
      sb.append("pageBadCases:");
      if (this.pageBadCases == null) {
        sb.append("null");
      } else {
        sb.append(this.pageBadCases);
      }
      first = false;
    }
    if (isSetWordGoodCases()) {
      if (!first) sb.append(", ");
      sb.append("wordGoodCases:");
      if (this.wordGoodCases == null) {
        sb.append("null");
      } else {
        sb.append(this.wordGoodCases);
      }
      first = false;
    }
    if (isSetWordBadCases()) {
      if (!first) sb.append(", ");
      sb.append("wordBadCases:");
      if (this.wordBadCases == null) {
        sb.append("null");
      } else {
        sb.append(this.wordBadCases);
      }
      first = false;
    }
    if (isSetDialogGoodCases()) {
      if (!first) sb.append(", ");
      sb.append("dialogGoodCases:");
      if (this.dialogGoodCases == null) {
        sb.append("null");
      } else {
        sb.append(this.dialogGoodCases);
      }
      first = false;
    }
    if (isSetDialogBadCases()) {
      if (!first) sb.append(", ");
      sb.append("dialogBadCases:");
      if (this.dialogBadCases == null) {
        sb.append("null");
      } else {
        sb.append(this.dialogBadCases);
      }
      first = false;
    }
    if (isSetExtentGoodCases()) {
      if (!first) sb.append(", ");
      sb.append("extentGoodCases:");
      if (this.extentGoodCases == null) {
        sb.append("null");
      } else {
        sb.append(this.extentGoodCases);
      }
      first = false;
    }
    if (isSetExtentBadCases()) {
      if (!first) sb.append(", ");
      sb.append("extentBadCases:");
      if (this.extentBadCases == null) {
        sb.append("null");
      } else {
        sb.append(this.extentBadCases);
      }
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }

  // Checks only that the four required fields are non-null and that resCode is valid in turn. The
  // list contents and their UserAnswer elements are not checked here. The message includes
  // toString so the failing struct is visible.
  public void validate() throws org.apache.thrift.TException {
    // check for required fields
    if (resCode == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'resCode' was not present! Struct: " + toString());
    }
    if (bookId == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'bookId' was not present! Struct: " + toString());
    }
    if (unitId == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'unitId' was not present! Struct: " + toString());
    }
    if (partId == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'partId' was not present! Struct: " + toString());
    }
    // check for sub-struct validity
    if (resCode != null) {
      // Nested validation: a ResCode missing its own required data makes this struct invalid too.
      resCode.validate();
    }
  }

  // Java serialization hook. Instead of the default field-by-field format, the struct is written
  // as Thrift compact-protocol bytes straight onto the object stream. The standard scheme runs, so
  // validate applies, and a missing required field comes out as an IOException wrapping the
  // TException.
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  // Counterpart of writeObject. It reads compact-protocol bytes through the standard scheme, which
  // validates at the end; any TException becomes an IOException.
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /** Picks the standard scheme for standard protocols and the tuple scheme otherwise. */
  private static <S extends org.apache.thrift.scheme.IScheme> S scheme(org.apache.thrift.protocol.TProtocol proto) {
    // Protocols that report TupleScheme get the positional tuple encoding. Every other protocol,
    // such as binary or compact, reports StandardScheme and gets the field-tagged encoding. Reader
    // and writer must use the same protocol, because the two encodings cannot be read as each
    // other.
    return (org.apache.thrift.scheme.StandardScheme.class.equals(proto.getScheme()) ? STANDARD_SCHEME_FACTORY : TUPLE_SCHEME_FACTORY).getScheme();
  }

  private static class StudyReportRespStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public StudyReportRespStandardScheme getScheme() {
      return new StudyReportRespStandardScheme();
    }
  }

  // Field-tagged encoding: each value is preceded by its id and type, and the struct ends with a
  // STOP marker. This lets fields be skipped, reordered or added without breaking the other side.
  private static class StudyReportRespStandardScheme extends org.apache.thrift.scheme.StandardScheme<StudyReportResp> {

    /**
     * Reads tagged fields in whatever order they arrive until STOP, so the sender may leave out
     * optional fields or send ones this class does not know.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, StudyReportResp struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // STOP ends the struct and carries no usable id, so it is checked before the switch on the
        // id.
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // RES_CODE
            // A known id with an unexpected wire type is skipped instead of failing, leaving the
            // field at its previous value. If that field is required, validate below may then
            // reject the struct.
            if (schemeField.type == org.apache.thrift.protocol.TType.STRUCT) {
              // A new ResCode is created for every read, so no nested struct from an earlier value
              // is reused.
              struct.resCode = new ResCode();
              struct.resCode.read(iprot);
              struct.setResCodeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // BOOK_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              // Replaces any earlier bookId. If the id appears twice in the input, the last value
              // wins.
              struct.bookId = iprot.readString();
              struct.setBookIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // UNIT_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.unitId = iprot.readString();
              struct.setUnitIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // PART_ID
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.partId = iprot.readString();
              struct.setPartIdIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // PAGE_GOOD_CASES
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                // The list header gives the element count. The ArrayList is presized to it and
                // exactly that many UserAnswer structs are read. A count of zero yields an empty
                // list that still counts as set.
                org.apache.thrift.protocol.TList _list0 = iprot.readListBegin();
                struct.pageGoodCases = new ArrayList<UserAnswer>(_list0.size);
                UserAnswer _elem1;
                for (int _i2 = 0; _i2 < _list0.size; ++_i2)
                {
                  _elem1 = new UserAnswer();
                  _elem1.read(iprot);
                  struct.pageGoodCases.add(_elem1);
                }
                // Closes the list so the protocol is positioned at the next field header.
                iprot.readListEnd();
              }
              struct.setPageGoodCasesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // PAGE_BAD_CASES
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                // Same list decoding as id 5. Any list already held in pageBadCases is replaced,
                // not appended to.
                org.apache.thrift.protocol.TList _list3 = iprot.readListBegin();
                struct.pageBadCases = new ArrayList<UserAnswer>(_list3.size);
                UserAnswer _elem4;
                for (int _i5 = 0; _i5 < _list3.size; ++_i5)
                {
                  _elem4 = new UserAnswer();
                  _elem4.read(iprot);
                  struct.pageBadCases.add(_elem4);
                }
                iprot.readListEnd();
              }
              struct.setPageBadCasesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // WORD_GOOD_CASES
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                // Each later list id repeats this decoding: read the header, presize, read each
                // UserAnswer, end the list, then mark the field set.
                org.apache.thrift.protocol.TList _list6 = iprot.readListBegin();
                struct.wordGoodCases = new ArrayList<UserAnswer>(_list6.size);
                UserAnswer _elem7;
                for (int _i8 = 0; _i8 < _list6.size; ++_i8)
                {
                  _elem7 = new UserAnswer();
                  _elem7.read(iprot);
                  struct.wordGoodCases.add(_elem7);
                }
                iprot.readListEnd();
              }
              struct.setWordGoodCasesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // WORD_BAD_CASES
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList _list9 = iprot.readListBegin();
                struct.wordBadCases = new ArrayList<UserAnswer>(_list9.size);
                UserAnswer _elem10;
                for (int _i11 = 0; _i11 < _list9.size; ++_i11)
                {
                  _elem10 = new UserAnswer();
                  _elem10.read(iprot);
                  struct.wordBadCases.add(_elem10);
                }
                iprot.readListEnd();
              }
              struct.setWordBadCasesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // DIALOG_GOOD_CASES
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList _list12 = iprot.readListBegin();
                struct.dialogGoodCases = new ArrayList<UserAnswer>(_list12.size);
                UserAnswer _elem13;
                for (int _i14 = 0; _i14 < _list12.size; ++_i14)
                {
                  _elem13 = new UserAnswer();
                  _elem13.read(iprot);
                  struct.dialogGoodCases.add(_elem13);
                }
                iprot.readListEnd();
              }
              struct.setDialogGoodCasesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // DIALOG_BAD_CASES
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList _list15 = iprot.readListBegin();
                struct.dialogBadCases = new ArrayList<UserAnswer>(_list15.size);
                UserAnswer _elem16;
                for (int _i17 = 0; _i17 < _list15.size; ++_i17)
                {
                  _elem16 = new UserAnswer();
                  _elem16.read(iprot);
                  struct.dialogBadCases.add(_elem16);
                }
                iprot.readListEnd();
              }
              struct.setDialogBadCasesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // EXTENT_GOOD_CASES
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList _list18 = iprot.readListBegin();
                struct.extentGoodCases = new ArrayList<UserAnswer>(_list18.size);
                UserAnswer _elem19;
                for (int _i20 = 0; _i20 < _list18.size; ++_i20)
                {
                  _elem19 = new UserAnswer();
                  _elem19.read(iprot);
                  struct.extentGoodCases.add(_elem19);
                }
                iprot.readListEnd();
              }
              struct.setExtentGoodCasesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // EXTENT_BAD_CASES
            if (schemeField.type == org.apache.thrift.protocol.TType.LIST) {
              {
                org.apache.thrift.protocol.TList _list21 = iprot.readListBegin();
                // Last optional field id; after it only unknown ids or STOP can follow.
                struct.extentBadCases = new ArrayList<UserAnswer>(_list21.size);
                UserAnswer _elem22;
                for (int _i23 = 0; _i23 < _list21.size; ++_i23)
                {
                  _elem22 = new UserAnswer();
                  _elem22.read(iprot);
                  struct.extentBadCases.add(_elem22);
                }
                iprot.readListEnd();
              }
              struct.setExtentBadCasesIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped whole, nested content included, so this class can read input
            // from a sender that has fields it does not declare.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();
      // Validation runs only after the whole struct has been consumed, so the input is positioned
      // past it even when a required field was missing. If this throws, the struct is left partly
      // filled.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, StudyReportResp struct) throws org.apache.thrift.TException {
      // Validating before writing anything means a missing required field throws before any bytes
      // reach the protocol.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      // Each present field is written as a field header, the value and a field end. Null fields
      // are left out, and fields go out in id order.
      if (struct.resCode != null) {
        oprot.writeFieldBegin(RES_CODE_FIELD_DESC);
        struct.resCode.write(oprot);
        oprot.writeFieldEnd();
      }
      if (struct.bookId != null) {
        oprot.writeFieldBegin(BOOK_ID_FIELD_DESC);
        oprot.writeString(struct.bookId);
        oprot.writeFieldEnd();
      }
      if (struct.unitId != null) {
        oprot.writeFieldBegin(UNIT_ID_FIELD_DESC);
        oprot.writeString(struct.unitId);
        oprot.writeFieldEnd();
      }
      if (struct.partId != null) {
        oprot.writeFieldBegin(PART_ID_FIELD_DESC);
        oprot.writeString(struct.partId);
        oprot.writeFieldEnd();
      }
      if (struct.pageGoodCases != null) {
        if (struct.isSetPageGoodCases()) {
          oprot.writeFieldBegin(PAGE_GOOD_CASES_FIELD_DESC);
          {
            // The header records STRUCT as the element type and the size taken before the loop.
            // That count matches the elements that follow only if the list is not changed while it
            // is being written.
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.pageGoodCases.size()));
            for (UserAnswer _iter24 : struct.pageGoodCases)
            {
              _iter24.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.pageBadCases != null) {
        if (struct.isSetPageBadCases()) {
          oprot.writeFieldBegin(PAGE_BAD_CASES_FIELD_DESC);
          {
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.pageBadCases.size()));
            for (UserAnswer _iter25 : struct.pageBadCases)
            {
              _iter25.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.wordGoodCases != null) {
        if (struct.isSetWordGoodCases()) {
          oprot.writeFieldBegin(WORD_GOOD_CASES_FIELD_DESC);
          {
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.wordGoodCases.size()));
            for (UserAnswer _iter26 : struct.wordGoodCases)
            {
              _iter26.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.wordBadCases != null) {
        if (struct.isSetWordBadCases()) {
          oprot.writeFieldBegin(WORD_BAD_CASES_FIELD_DESC);
          {
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.wordBadCases.size()));
            for (UserAnswer _iter27 : struct.wordBadCases)
            {
              _iter27.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.dialogGoodCases != null) {
        if (struct.isSetDialogGoodCases()) {
          oprot.writeFieldBegin(DIALOG_GOOD_CASES_FIELD_DESC);
          {
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.dialogGoodCases.size()));
            for (UserAnswer _iter28 : struct.dialogGoodCases)
            {
              _iter28.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.dialogBadCases != null) {
        if (struct.isSetDialogBadCases()) {
          oprot.writeFieldBegin(DIALOG_BAD_CASES_FIELD_DESC);
          {
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.dialogBadCases.size()));
            for (UserAnswer _iter29 : struct.dialogBadCases)
            {
              _iter29.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.extentGoodCases != null) {
        if (struct.isSetExtentGoodCases()) {
          oprot.writeFieldBegin(EXTENT_GOOD_CASES_FIELD_DESC);
          {
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.extentGoodCases.size()));
            for (UserAnswer _iter30 : struct.extentGoodCases)
            {
              _iter30.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      if (struct.extentBadCases != null) {
        if (struct.isSetExtentBadCases()) {
          oprot.writeFieldBegin(EXTENT_BAD_CASES_FIELD_DESC);
          {
            oprot.writeListBegin(new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, struct.extentBadCases.size()));
            for (UserAnswer _iter31 : struct.extentBadCases)
            {
              _iter31.write(oprot);
            }
            oprot.writeListEnd();
          }
          oprot.writeFieldEnd();
        }
      }
      // The STOP marker is what ends the read loop on the receiving side.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class StudyReportRespTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public StudyReportRespTupleScheme getScheme() {
      return new StudyReportRespTupleScheme();
    }
  }

  // Positional encoding: no field ids or types on the wire. Required fields come first, then an
  // 8-bit presence mask for the optional lists, then the present lists in mask order. Both ends
  // must share the same field layout.
  private static class StudyReportRespTupleScheme extends org.apache.thrift.scheme.TupleScheme<StudyReportResp> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, StudyReportResp struct) throws org.apache.thrift.TException {
      // The cast throws ClassCastException for any protocol that is not a TTupleProtocol.
      org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // Required fields go first, in id order and without headers, so the reader must consume them
      // in the same order. This path does not call validate, so a null resCode fails here with
      // NullPointerException.
      struct.resCode.write(oprot);
      oprot.writeString(struct.bookId);
      oprot.writeString(struct.unitId);
      oprot.writeString(struct.partId);
      // One bit per optional list, in id order: bit 0 is pageGoodCases (id 5) and bit 7 is
      // extentBadCases (id 12). For example, with only wordBadCases and extentGoodCases set, bits
      // 3 and 6 are set.
      BitSet optionals = new BitSet();
      if (struct.isSetPageGoodCases()) {
        optionals.set(0);
      }
      if (struct.isSetPageBadCases()) {
        optionals.set(1);
      }
      if (struct.isSetWordGoodCases()) {
        optionals.set(2);
      }
      if (struct.isSetWordBadCases()) {
        optionals.set(3);
      }
      if (struct.isSetDialogGoodCases()) {
        optionals.set(4);
      }
      if (struct.isSetDialogBadCases()) {
        optionals.set(5);
      }
      if (struct.isSetExtentGoodCases()) {
        optionals.set(6);
      }
      if (struct.isSetExtentBadCases()) {
        optionals.set(7);
      }
      // Writes exactly 8 bits, and the reader asks for the same width, so adding an optional field
      // changes the layout for both ends.
      oprot.writeBitSet(optionals, 8);
      // Present lists follow in bit order, each as a bare i32 count and then its elements, with no
      // element type on the wire.
      if (struct.isSetPageGoodCases()) {
        {
          oprot.writeI32(struct.pageGoodCases.size());
          for (UserAnswer _iter32 : struct.pageGoodCases)
          {
            _iter32.write(oprot);
          }
        }
      }
      // Bit 1: pageBadCases follows pageGoodCases only when its own bit was set above.
      if (struct.isSetPageBadCases()) {
        {
          oprot.writeI32(struct.pageBadCases.size());
          for (UserAnswer _iter33 : struct.pageBadCases)
          {
            _iter33.write(oprot);
          }
        }
      }
      if (struct.isSetWordGoodCases()) {
        {
          oprot.writeI32(struct.wordGoodCases.size());
          for (UserAnswer _iter34 : struct.wordGoodCases)
          {
            _iter34.write(oprot);
          }
        }
      }
      if (struct.isSetWordBadCases()) {
        {
          oprot.writeI32(struct.wordBadCases.size());
          for (UserAnswer _iter35 : struct.wordBadCases)
          {
            _iter35.write(oprot);
          }
        }
      }
      if (struct.isSetDialogGoodCases()) {
        {
          oprot.writeI32(struct.dialogGoodCases.size());
          for (UserAnswer _iter36 : struct.dialogGoodCases)
          {
            _iter36.write(oprot);
          }
        }
      }
      if (struct.isSetDialogBadCases()) {
        {
          oprot.writeI32(struct.dialogBadCases.size());
          for (UserAnswer _iter37 : struct.dialogBadCases)
          {
            _iter37.write(oprot);
          }
        }
      }
      if (struct.isSetExtentGoodCases()) {
        {
          oprot.writeI32(struct.extentGoodCases.size());
          for (UserAnswer _iter38 : struct.extentGoodCases)
          {
            _iter38.write(oprot);
          }
        }
      }
      // Bit 7 is the last section; nothing follows the extentBadCases elements.
      if (struct.isSetExtentBadCases()) {
        {
          oprot.writeI32(struct.extentBadCases.size());
          for (UserAnswer _iter39 : struct.extentBadCases)
          {
            _iter39.write(oprot);
          }
        }
      }
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, StudyReportResp struct) throws org.apache.thrift.TException {
      // The cast has the same requirement as in write. Unlike the standard read, this path does
      // not call validate afterwards.
      org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // Required fields are read by position with no type check, so they are always assigned. Any
      // difference from the writer's layout misreads everything that follows.
      struct.resCode = new ResCode();
      struct.resCode.read(iprot);
      struct.setResCodeIsSet(true);
      struct.bookId = iprot.readString();
      struct.setBookIdIsSet(true);
      struct.unitId = iprot.readString();
      struct.setUnitIdIsSet(true);
      struct.partId = iprot.readString();
      struct.setPartIdIsSet(true);
      // Reads the 8-bit presence mask written by the tuple writer. Lists whose bit is clear are
      // not touched and keep their current value.
      BitSet incoming = iprot.readBitSet(8);
      if (incoming.get(0)) {
        {
          // The count is read straight from the input and sizes the ArrayList. The element type is
          // fixed to STRUCT here because the tuple encoding does not carry it.
          org.apache.thrift.protocol.TList _list40 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.pageGoodCases = new ArrayList<UserAnswer>(_list40.size);
          UserAnswer _elem41;
          for (int _i42 = 0; _i42 < _list40.size; ++_i42)
          {
            _elem41 = new UserAnswer();
            _elem41.read(iprot);
            struct.pageGoodCases.add(_elem41);
          }
        }
        struct.setPageGoodCasesIsSet(true);
      }
      // Bit 1 controls pageBadCases and is read after any pageGoodCases elements, matching the
      // writer's order.
      if (incoming.get(1)) {
        {
          org.apache.thrift.protocol.TList _list43 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.pageBadCases = new ArrayList<UserAnswer>(_list43.size);
          UserAnswer _elem44;
          for (int _i45 = 0; _i45 < _list43.size; ++_i45)
          {
            _elem44 = new UserAnswer();
            _elem44.read(iprot);
            struct.pageBadCases.add(_elem44);
          }
        }
        struct.setPageBadCasesIsSet(true);
      }
      // Bit 2 controls wordGoodCases.
      if (incoming.get(2)) {
        {
          org.apache.thrift.protocol.TList _list46 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.wordGoodCases = new ArrayList<UserAnswer>(_list46.size);
          UserAnswer _elem47;
          for (int _i48 = 0; _i48 < _list46.size; ++_i48)
          {
            _elem47 = new UserAnswer();
            _elem47.read(iprot);
            struct.wordGoodCases.add(_elem47);
          }
        }
        struct.setWordGoodCasesIsSet(true);
      }
      // Bit 3 controls wordBadCases.
      if (incoming.get(3)) {
        {
          org.apache.thrift.protocol.TList _list49 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.wordBadCases = new ArrayList<UserAnswer>(_list49.size);
          UserAnswer _elem50;
          for (int _i51 = 0; _i51 < _list49.size; ++_i51)
          {
            _elem50 = new UserAnswer();
            _elem50.read(iprot);
            struct.wordBadCases.add(_elem50);
          }
        }
        struct.setWordBadCasesIsSet(true);
      }
      // Bit 4 controls dialogGoodCases.
      if (incoming.get(4)) {
        {
          org.apache.thrift.protocol.TList _list52 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.dialogGoodCases = new ArrayList<UserAnswer>(_list52.size);
          UserAnswer _elem53;
          for (int _i54 = 0; _i54 < _list52.size; ++_i54)
          {
            _elem53 = new UserAnswer();
            _elem53.read(iprot);
            struct.dialogGoodCases.add(_elem53);
          }
        }
        struct.setDialogGoodCasesIsSet(true);
      }
      // Bit 5 controls dialogBadCases.
      if (incoming.get(5)) {
        {
          org.apache.thrift.protocol.TList _list55 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.dialogBadCases = new ArrayList<UserAnswer>(_list55.size);
          UserAnswer _elem56;
          for (int _i57 = 0; _i57 < _list55.size; ++_i57)
          {
            _elem56 = new UserAnswer();
            _elem56.read(iprot);
            struct.dialogBadCases.add(_elem56);
          }
        }
        struct.setDialogBadCasesIsSet(true);
      }
      // Bit 6 controls extentGoodCases.
      if (incoming.get(6)) {
        {
          org.apache.thrift.protocol.TList _list58 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.extentGoodCases = new ArrayList<UserAnswer>(_list58.size);
          UserAnswer _elem59;
          for (int _i60 = 0; _i60 < _list58.size; ++_i60)
          {
            _elem59 = new UserAnswer();
            _elem59.read(iprot);
            struct.extentGoodCases.add(_elem59);
          }
        }
        struct.setExtentGoodCasesIsSet(true);
      }
      // Bit 7 controls extentBadCases, the last section of the tuple encoding.
      if (incoming.get(7)) {
        {
          org.apache.thrift.protocol.TList _list61 = new org.apache.thrift.protocol.TList(org.apache.thrift.protocol.TType.STRUCT, iprot.readI32());
          struct.extentBadCases = new ArrayList<UserAnswer>(_list61.size);
          UserAnswer _elem62;
          for (int _i63 = 0; _i63 < _list61.size; ++_i63)
          {
            _elem62 = new UserAnswer();
            _elem62.read(iprot);
            struct.extentBadCases.add(_elem62);
          }
        }
        struct.setExtentBadCasesIsSet(true);
      }
    }
  }

}
