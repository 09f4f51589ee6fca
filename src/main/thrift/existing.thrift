/*
 * LogicService IDL, part 2 of 3: the three structs whose generated classes are committed in
 * src/main/java/com/quaratro/aienglish/server/thrift/ (WordVideo, WordResource, StudyReportResp).
 * Written to match those classes exactly (ids, names, types, requiredness).
 *
 * DO NOT GENERATE this file: the committed classes are the only copy of these types. logic.thrift
 * includes it and is generated without -r, so nothing here is regenerated.
 */
namespace java com.quaratro.aienglish.server.thrift

include "logic_base.thrift"

struct WordVideo {
  1: optional string resourceId,
  2: optional string en,
  3: optional string ch,
  4: optional string videoUrl,
  5: optional string pron,
  6: optional string coverImg
}

struct WordResource {
  1: optional logic_base.WORD_TYPE resType,
  2: optional logic_base.WordSelect wordSelect,
  3: optional logic_base.WordRead wordRead,
  4: optional logic_base.WordImg wordImg,
  5: optional WordVideo wordVideo
}

// No client call returns it; kept only so the committed class has its IDL.
struct StudyReportResp {
  1: required logic_base.ResCode resCode,
  2: required string bookId,
  3: required string unitId,
  4: required string partId,
  5: optional list<logic_base.UserAnswer> pageGoodCases,
  6: optional list<logic_base.UserAnswer> pageBadCases,
  7: optional list<logic_base.UserAnswer> wordGoodCases,
  8: optional list<logic_base.UserAnswer> wordBadCases,
  9: optional list<logic_base.UserAnswer> dialogGoodCases,
  10: optional list<logic_base.UserAnswer> dialogBadCases,
  11: optional list<logic_base.UserAnswer> extentGoodCases,
  12: optional list<logic_base.UserAnswer> extentBadCases
}
