/*
 * LogicService IDL, part 1 of 3: enums and the structs that the three committed generated classes
 * (existing.thrift) depend on. Reconstructed from the client's use in src/main/java.
 *
 * Generate this file and logic.thrift (each without -r); never generate existing.thrift.
 */
namespace java com.quaratro.aienglish.server.thrift

// Enum values are not read by the client (no findByValue/getValue/ordinal in the app code); they
// only have to be the same on both sides.

enum DIALOGUE_TYPE {
  BOOKPAGE = 1,
  VIDEO = 2,
  IMG = 3
}

// Exactly these six: EvaluatingMgr's `when` over it has no else branch.
// Values follow the home task order; SING_SONG 5 and PLAY_VIDEO 6 match UserWorkReq.type.
enum EVAL_TYPE {
  STUDY_WORD = 1,
  READ_BOOK = 2,
  DO_DIALOGUE = 3,
  EXTENSION_TASK = 4,
  SING_SONG = 5,
  PLAY_VIDEO = 6
}

enum QAPair_TYPE {
  QAPAIR_WORD = 1,   // cloze: answerText[i].en marks hidden letters with [...]
  QAPAIR_PHRASE = 2, // reply: answerText[0]
  QAPAIR_MUTI = 3    // (sic) divergent: answerText[0]
}

enum REWARD_TYPE {
  STUDY_WORD = 1,
  READ_BOOK = 2,
  DO_DIALOGUE = 3,
  EXTENSION_TASK = 4,
  SING_SONG = 5,
  PLAY_VIDEO = 6,
  STUDY_SUMMARY = 7
}

enum TASK_TYPE {
  READ_SENTENCE = 1,
  DIALOGUE = 2,
  STUDY_WORD = 3
}

enum WORD_TYPE {
  WORD_IMG = 1,
  WORD_VIDEO = 2,
  WORD_READ = 3,
  WORD_SELECT = 4
}

// errCode 0 = success; anything else is an error whose errMsg the client shows.
struct ResCode {
  1: required i32 errCode,
  2: optional string errMsg
}

// Scores 0..100. Built by the client as EvalScore(0.0, 0.0, 0.0, 0.0): four non-optional doubles.
struct EvalScore {
  1: double overall,
  2: double fluency,
  3: double pronunciation,
  4: double rhythm
}

struct UserAnswer {
  1: optional string resourceId,
  2: optional string text,
  3: optional EvalScore evalScore
}

struct WordSelect {
  1: optional string resourceId,
  2: optional string en,
  3: optional string ch,
  4: optional string audioUrl,
  5: optional list<string> questionImg, // 4 images
  6: optional i32 answerItem            // index 0..3 into questionImg
}

struct WordRead {
  1: optional string resourceId,
  2: optional string en,
  3: optional string ch,
  4: optional string audioUrl,
  5: optional string img
}

struct WordImg {
  1: optional string resourceId,
  2: optional string en,
  3: optional string ch,
  4: optional string audioUrl,
  5: optional string img
}
