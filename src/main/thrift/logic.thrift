/*
 * LogicService IDL, part 3 of 3: every other type and the service. Reconstructed from how the
 * client in src/main/java uses each type (see shared/design/thrift.md).
 *
 * Generate (no -r):
 *   thrift --gen java:generated_annotations=suppress -out OUT src/main/thrift/logic_base.thrift
 *   thrift --gen java:generated_annotations=suppress -out OUT src/main/thrift/logic.thrift
 *
 * Conventions:
 *  - Every response carries `required ResCode resCode` (as the committed StudyReportResp does);
 *    errCode 0 = success.
 *  - Request fields are optional: the client builds requests with the no-arg constructor and setters.
 *  - Names are case-sensitive as the client spells them (ReqHead.userid, UserInfoResp.userinfo,
 *    CheckPayReq.clienPayResponse, doVoiceEvalByid, unUpMusic / uncollectMusic, ...).
 *  - Boolean fields named isXxx are kept as such: Kotlin reads the public field `isUserUp` and also
 *    the generated getter `isIsUserUp()`.
 *  - Struct names marked (name invented) are reached by the client only through type inference;
 *    the others are imported by name.
 */
namespace java com.quaratro.aienglish.server.thrift

include "logic_base.thrift"
include "existing.thrift"

// ---------------------------------------------------------------- identity

struct ReqHead {
  1: optional string userid,   // lower-case id (setUserid)
  2: optional string cuid,     // per-install id
  3: optional string token,
  4: optional string version   // "and_1"
}

struct UserInfo {
  1: optional string userId,
  2: optional string name,
  3: optional string gender,         // "1" = checked
  4: optional i32 age,
  5: optional string avatar,         // image URL
  6: optional string phoneNumber,
  7: optional bool isVip,
  8: optional string vipExpiredTime, // display string
  9: optional i32 diamondNum,        // gem balance
  10: optional string bookId,
  11: optional string unitId,
  12: optional string partId,
  13: optional i32 grade
}

// (name invented) owner of a user work
struct UserInfoSimple {
  1: optional string userId,
  2: optional string name,
  3: optional string avatar
}

struct SMSReq {
  1: optional string phoneNumber
}

struct AuthPhoneReq {
  1: optional string phone,
  2: optional string code,
  3: optional string cuid
}

// (name invented)
struct AuthResp {
  1: required logic_base.ResCode resCode,
  2: optional string userId,
  3: optional string token,
  4: optional string passKey
}

// (name invented)
struct UserInfoResp {
  1: required logic_base.ResCode resCode,
  2: optional UserInfo userinfo   // lower-case: resp.userinfo
}

struct UpdateUserInfoReq {
  1: optional ReqHead head,
  2: optional UserInfo userInfo
}

// ---------------------------------------------------------------- books and home

struct UserActionInfo {
  1: optional bool isUserUp,
  2: optional bool isUserCollected,
  3: optional i32 studyStatus        // 1 doing, 2 done, else todo
}

struct ResourceUsageInfo {
  1: optional i32 upTimes,
  2: optional i32 rewardTotal
}

// No field is read by the client; it is only constructed, cleared and passed along.
struct AccessInfo {
}

struct PartInfo {
  1: optional string partId,
  2: optional string title,
  3: optional UserActionInfo userActionInfo
}

struct BookUnit {
  1: optional string unitId,
  2: optional string title,
  3: optional list<PartInfo> partInfo
}

// Built by the client as BookCover("", ""): exactly two non-optional strings.
struct BookCover {
  1: string bookId,
  2: string bookName,
  3: optional string pageUrl,   // cover image URL
  4: optional i32 grade,        // 1..6
  5: optional i32 term          // 1..2
}

struct BookCoverReq {
  1: optional ReqHead head,
  2: optional i32 grade,
  3: optional i32 term
}

// (name invented)
struct BookCoverResp {
  1: required logic_base.ResCode resCode,
  2: optional list<BookCover> bookCover
}

struct BookMenuReq {
  1: optional ReqHead head,
  2: optional string bookId
}

struct BookMenuResp {
  1: required logic_base.ResCode resCode,
  2: optional string bookId,
  3: optional list<BookUnit> units
}

struct BookUnitNameReq {
  1: optional ReqHead head,
  2: optional string bookId,
  3: optional string unitId,
  4: optional string partId
}

// (name invented)
struct BookUnitNameResp {
  1: required logic_base.ResCode resCode,
  2: optional BookCover bookCover,
  3: optional BookUnit bookUnit,
  4: optional PartInfo partInfo
}

struct StudyHistoryInfo {
  1: optional i32 taskType,
  2: optional i32 status,                       // 0 not started, 1 doing, 2 done
  3: optional logic_base.EvalScore evalScore,
  4: optional logic_base.EvalScore allUserAvgScore,
  5: optional bool isVipOnly
}

struct StudyStatusReq {
  1: optional ReqHead head,
  2: optional string bookId,
  3: optional string unitId,
  4: optional string partId
}

struct StudyStatusResp {
  1: required logic_base.ResCode resCode,
  2: optional double userTotalScore,
  3: optional logic_base.EvalScore userAvgScore,
  4: optional logic_base.EvalScore allUsersAvgScore,   // plural "Users"
  5: optional StudyHistoryInfo studyWordStatus,
  6: optional StudyHistoryInfo readBookStatus,
  7: optional StudyHistoryInfo dialogueStatus,
  8: optional StudyHistoryInfo extensionTaskStatus
}

// ---------------------------------------------------------------- textbook pages

// Box in pixels of the page image.
struct Sentence {
  1: optional string resourceId,
  2: optional string en,
  3: optional string ch,
  4: optional string voiceUrl,
  5: optional double positionX,
  6: optional double positionY,
  7: optional double width,
  8: optional double height
}

struct PageInfo {
  1: optional string pageId,
  2: optional string img,
  3: optional double width,
  4: optional double height,
  5: optional list<Sentence> sentences
}

struct PageInfoReq {
  1: optional ReqHead head,
  2: optional string bookId,
  3: optional string unitId,
  4: optional string partId
}

// (name invented)
struct PageInfoResp {
  1: required logic_base.ResCode resCode,
  2: optional string taskId,
  3: optional list<PageInfo> pageList,
  4: optional map<string, logic_base.UserAnswer> userAnswerMap
}

// ---------------------------------------------------------------- songs and videos

// Times in ms; endTime <= -1 = open-ended. enText/cnText may be Base64 or plain text.
struct SubtitleSentence {
  1: optional string resourceId,
  2: optional string enText,
  3: optional string cnText,
  4: optional double beginTime,
  5: optional double endTime
}

struct Song {
  1: optional string resourceId,
  2: optional string name,
  3: optional string audioUrl,
  4: optional string coverImg,
  5: optional list<SubtitleSentence> lyricsInfo
}

struct Video {
  1: optional string resourceId,
  2: optional string name,
  3: optional string subtitle,
  4: optional string videoUrl,
  5: optional string coverImg,
  6: optional list<SubtitleSentence> lyricsInfo
}

struct SongItemInfo {
  1: optional Song song,
  2: optional AccessInfo accessInfo,
  3: optional UserActionInfo actionInfo,
  4: optional ResourceUsageInfo usageInfo,
  5: optional string taskId
}

struct VideoItemInfo {
  1: optional Video video,
  2: optional AccessInfo accessInfo,
  3: optional UserActionInfo actionInfo,
  4: optional ResourceUsageInfo usageInfo,
  5: optional string taskId
}

struct UserWorkInfo {
  1: optional string resourceId,        // the work's id
  2: optional string demoResourceId,
  3: optional Song song,
  4: optional Video video,
  5: optional UserActionInfo actionInfo,
  6: optional ResourceUsageInfo usageInfo,
  7: optional UserInfoSimple userInfoSimple,
  8: optional string user,              // owner's userId
  9: optional double score,
  10: optional string recordTime,       // display string
  11: optional string url
}

struct ResourceReq {
  1: optional ReqHead head,
  2: optional string resourceId,
  3: optional i32 pageIndex,
  4: optional i32 pageSize
}

struct SongReq {
  1: optional ReqHead head,
  2: optional string bookId,
  3: optional string unitId,
  4: optional string partId,
  5: optional i32 pageIndex,
  6: optional i32 pageSize
}

struct VideoReq {
  1: optional ReqHead head,
  2: optional string bookId,
  3: optional string unitId,
  4: optional string partId,
  5: optional i32 pageIndex,
  6: optional i32 pageSize
}

struct ActionReq {
  1: optional ReqHead head,
  2: optional string resourceId,   // song/video id, or a user work id
  3: optional i32 rewardNum
}

struct DataUrlReq {
  1: optional ReqHead head,
  2: optional string resourceId
}

// (name invented)
struct DataUrlResp {
  1: required logic_base.ResCode resCode,
  2: optional string url
}

struct UserWorkReq {
  1: optional ReqHead head,
  2: optional string resourceId,
  3: optional string taskId,
  4: optional i32 type             // 5 song, 6 video
}

// works of one song or video, ranked for the player's ranking panel
struct WorksRankingReq {
  1: optional ReqHead head,
  2: optional string resourceId,   // song or video id
  3: optional i32 type,            // 5 song, 6 video
  4: optional i32 rankType,        // 0 score desc, 1 likes desc, 2 gems desc, 3 newest first
  5: optional i32 pageIndex,
  6: optional i32 pageSize
}

// (name invented)
struct SongResp {
  1: required logic_base.ResCode resCode,
  2: optional list<SongItemInfo> songs
}

// (name invented)
struct VideoResp {
  1: required logic_base.ResCode resCode,
  2: optional list<VideoItemInfo> videos
}

// (name invented)
struct UserWorksResp {
  1: required logic_base.ResCode resCode,
  2: optional list<UserWorkInfo> userWorks
}

// (name invented)
struct ResActionInfoResp {
  1: required logic_base.ResCode resCode,
  2: optional UserActionInfo actionInfo,
  3: optional ResourceUsageInfo usageInfo
}

// (name invented)
struct UserUsageInfoResp {
  1: required logic_base.ResCode resCode,
  2: optional i32 mySongNum,
  3: optional i32 collectSongNum,
  4: optional i32 myVideoNum,
  5: optional i32 collectVideoNum
}

// ---------------------------------------------------------------- dialogue

// (name invented) text of a question or an answer: en / cn (not ch)
struct QAText {
  1: optional string en,
  2: optional string cn
}

struct QAPair {
  1: optional logic_base.QAPair_TYPE type,
  2: optional string resourceId,
  3: optional QAText questionText,
  4: optional string questionAudio,
  5: optional list<QAText> answerText,
  6: optional string answerAudio
}

// (name invented)
struct DialoguePage {
  1: optional string resourceId,
  2: optional list<PageInfo> pageInfo,
  3: optional string guideAudio,
  4: optional list<QAPair> qaItemList
}

// (name invented)
struct DialogueVideo {
  1: optional string resourceId,
  2: optional Video video,
  3: optional string guideAudio,
  4: optional string guideText,
  5: optional list<QAPair> qaItemList
}

// (name invented)
struct DialogueImg {
  1: optional string guideAudio,
  2: optional string guideText,
  3: optional list<QAPair> qaItemList
}

struct Dialogue {
  1: optional logic_base.DIALOGUE_TYPE qType,
  2: optional DialoguePage pageInfo,
  3: optional DialogueVideo videoInfo,
  4: optional DialogueImg imgInfo
}

struct DialogueReq {
  1: optional ReqHead head,
  2: optional string bookId,
  3: optional string unitId,
  4: optional string partId
}

// (name invented)
struct DialogueResp {
  1: required logic_base.ResCode resCode,
  2: optional string taskId,
  3: optional list<Dialogue> dialogueList,
  4: optional map<string, logic_base.UserAnswer> userAnswerMap
}

// ---------------------------------------------------------------- word practice and extension

struct WordResourceReq {
  1: optional ReqHead head,
  2: optional string bookId,
  3: optional string unitId,
  4: optional string partId
}

// (name invented)
struct WordResourceResp {
  1: required logic_base.ResCode resCode,
  2: optional string taskId,
  3: optional list<existing.WordResource> wordResource,
  4: optional map<string, logic_base.UserAnswer> userAnswerMap
}

// (name invented) the object that matches `type` is set; pageList and wordList are single values.
struct ExtensionTask {
  1: optional logic_base.TASK_TYPE type,
  2: optional PageInfo pageList,
  3: optional Dialogue dialogue,
  4: optional existing.WordResource wordList
}

// (name invented)
struct ExtensionTaskResp {
  1: required logic_base.ResCode resCode,
  2: optional string taskId,
  3: optional list<ExtensionTask> taskList,
  4: optional map<string, logic_base.UserAnswer> userAnswerMap
}

// ---------------------------------------------------------------- answers, rewards, evaluation

struct RewardInfoReq {
  1: optional ReqHead head,
  2: optional string bookId,
  3: optional string unitId,
  4: optional string partId,
  5: optional string taskId,
  6: optional string resourceId,
  7: optional logic_base.REWARD_TYPE type
}

// (name invented)
struct RewardInfoResp {
  1: required logic_base.ResCode resCode,
  2: optional logic_base.EvalScore evalScore,
  3: optional i32 diamond              // gems awarded
}

struct UploadAnswerReq {
  1: optional ReqHead head,
  2: optional string taskId,
  3: optional logic_base.UserAnswer userAnswer
}

// Built by the client as VadReq(head, voiceId, ByteBuffer): three non-optional fields.
// voice = 16 kHz mono 16-bit PCM read since the previous call.
struct VadReq {
  1: ReqHead head,
  2: string voiceId,
  3: binary voice
}

// (name invented) ms: total received so far; vadEnd = end of the last speech, 0 = none yet.
struct VadResp {
  1: required logic_base.ResCode resCode,
  2: optional i32 vadEnd,
  3: optional i32 total
}

struct EvalReq {
  1: optional ReqHead head,
  2: optional string voiceId,
  3: optional string text,
  4: optional string taskId,
  5: optional string resourceId,
  6: optional logic_base.EVAL_TYPE evalType
}

// (name invented)
struct EvalResp {
  1: required logic_base.ResCode resCode,
  2: optional logic_base.EvalScore score
}

// ---------------------------------------------------------------- payment

// (name invented) copied as-is into the WeChat SDK PayReq.
struct WeixinPayParam {
  1: optional string appId,
  2: optional string partnerId,
  3: optional string prepayId,
  4: optional string packageValue,
  5: optional string nonceStr,
  6: optional string timeStamp,
  7: optional string sign
}

// (name invented) payUrl = the order string passed to Alipay PayTask.payV2.
struct AliPayParam {
  1: optional string payUrl
}

struct ZPPayReq {
  1: optional ReqHead head,
  2: optional i32 type,            // 1 WeChat, 2 Alipay
  3: optional string productId,
  4: optional string productName,
  5: optional i32 price,
  6: optional i32 count,
  7: optional i32 totalPrice
}

struct ZPPayResp {
  1: required logic_base.ResCode resCode,
  2: optional string outTradeNo,
  3: optional WeixinPayParam weixinPayParam,
  4: optional AliPayParam aliPayParam
}

struct CheckPayReq {
  1: optional ReqHead head,
  2: optional string outTradeNo,
  3: optional string clienPayResponse,   // (sic) Alipay result string, "" for WeChat
  4: optional i32 type                   // 1 WeChat, 2 Alipay
}

struct CheckPayResp {
  1: required logic_base.ResCode resCode,
  2: optional string outTradeNo
}

// ---------------------------------------------------------------- service

service LogicService {
  // identity
  logic_base.ResCode getSMSCode(1: SMSReq req),
  AuthResp loginByPhone(1: AuthPhoneReq req),
  UserInfoResp getUserInfo(1: ReqHead head),
  logic_base.ResCode logout(1: ReqHead head),
  logic_base.ResCode updateUserInfo(1: UpdateUserInfoReq req),

  // books and home
  BookUnitNameResp getBookUnitName(1: BookUnitNameReq req),
  BookCoverResp getBookCover(1: BookCoverReq req),
  BookMenuResp getBookMenu(1: BookMenuReq req),
  StudyStatusResp getStudyStatus(1: StudyStatusReq req),

  // home tasks
  WordResourceResp getWordResource(1: WordResourceReq req),
  PageInfoResp getPageInfo(1: PageInfoReq req),
  DialogueResp getDialogue(1: DialogueReq req),
  ExtensionTaskResp getExtensionTask(1: StudyStatusReq req),
  RewardInfoResp getRewardInfo(1: RewardInfoReq req),
  logic_base.ResCode uploadAnswer(1: UploadAnswerReq req),

  // voice evaluation
  VadResp getVadInfo(1: VadReq req),
  EvalResp doVoiceEvalByid(1: EvalReq req),   // (sic) lower-case "id"
  EvalResp doSimEvalById(1: EvalReq req),     // SING_SONG

  // songs, videos, works
  SongResp getMusicByResId(1: ResourceReq req),
  VideoResp getVideoByResId(1: ResourceReq req),
  ResActionInfoResp getResActionInfoByResId(1: ResourceReq req),
  DataUrlResp getUserVoiceUrl(1: DataUrlReq req),
  UserWorksResp getUserWorkByTaskId(1: UserWorkReq req),

  logic_base.ResCode upMusic(1: ActionReq req),
  logic_base.ResCode unUpMusic(1: ActionReq req),
  logic_base.ResCode collectMusic(1: ActionReq req),
  logic_base.ResCode uncollectMusic(1: ActionReq req),
  logic_base.ResCode rewardMusic(1: ActionReq req),
  logic_base.ResCode shareMusic(1: ActionReq req),

  logic_base.ResCode upVideo(1: ActionReq req),
  logic_base.ResCode unUpVideo(1: ActionReq req),
  logic_base.ResCode collectVideo(1: ActionReq req),
  logic_base.ResCode uncollectVideo(1: ActionReq req),
  logic_base.ResCode rewardVideo(1: ActionReq req),
  logic_base.ResCode shareVideo(1: ActionReq req),

  SongResp getHotSongs(1: SongReq req),
  SongResp getBookSongs(1: SongReq req),
  SongResp getHistorySongs(1: SongReq req),
  SongResp getCollectSongs(1: SongReq req),
  UserWorksResp getCollectUserSongs(1: ResourceReq req),
  UserWorksResp getMySongs(1: ResourceReq req),

  VideoResp getHotVideos(1: VideoReq req),
  VideoResp getBookVideos(1: VideoReq req),
  VideoResp getHistoryVideos(1: VideoReq req),
  VideoResp getCollectVideos(1: VideoReq req),
  UserWorksResp getCollectUserVideos(1: ResourceReq req),
  UserWorksResp getMyVideos(1: ResourceReq req),
  UserWorksResp getWorksRanking(1: WorksRankingReq req),

  UserUsageInfoResp getUserUsageInfo(1: ReqHead head),

  // payment
  ZPPayResp pay(1: ZPPayReq req),
  CheckPayResp checkPayResult(1: CheckPayReq req)
}
