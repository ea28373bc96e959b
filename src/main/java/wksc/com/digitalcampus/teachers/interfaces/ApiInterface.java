/*
 * Declares the app's HTTP API as Retrofit endpoint methods. Each method fixes a verb, a relative
 * path and how its arguments travel: query string, form fields, path segments, a converted body or
 * multipart parts. Its return type names the model the reply is converted into. Retrofit generates
 * the implementation, and each method only builds a Call; nothing is sent until the caller runs
 * execute() or enqueue(), and one Call runs once. Several paths are reached through more than one
 * method with different arguments or response models, so the method chosen decides both the
 * request encoding and how the reply is parsed.
 */
package wksc.com.digitalcampus.teachers.interfaces;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import wksc.com.digitalcampus.teachers.activity.VideoMarkDetailActivity;
import wksc.com.digitalcampus.teachers.activity.VideoPlayerActivity;
import wksc.com.digitalcampus.teachers.fragment.TrainVideoCommentsFragment;
import wksc.com.digitalcampus.teachers.modul.AddGroupRequest;
import wksc.com.digitalcampus.teachers.modul.AnalyseModel;
import wksc.com.digitalcampus.teachers.modul.ApkUpdateInfo;
import wksc.com.digitalcampus.teachers.modul.Attachment;
import wksc.com.digitalcampus.teachers.modul.BaseCodeIntModel;
import wksc.com.digitalcampus.teachers.modul.BaseListDataModel;
import wksc.com.digitalcampus.teachers.modul.BaseModel;
import wksc.com.digitalcampus.teachers.modul.BaseModleResult;
import wksc.com.digitalcampus.teachers.modul.ChatModle;
import wksc.com.digitalcampus.teachers.modul.ClassGroupInfo;
import wksc.com.digitalcampus.teachers.modul.ClassGroupItemValue;
import wksc.com.digitalcampus.teachers.modul.ClassGroupMemberResult;
import wksc.com.digitalcampus.teachers.modul.ClassLearnInfo;
import wksc.com.digitalcampus.teachers.modul.ClassPost;
import wksc.com.digitalcampus.teachers.modul.ClassPostCommentInfo;
import wksc.com.digitalcampus.teachers.modul.ClassPostCommentResult;
import wksc.com.digitalcampus.teachers.modul.ClassWork;
import wksc.com.digitalcampus.teachers.modul.CloudDiskSearchInfo;
import wksc.com.digitalcampus.teachers.modul.ClsOrGpMenberResult;
import wksc.com.digitalcampus.teachers.modul.CollaborativeMessageModel;
import wksc.com.digitalcampus.teachers.modul.CooperatevieModel;
import wksc.com.digitalcampus.teachers.modul.CooperativeFileInfo;
import wksc.com.digitalcampus.teachers.modul.CooperativeParticipantInfo;
import wksc.com.digitalcampus.teachers.modul.CooperativeStep;
import wksc.com.digitalcampus.teachers.modul.CorrectModel;
import wksc.com.digitalcampus.teachers.modul.CourseWorkModel;
import wksc.com.digitalcampus.teachers.modul.CulturalCorridorResult;
import wksc.com.digitalcampus.teachers.modul.DataBean;
import wksc.com.digitalcampus.teachers.modul.DataModel;
import wksc.com.digitalcampus.teachers.modul.DiskFileData;
import wksc.com.digitalcampus.teachers.modul.Document;
import wksc.com.digitalcampus.teachers.modul.DynamicModel;
import wksc.com.digitalcampus.teachers.modul.DynamicpersonModel;
import wksc.com.digitalcampus.teachers.modul.EnterClass;
import wksc.com.digitalcampus.teachers.modul.FileAuth;
import wksc.com.digitalcampus.teachers.modul.GradClassModel;
import wksc.com.digitalcampus.teachers.modul.GroupDetailInfo;
import wksc.com.digitalcampus.teachers.modul.GroupFileModel;
import wksc.com.digitalcampus.teachers.modul.GroupInfo;
import wksc.com.digitalcampus.teachers.modul.Info;
import wksc.com.digitalcampus.teachers.modul.InoutModel;
import wksc.com.digitalcampus.teachers.modul.LearnTrack;
import wksc.com.digitalcampus.teachers.modul.MailGroupMenberResult;
import wksc.com.digitalcampus.teachers.modul.MailMemberResult;
import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;
import wksc.com.digitalcampus.teachers.modul.MobileResourceInfoModel;
import wksc.com.digitalcampus.teachers.modul.MobileResourceTypeModel;
import wksc.com.digitalcampus.teachers.modul.MonitorModel;
import wksc.com.digitalcampus.teachers.modul.MyCource;
import wksc.com.digitalcampus.teachers.modul.MyCourseVideoInfo;
import wksc.com.digitalcampus.teachers.modul.MyGroupListModel;
import wksc.com.digitalcampus.teachers.modul.NetActionInitalize;
import wksc.com.digitalcampus.teachers.modul.NetActionItemInfo;
import wksc.com.digitalcampus.teachers.modul.NetActionListInfo;
import wksc.com.digitalcampus.teachers.modul.NetInfoModel;
import wksc.com.digitalcampus.teachers.modul.NetWorkEvaluationModel;
import wksc.com.digitalcampus.teachers.modul.NetworkInfo;
import wksc.com.digitalcampus.teachers.modul.Notice;
import wksc.com.digitalcampus.teachers.modul.OperationDetailModel;
import wksc.com.digitalcampus.teachers.modul.OperationPracticeModel;
import wksc.com.digitalcampus.teachers.modul.Organization;
import wksc.com.digitalcampus.teachers.modul.PersonalComment;
import wksc.com.digitalcampus.teachers.modul.PersonalPostInfo;
import wksc.com.digitalcampus.teachers.modul.QueryUser;
import wksc.com.digitalcampus.teachers.modul.QuestionDetailModel;
import wksc.com.digitalcampus.teachers.modul.Receipt;
import wksc.com.digitalcampus.teachers.modul.ResourceCourseModel;
import wksc.com.digitalcampus.teachers.modul.ResourceGradationModel;
import wksc.com.digitalcampus.teachers.modul.ResourceType;
import wksc.com.digitalcampus.teachers.modul.ResourceWorkModel;
import wksc.com.digitalcampus.teachers.modul.RoleType;
import wksc.com.digitalcampus.teachers.modul.ScheduleListModel;
import wksc.com.digitalcampus.teachers.modul.ScheduleListResult;
import wksc.com.digitalcampus.teachers.modul.SchoolRsult;
import wksc.com.digitalcampus.teachers.modul.SimpleCommentModel;
import wksc.com.digitalcampus.teachers.modul.SimplePageModel;
import wksc.com.digitalcampus.teachers.modul.SystemMsgItem;
import wksc.com.digitalcampus.teachers.modul.SystemMsgList;
import wksc.com.digitalcampus.teachers.modul.TeachResourceKy;
import wksc.com.digitalcampus.teachers.modul.TeachResourceModel;
import wksc.com.digitalcampus.teachers.modul.Token;
import wksc.com.digitalcampus.teachers.modul.TrainClassModel;
import wksc.com.digitalcampus.teachers.modul.TrainContent;
import wksc.com.digitalcampus.teachers.modul.TrainContentComment;
import wksc.com.digitalcampus.teachers.modul.TrainContentCommentInfo;
import wksc.com.digitalcampus.teachers.modul.TrainCourseComment;
import wksc.com.digitalcampus.teachers.modul.TrainCourseContentInfo;
import wksc.com.digitalcampus.teachers.modul.TrainCourseIntroduce;
import wksc.com.digitalcampus.teachers.modul.TrainCourseTestInfo;
import wksc.com.digitalcampus.teachers.modul.TrainStudyListResult;
import wksc.com.digitalcampus.teachers.modul.TribeAdminModel;
import wksc.com.digitalcampus.teachers.modul.TribeNotice;
import wksc.com.digitalcampus.teachers.modul.TribeResultModel;
import wksc.com.digitalcampus.teachers.modul.TribeRoleModel;
import wksc.com.digitalcampus.teachers.modul.UploadModel;
import wksc.com.digitalcampus.teachers.modul.User;
import wksc.com.digitalcampus.teachers.modul.UserInfo;
import wksc.com.digitalcampus.teachers.modul.UserLogModel;
import wksc.com.digitalcampus.teachers.modul.VersionModel;
import wksc.com.digitalcampus.teachers.modul.VideoCommentInfo;
import wksc.com.digitalcampus.teachers.modul.VideoRecordModel;
import wksc.com.digitalcampus.teachers.modul.WorkClassModel;
import wksc.com.digitalcampus.teachers.modul.myGroup.MyGroup;
import wksc.com.digitalcampus.teachers.modul.verifyMessageModel;

/**
 * Retrofit turns each abstract method into a request from its annotations alone. Every path here
 * lacks a leading slash, so it is appended to whatever path the base URL already carries rather
 * than replacing it; a path starting with a slash would drop that prefix.
 */
public interface ApiInterface {

    /**
     * Each map entry becomes one query parameter, and a null key or value makes Retrofit throw
     * while building the request. The reply is read as BaseCodeIntModel rather than the BaseModel
     * most methods use, so callers unwrap a different model type here.
     */
    @GET("training/course/getClassLearningInfo")
    Call<BaseCodeIntModel<ClassLearnInfo>> getClassLearningInfo(@QueryMap HashMap<String, String> map);

    @GET("social/mobile/contacts/allClassLists")
    Call<BaseModel<TribeResultModel>> allClassLists(@Query("userId") String userId);

    /**
     * Same query-map encoding as getClassLearningInfo; the payload is a TrainCourseTestInfo inside
     * BaseModel.
     */
    @GET("training/course/test")
    Call<BaseModel<TrainCourseTestInfo>> getTest(@QueryMap HashMap<String, String> map);

    /**
     * Shares the startTest path with getTestUrl further down. This variant parses the payload as
     * TrainCourseTestInfo, while getTestUrl uses raw BaseModel, so switching between them changes
     * only how the reply is read.
     */
    @GET("training/course/startTest")
    Call<BaseModel<TrainCourseTestInfo>> getUrl(@QueryMap HashMap<String, String> map);

    /**
     * The caller builds the RequestBody bytes itself and nothing here checks they are JSON; the
     * declared header labels the body as UTF-8 JSON for the server.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("task/check/savingCorrect")
    Call<BaseModel> saveCorrect(@Body RequestBody requestBody);

    /**
     * Although a POST, this sends no body: every map entry goes into the query string, unlike
     * publishPersonalPost, which posts a converted body to the neighbouring addContent path.
     */
    @POST("social/mobile/dynamics/weiBo/addContentNot")
    Call<BaseModel> addContentNot(@QueryMap HashMap<String, String> map);


    /**
     * The body is passed through untouched, with whatever media type the caller attached to the
     * RequestBody.
     */
    @POST("api/message/list")
    Call<BaseModel<SystemMsgList>> loadMsgList(@Body RequestBody requestBody);

    /**
     * Takes no arguments, so the request carries only the path; the list payload is parsed as
     * MyCource items.
     */
    @GET("thirdParty/api/crawler/grabNewsForMobile")
    Call<BaseListDataModel<MyCource>> grabNews();

    /**
     * The argument becomes a single query parameter, for example type "1" yields apk/info?type=1;
     * a null type yields the bare path.
     */
    @GET("apk/info")
    Call<BaseModel<VersionModel>> getVersionCode(@Query("type") String type);

    /**
     * The reply is converted straight into Info with no BaseModel wrapper, so the caller receives
     * Info directly instead of unwrapping it.
     */
    @GET("platform/mobile/user")
    Call<Info> getInfo(@QueryMap HashMap<String, String> map);

    /**
     * Declared with a raw BaseModel, so the converter is given no payload type and callers rely on
     * the wrapper's own fields only.
     */
    @GET("training/course/startClassTest")
    Call<BaseModel> startClassTest(@QueryMap HashMap<String, String> map);
    //星标，已读，删除，查询
    @POST("api/message/star/{userId}/{value}/{msgIds}")
    Call<BaseModel> starMsg(@Path("userId") String userId, @Path("value") int value,
                            @Path("msgIds") String msgIds);

    /**
     * Both ids fill path segments by name. Retrofit percent-encodes characters such as '/' or '?'
     * inside them, so a value cannot add segments, and a null value makes Retrofit throw when the
     * request is built.
     */
    @GET("api/message/detail/{userId}/{msgId}")
    Call<BaseModel<SystemMsgItem>> getSystemMessageDtail(@Path("userId") String userId,
                                                         @Path("msgId") String msgId);

    /**
     * The two ids travel in the path while the caller-built body carries the rest; the reply wraps
     * a SystemMsgItem.
     */
    @POST("api/message/receipt/{userId}/{msgId}")
    Call<BaseModel<SystemMsgItem>> markSystemMessage(@Path("userId") String userId,
                                                     @Path("msgId") String msgId,
                                                     @Body RequestBody body);

    /**
     * Placeholders are matched by name, not by parameter position, so msgId fills the first
     * segment and value the last even though the Java parameters are listed the other way round;
     * e.g. value "1" and msgId "m9" give receiptlist/m9/1.
     */
    @GET("api/message/receiptlist/{msgId}/{value}")
    Call<BaseListDataModel<Receipt>> getReceiptList(@Path("value") String value,
                                                    @Path("msgId") String msgId);

    /**
     * The user id is the last path segment; the reply is a list wrapper of Notice entries.
     */
    @GET("api/message/countList/{userId}")
    Call<BaseListDataModel<Notice>> getNotice(@Path("userId") String userId);

    /**
     * The Java parameter is named msgId but it fills the {msgIds} segment; several ids must be
     * joined into one string by the caller because they occupy a single segment.
     */
    @POST("api/message/delete/{userId}/{msgIds}")
    Call<BaseModel> deleteMsg(@Path("userId") String userId,
                              @Path("msgIds") String msgId);

    /**
     * Form-encoded POST: each argument becomes a named field and a null argument is dropped from
     * the form. The Java parameter deleteFlag is sent under the field name delete.
     */
    @FormUrlEncoded
    @POST("system/messageSearch")
    Call<BaseModel<SystemMsgList>> sysSearchPost(@Field("id")String id, @Field("read")String read,
                                                 @Field("star")String star, @Field("delete")
                                                         String deleteFlag, @Field("search")String search);

    /**
     * Accepts any Map, not only HashMap; each entry becomes a query parameter and the payload is a
     * SystemMsgList, the same type loadMsgList returns.
     */
    @GET("school/notice/getViewList")
    Call<BaseModel<SystemMsgList>> getAnnouncementList(@QueryMap Map<String, String> map);

    /**
     * Both ids are sent as form fields; the MailTeacherInfo payload describes the user that was
     * looked up.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/findUser")
    Call<BaseModel<MailTeacherInfo>> findUser(@Field("userId") String userId, @Field("relationId") String relationId);

    /**
     * Two overloads post to addFriend. This one sends the fixed fields friendId, groupId and
     * userId and parses raw BaseModel, whereas the map overload further down sends whatever keys
     * its map holds. The Java names differ from the wire names: personId goes out as friendId and
     * myId as userId.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/addFriend")
    Call<BaseModel> add(@Field("friendId") String personId, @Field("groupId") String groupId,
                        @Field("userId") String myId);
    //验证信息获取
    @FormUrlEncoded
    @POST("social/mobile/contacts/validationMessages")
    Call<BaseListDataModel<verifyMessageModel>> ValidationMessages(@Field("userId") String userId,
                                                                   @Field("start") String start,
                                                                   @Field("length") String length);
    //删除验证信息
    @FormUrlEncoded
    @POST("social/mobile/contacts/delMessages")
    Call<BaseModel> deleteMessage(@Field("id") String id, @Field("type") String type);
    //同意关注
    @FormUrlEncoded
    @POST("social/mobile/contacts/agreeFocuse")
    Call<BaseModel> agreeFocuse(@Field("id") String id);

    /**
     * The reply is requested as a plain String, so it is read only through a converter registered
     * on the Retrofit instance that can produce String; no model parsing happens here.
     */
    @GET("file/convertresult/{id}")
    Call<String> ConvertResult(@Path("id") String id);

    //删除关注
    @FormUrlEncoded
    @POST("social/mobile/contacts/refuseFocuseDel")
    Call<BaseModel> refuseFocuseDel(@Field("id") String id);
    //同意收徒
    @FormUrlEncoded
    @POST("social/mobile/contacts/acceptAppr")
    Call<BaseModel> acceptAppr(@Field("apprenticeId") String apprenticeId,
                               @Field("groupId") String groupId,
                               @Field("masterId") String masterId,
                               @Field("id") String id);
    //拒绝收徒
    @FormUrlEncoded
    @POST("social/mobile/contacts/refuseApprenticeAdd")
    Call<BaseModel> refuseApprenticeAdd(@Field("id") String id);

    //同意加群
    @FormUrlEncoded
    @POST("social/mobile/contacts/agreeJoinGroup")
    Call<BaseModel> agreeJoinGroup(@Field("id") String id,
                                   @Field("groupId") String groupId,
                                   @Field("friendId") String friendId);


    //拒绝加群
    @FormUrlEncoded
    @POST("social/mobile/contacts/refuseJoinGroup")
    Call<BaseModel> refuseJoinGroup(@Field("id") String id);


    //删除好友
    @FormUrlEncoded
    @POST("social/mobile/contacts/delFriend")
    Call<BaseModel> delFriend(@Field("id") String id);

    /**
     * Posts a login name plus the caller's own id and reads back a list of QueryUser matches.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/queryUser")
    Call<BaseListDataModel<QueryUser>> queryUser(@Field("logName") String logName, @Field("userId") String userId);

    /**
     * First createGroup overload: two form fields to the contacts addGroup path. The other
     * overload posts an AddGroupRequest body to group/add, so the argument type alone decides
     * which endpoint is hit.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/addGroup")
    Call<BaseModel> createGroup(@Field("userId") String userId, @Field("groupName") String groupName);

    /**
     * AddGroupRequest is serialized by the registered converter into the request body; no form
     * encoding applies to this overload.
     */
    @POST("group/add")
    Call<BaseModel> createGroup(@Body AddGroupRequest request);

    /**
     * Same two field names as the form overload of createGroup, sent to createMasAndApprGroup
     * instead.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/createMasAndApprGroup")
    Call<BaseModel> createMasAndApprGroup(@Field("userId") String userId, @Field("groupName") String groupName);

    /**
     * The new name goes out in the field name, not groupName as in createGroup and
     * updateGroupInfo.
     */
    @FormUrlEncoded
    @POST("group/update")
    Call<BaseModel> renameGroup(@Field("userId") String userId,
                                     @Field("groupId") String groupId,
                                     @Field("name") String groupName);
    /**
     * noticTop is an int and is written as its decimal text, e.g. 1 becomes noticTop=1, so it can
     * never be omitted; any of the four string fields that is null is left out of the form.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/uPdateGroupInfo")
    Call<BaseModel> updateGroupInfo(@Field("userId") String userId, @Field("groupName") String groupName,
                                         @Field("groupNoticr") String groupNoticr, @Field("groupId")String groupId,
                                         @Field("noticTop") int noticTop);

    /**
     * Returns GroupDetailInfo inside BaseModel for the given user and group.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/GroupInfo")
    Call<BaseModel<GroupDetailInfo>> groupInfo(@Field("userId") String userId, @Field("groupId") String groupId);

    /**
     * Wire names differ from Java names: userId is sent as id and groupManagerId as userId, so
     * argument position, not the Java name, decides which value lands in which field.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/upGroupName")
    Call<BaseModel> upGroupName(@Field("id") String userId, @Field("groupId") String groupId,
                                     @Field("userId") String groupManagerId, @Field("name") String newName);

    /**
     * ids is one form field; several members must be joined into that single string by the caller.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/addGroupPerson")
    Call<BaseModel> addGroupPerson(@Field("ids") String ids, @Field("groupId") String groupId);

    /**
     * Three form fields, id, groupId and userId, posted to addAdmin.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/addAdmin")
    Call<BaseModel> addAdmin(@Field("id") String id,@Field("groupId")String groupId,@Field("userId") String userId);


    /**
     * The Java parameter userId is sent under the field name delId.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/delAdmin")
    Call<BaseModel> delAdmin(@Field("id") String id,@Field("groupId")String groupId,@Field("delId") String userId);

    /**
     * Form fields id, groupId and delId, the same field set as delAdmin but posted to
     * delGroupPerson.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/delGroupPerson")
    Call<BaseModel> delGroupPerson(@Field("id")String id,@Field("groupId")String groupId,@Field("delId")String delId);

    /**
     * Posts to removeFriend; the second Java parameter, userId, is sent under the field name
     * groupId.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/removeFriend")
    Call<BaseModel> transfer(@Field("id")String id,@Field("groupId")String userId);


    /**
     * Three form fields, apprenticeId, masterId and groupId, posted to addMaster.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/addMaster")
    Call<BaseModel> addMaster(@Field("apprenticeId")String apprenticeId,@Field("masterId")String masterId,
                              @Field("groupId")String groupId);

    /**
     * A form POST carrying only userId that returns a list of MyGroupListModel, the same item type
     * getGroup returns.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/getMasAndApprList")
    Call<BaseListDataModel<MyGroupListModel>> getMasAndApprList(@Field("userId") String userId);

    /**
     * Any Map works here; its entries become query parameters and the list items are
     * ClassGroupInfo.
     */
    @GET("social/mobile/contacts/user/class")
    Call<BaseListDataModel<ClassGroupInfo>> getGroupList(@QueryMap Map<String, String> map);

    /**
     * Same MyGroupListModel list as getMasAndApprList, but fetched by GET with query parameters.
     */
    @GET("social/mobile/contacts/groupList")
    Call<BaseListDataModel<MyGroupListModel>> getGroup(@QueryMap HashMap<String, String> map);

    /**
     * The id fills the {clsOrGroupId} segment; the reply is ClsOrGpMenberResult itself, not a
     * BaseModel wrapper.
     */
    @GET("class/students/{clsOrGroupId}")
    Call<ClsOrGpMenberResult> classGroupMb(@Path("clsOrGroupId") String id);

    /**
     * Returns ClassGroupMemberResult directly, without the BaseModel wrapper used by most methods.
     */
    @GET("group/member")
    Call<ClassGroupMemberResult> groupMbList(@QueryMap Map<String, String> map);

    /**
     * This overload of add sends the map's fields (no friendId) and is parsed as BaseModleResult,
     * not BaseModel. Which overload a call site picks decides both the form body and the response
     * shape.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/addFriend")
    Call<BaseModleResult> add(@FieldMap HashMap<String, String> params);

    /**
     * Sends only the form field id; the path is deleteGroup.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/deleteGroup")
    Call<BaseModel> delete(@Field("id") String id);

    /**
     * A GET whose two ids go into the query string, so a null delId is dropped instead of failing
     * as a path value would.
     */
    @GET("social/mobile/contacts/deleteFriend")
    Call<BaseModel> deleteFriend(@Query("userId") String userId, @Query("delId") String delId);

    /**
     * Query map in, list of Organization out.
     */
    @GET("social/mobile/contacts/Organ")
    Call<BaseListDataModel<Organization>> getOrganization(@QueryMap Map<String, String> map);

    /**
     * The Java parameter GroupId is sent as groupId; delGroupUser below takes exactly the same two
     * fields.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/delGroups")
    Call<BaseModel> delGroups(@Field("userId") String userId, @Field("groupId") String GroupId);

    /**
     * Identical field set to delGroups, posted to delGroupUser.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/delGroupUser")
    Call<BaseModel> delGroupUser(@Field("userId") String userId, @Field("groupId") String GroupId);

    /**
     * Six form fields. Time values travel as whatever strings the caller formats, so no date
     * format is imposed here, and a null field such as an absent remark is left out of the form.
     */
    @FormUrlEncoded
    @POST("social/mobile/calendar/addCalendar")
    Call<BaseModel> createSchedule(@Field("content") String content, @Field("userId") String userId,
                                   @Field("startTime") String startTime, @Field("endTime") String endTime,
                                   @Field("remark") String remark, @Field("remindTime") String remindTime);


    /**
     * Same fields as createSchedule plus the leading id, posted to calendarAlter.
     */
    @FormUrlEncoded
    @POST("social/mobile/calendar/calendarAlter")
    Call<BaseModel> edit(@Field("id") String id, @Field("content") String content, @Field("userId") String userId,
                         @Field("startTime") String startTime, @Field("endTime") String endTime,
                         @Field("remark") String remark, @Field("remindTime") String remindTime);


    /**
     * Removes an entry by the single form field id.
     */
    @FormUrlEncoded
    @POST("social/mobile/calendar/calendarDelete")
    Call<BaseModel> calendarDelete(@Field("id") String id);

    /**
     * The payload is a ScheduleListResult inside BaseModel; getTimeList below uses the sibling
     * calendarDate path and returns ScheduleListModel unwrapped.
     */
    @GET("social/mobile/calendar/calendarList")
    Call<BaseModel<ScheduleListResult>> getScheduleList(@QueryMap Map<String, String> map);

    /**
     * Parses the reply directly as ScheduleListModel.
     */
    @GET("social/mobile/calendar/calendarDate")
    Call<ScheduleListModel> getTimeList(@QueryMap Map<String, String> map);

    /**
     * getTeachers and searchMailTeachers hit the same path with the same types; they differ only
     * in name and in the map the caller passes.
     */
    @GET("social/mobile/contacts/teacher")
    Call<BaseListDataModel<MailTeacherInfo>> getTeachers(@QueryMap Map<String, String> map);

    /**
     * Request and response shape identical to getTeachers.
     */
    @GET("social/mobile/contacts/teacher")
    Call<BaseListDataModel<MailTeacherInfo>> searchMailTeachers(@QueryMap Map<String, String> map);

    /**
     * Shares its path with groupmenber. This method parses a list of GroupInfo inside
     * BaseListDataModel while groupmenber parses MailGroupMenberResult, so the same endpoint is
     * read through two models.
     */
    @GET("social/mobile/contacts/my/group/member")
    Call<BaseListDataModel<GroupInfo>> mailGroupMb(@QueryMap Map<String, String> map);

    /**
     * Query map to findTeacher; a list of MailTeacherInfo comes back.
     */
    @GET("social/mobile/contacts/findTeacher")
    Call<BaseListDataModel<MailTeacherInfo>> searchTeacher(@QueryMap Map<String, String> map);

    /**
     * Same path and query encoding as mailGroupMb; only the response model differs.
     */
    @GET("social/mobile/contacts/my/group/member")
    Call<MailGroupMenberResult> groupmenber(@QueryMap Map<String, String> map);

    /**
     * The student id fills the final path segment; the reply is MailMemberResult unwrapped.
     */
    @GET("social/mobile/contacts/parent/{studentId}")
    Call<MailMemberResult> getParentChildren(@Path("studentId") String studentId);

    /**
     * Calls my/group with a query map; getVerifyInfoCount below appends the user id as an extra
     * segment and returns UserInfo instead.
     */
    @GET("social/mobile/contacts/my/group")
    Call<BaseListDataModel<MyGroup>> getMyGroup(@QueryMap HashMap<String, String> map);

    /**
     * Path my/group/{userId}; the payload is a UserInfo inside BaseModel.
     */
    @GET("social/mobile/contacts/my/group/{userId}")
    Call<BaseModel<UserInfo>> getVerifyInfoCount(@Path("userId") String userId);

    /**
     * The trailing teacher segment is fixed in the path; only userId varies.
     */
    @GET("social/mobile/dynamics/class/post/tealist/{userId}/teacher")
    Call<BaseListDataModel<ClassGroupItemValue>> loadClassGroupList(@Path("userId") String userId);

    /**
     * Two path segments plus a query map for everything else, such as paging keys the caller puts
     * into queryMap.
     */
    @GET("social/mobile/dynamics/class/post/classlist/{userId}/{type}")
    Call<BaseModel<ClassPost>> loadClassPostList(@Path("userId") String userId,
                                                 @Path("type") String type,
                                                 @QueryMap HashMap<String, String> queryMap);

    /**
     * Form fields userId and id posted to markread.
     */
    @FormUrlEncoded
    @POST("social/mobile/dynamics/class/post/markread")
    Call<BaseModel> markRead(@Field("userId") String userId, @Field("id") String id);

    /**
     * A GET carrying both ids in the path, id first and userId second.
     */
    @GET("social/mobile/dynamics/class/post/delete/{id}/{userId}")
    Call<BaseModel> deletePostItem(@Path("id") String id, @Path("userId") String userId);

    /**
     * The dynamic id is a path segment while any extra parameters come from the map as query
     * parameters.
     */
    @GET("social/mobile/dynamics/class/post/comment/list/{dynamicId}")
    Call<BaseModel<ClassPostCommentInfo>> getCommitList(@Path("dynamicId") String dynamicId,
                                                        @QueryMap HashMap<String, String> param);

    /**
     * The Java parameter replayUserId is sent as replyUserId; a null reply target is left out of
     * the form.
     */
    @FormUrlEncoded
    @POST("social/mobile/dynamics/class/post/publish")
    Call<BaseModel> commitComment(@Field("dynamicId") String dynamicId,
                                  @Field("userId") String userId,
                                  @Field("content") String content,
                                  @Field("replyUserId") String replayUserId);

    /**
     * Two form fields posted to bulletin/markread; the reply is parsed as BaseModleResult rather
     * than BaseModel.
     */
    @FormUrlEncoded
    @POST("bulletin/markread")
    Call<BaseModleResult> mark(@Field("userId") String userId, @Field("id") String id);

    /**
     * The teacher id fills the {teacherId} segment; a list of WorkClassModel comes back.
     */
    @GET("task/teacher/{teacherId}")
    Call<BaseListDataModel<WorkClassModel>> loadWorkClassList(@Path("teacherId") String id);

    /**
     * Same four-field shape as commitComment but with id in place of dynamicId, posted under
     * bulletin and parsed as BaseModleResult.
     */
    @FormUrlEncoded
    @POST("bulletin/comment")
    Call<BaseModleResult> xtcomment(@Field("id") String id, @Field("userId") String userId, @Field("content") String
            content, @Field("replyUserId") String replayUserId);

    /**
     * Returns ClassPostCommentResult directly, not inside BaseModel.
     */
    @GET("bulletin/comment/list")
    Call<ClassPostCommentResult> loadPostList(@QueryMap HashMap<String, String> queryMap);


    /**
     * uName is sent as the query parameter userName.
     */
    @GET("social/mobile/dynamics/weiBo/selectUser")
    Call<BaseListDataModel<User>> lectUser(@Query("userId") String userId, @Query("userName") String uName);

    /**
     * The payload nests a DataModel of User inside BaseModel.
     */
    @GET("social/mobile/dynamics/weiBo/userList/{userId}")
    Call<BaseModel<DataModel<User>>> loadweiboUserList(@Path("userId") String userId);

    /**
     * Form fields wbId, userId, content and plId; a null plId is left out of the form.
     */
    @FormUrlEncoded
    @POST("social/mobile/dynamics/weiBo/addComment")
    Call<BaseModel> commitWeiboComment(@Field("wbId") String wbId, @Field("userId") String userId, @Field("content")
            String content, @Field("plId") String plId);

    /**
     * All three values are path segments, so none may be null; e.g. userId u1, focusId f2 and
     * isFocus 1 give focuseCancelOrAdd/u1/f2/1.
     */
    @GET("social/mobile/dynamics/weibo/focuseCancelOrAdd/{userId}/{focusId}/{isFocus}")
    Call<BaseModel> focuseCancelOrAdd(@Path("userId") String userId,
                                      @Path("focusId") String focusId, @Path("isFocus") String isFocus);

    /**
     * focuseList and focuseUserList below take the same argument and return the same shape; only
     * the path differs.
     */
    @GET("social/mobile/dynamics/weibo/focuseList/{userId}")
    Call<BaseModel<DataModel<User>>> getFocusList(@Path("userId") String userId);

    @GET("social/mobile/dynamics/weibo/focuseUserList/{userId}")
    Call<BaseModel<DataModel<User>>> getFocusUserList(@Path("userId") String userId);

    /**
     * Both ids are path segments, userId first and gzrId second.
     */
    @GET("social/mobile/dynamics/weiBos/addGz/{userId}/{gzrId}")
    Call<BaseModel> focus(@Path("userId") String userId, @Path("gzrId") String gzrId);

    @GET("social/mobile/dynamics/weiBo/cancelGz/{userId}/{gzrId}")
    Call<BaseModel> cancelFocus(@Path("userId") String userId, @Path("gzrId") String gzrId);

    /**
     * A POST with no body; both ids are carried in the path.
     */
    @POST("social/mobile/dynamics/weiBo/delDynamic/{wbId}/{userId}")
    Call<BaseModel> deleteWeibo(@Path("wbId") String wbId, @Path("userId") String userId);

    /**
     * A POST without a body whose path lists userId before wbId, the reverse of deleteWeibo.
     */
    @POST("social/mobile/dynamics/weiBo/dynamicDz/{userId}/{wbId}")
    Call<BaseModel> parase(@Path("userId") String userId, @Path("wbId") String wbId);

    /**
     * A GET with two path ids, mid then uid.
     */
    @GET("social/mobile/dynamics/weiBo/transToDynamic/{mid}/{uid}")
    Call<BaseModel> transferDynamic(@Path("mid") String mid, @Path("uid") String uid);

    /**
     * A POST with no body; only the path carries data.
     */
    @POST("social/mobile/dynamics/weiBo/getFriendList/{userId}")
    Call<BaseModel> getFriendList(@Path("userId") String userId);

    /**
     * DynamicModel is converted into the request body.
     */
    @POST("social/mobile/dynamics/class/post/dynamic")
    Call<BaseModel> commitDynamic(@Body DynamicModel model);

    /**
     * Both id and type are path segments.
     */
    @GET("social/mobile/dynamics/weiBo/consent/{id}/{type}")
    Call<BaseModel> agreeorrefuseFocuse(@Path("id") String id, @Path("type") String type);

    /**
     * The payload nests a DataModel of PersonalComment.
     */
    @GET("social/mobile/dynamics/weiBo/plList/{wbId}")
    Call<BaseModel<DataModel<PersonalComment>>> getWeiboCommitList(@Path("wbId") String wbId);

    /**
     * userId fills the segment before the fixed teacher segment; remaining parameters come from
     * queryMap.
     */
    @GET("social/mobile/dynamics/weiBo/dynamicList/{userId}/teacher")
    Call<BaseModel<DataModel<PersonalPostInfo>>> loadPersonalPost(@Path("userId") String userId,
                                                                  @QueryMap HashMap<String, String> queryMap);

    /**
     * Two overloads post to addContent. This one also repeats the authority query parameter once
     * per array element, e.g. {"a","b"} gives ?authority=a&authority=b; the one-argument overload
     * sends the body with no query string.
     */
    @POST("social/mobile/dynamics/weiBo/addContent")
    Call<BaseModel> publishPersonalPost(@Body DynamicpersonModel dynamicpersonModel, @Query("authority") String[] authority);

    /**
     * Body-only overload of publishPersonalPost.
     */
    @POST("social/mobile/dynamics/weiBo/addContent")
    Call<BaseModel> publishPersonalPost(@Body DynamicpersonModel dynamicpersonModel);

    /**
     * Query map in, list of GroupFileModel out.
     */
    @GET("social/mobile/contacts/selectGroupFilter")
    Call<BaseListDataModel<GroupFileModel>> selectGroupFilter(@QueryMap HashMap<String, String> queryMap);

    /**
     * A GET used for deletion: the map entries become query parameters.
     */
    @GET("social/mobile/contacts/delGroupFilter")
    Call<BaseModel> delGroupFilter(@QueryMap HashMap<String, String> queryMap);

    /**
     * Form fields groupId and userId; the payload is a TribeAdminModel.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/selectGroupAdmin")
    Call<BaseModel<TribeAdminModel>> selectGroupAdmin(@Field("groupId")String groupId,@Field("userId")String userId);

    /**
     * Same two fields as selectGroupAdmin; returns a list of TribeRoleModel.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/selectGroupLists")
    Call<BaseListDataModel<TribeRoleModel>> selectGroupLists(@Field("userId")String userId,@Field("groupId")String groupId);

    /**
     * The payload nests a DataModel of TribeNotice.
     */
    @GET("social/mobile/contacts/getGroupNotice")
    Call<BaseModel<DataModel<TribeNotice>>> getGroupNotice(@QueryMap HashMap<String, String> queryMap);

    /**
     * Multipart: each map entry becomes one part named by its key, with the content type taken
     * from its RequestBody. This path carries a zuul/ prefix that the other contacts paths do not.
     */
    @Multipart
    @POST("zuul/social/mobile/contacts/addGroupFilter")
    Call<BaseModel> addGroupFilter(@PartMap HashMap<String, RequestBody> parts);

    /**
     * memberIds is one form field, so several ids must be joined into it by the caller.
     */
    @FormUrlEncoded
    @POST("group/member/delete")
    Call<BaseModleResult> deleteMenber(@Field("userId") String userId, @Field("groupId") String groupId, @Field(
            "memberIds") String ids);

    /**
     * ChatModle is converted into the request body.
     */
    @POST("chat/send")
    Call<BaseModel> sendMsg(@Body ChatModle chatModle);

    /**
     * The reply is read into the nested Type class at the end of this interface, which declares
     * only an int type field to receive data.
     */
    @GET("social/mobile/contacts/findFriendWithMe")
    Call<Type> check(@QueryMap HashMap<String, String> queryMap);

    /**
     * No arguments; the reply is CulturalCorridorResult itself.
     */
    @GET("cultural/corridor/list")
    Call<CulturalCorridorResult> loadCulturalCorridor();

    /**
     * The id fills the detail segment; the reply is parsed as BaseModleResult.
     */
    @GET("cultural/corridor/detail/{id}")
    Call<BaseModleResult> CulturalCorridorDetail(@Path("id") String id);

    /**
     * LearnTrack is sent as the converted body.
     */
    @POST("training/course/addLearnTrack")
    Call<BaseModel> addLearnTrack(@Body LearnTrack learnTrack);

    /**
     * Query map in, list of OperationPracticeModel out.
     */
    @GET("task/list")
    Call<BaseListDataModel<OperationPracticeModel>> taskList(@QueryMap HashMap<String, String> queryMap);


    /**
     * Same encoding as taskList; items are OperationDetailModel.
     */
    @GET("task/question/list")
    Call<BaseListDataModel<OperationDetailModel>> taskQuestionList(@QueryMap HashMap<String, String> queryMap);

    /**
     * Mixes a path segment for the question id with a query map for the remaining parameters.
     */
    @GET("task/question/{questionId}")
    Call<BaseModel<QuestionDetailModel>> taskQuestionDetail(@Path("questionId") String questionId, @QueryMap HashMap<String, String> queryMap);

    /**
     * Same argument shape as taskQuestionDetail on the student path; the payload is CorrectModel.
     */
    @GET("task/student/{questionId}")
    Call<BaseModel<CorrectModel>> taskQuestionAnswer(@Path("questionId") String questionId, @QueryMap HashMap<String, String> queryMap);


    /**
     * A POST with no body: both ids go into the query string, where a null id is dropped rather
     * than failing.
     */
    @POST("social/mobile/contacts/delAcceptApprs")
    Call<BaseModel> delAcceptApprs(@Query("masterId") String masterId,
                                   @Query("apprenticeId") String apprenticeId);

    /**
     * The share parameters travel as query parameters on a bodyless POST.
     */
    @POST("resource/mobile/resources/shares")
    Call<BaseModel<SimplePageModel>> addResShare(@QueryMap HashMap<String, String> params);

    /**
     * DELETE with the ids in the query string; several ids must be joined into the single ids
     * value by the caller.
     */
    @DELETE("resource/mobile/resources/shares/batch")
    Call<BaseModel<SimplePageModel>> delsharesBatchById(@Query("ids") String ids);

    /**
     * Same shape as delsharesBatchById, on the resources batch path.
     */
    @DELETE("resource/mobile/resources/batch")
    Call<BaseModel<SimplePageModel>> deleteBatchById(@Query("ids") String ids);

    /**
     * Same shape as delsharesBatchById, on the browse batch path.
     */
    @DELETE("resource/mobile/resources/browse/batch")
    Call<BaseModel<SimplePageModel>> deleteBatchBrowseById(@Query("ids") String ids);

    /**
     * Same shape as delsharesBatchById, on the download batch path.
     */
    @DELETE("resource/mobile/resources/download/batch")
    Call<BaseModel<SimplePageModel>> deleteBatchDownloadById(@Query("ids") String ids);
    /**
     * Multipart request whose map keys become part names; the payload nests a DataBean of
     * TeachResourceModel.
     */
    @Multipart
    @POST("resource/list")
    Call<BaseModel<DataBean<TeachResourceModel>>> getTeachResourceList(@PartMap HashMap<String, RequestBody> parts);

    /**
     * The body type is a nested class of TrainVideoCommentsFragment and is converted as the
     * request body, so changing that class changes what is sent here.
     */
    @POST("training/course/addVideoNotes/v2")
    Call<BaseModel> addVideoMarks(@Body TrainVideoCommentsFragment.AddMark addMark);

    /**
     * A PUT whose body is the nested UpdateMark class of VideoMarkDetailActivity.
     */
    @PUT("training/course/updateVideoNote/v2")
    Call<BaseModel> updateVideoMarks(@Body VideoMarkDetailActivity.UpdateMark updateMark);

    /**
     * A GET used for deletion, with its parameters taken from the map.
     */
    @GET("training/course/deleteVideoNote")
    Call<BaseModel> deleteVideoMarks(@QueryMap HashMap<String, String> queryMap);

    /**
     * The payload nests a DataBean of TrainContentComment.
     */
    @GET("training/course/getVideoNotes")
    Call<BaseModel<DataBean<TrainContentComment>>> getVideoMarks(@QueryMap HashMap<String, String> queryMap);

    /**
     * Query map in, list of GradClassModel out.
     */
    @GET("resource/gradation/list")
    Call<BaseListDataModel<GradClassModel>> getGradationList(@QueryMap HashMap<String, String> queryMap);

    /**
     * Shares its path with getResourceTypeList: this version sends no userId and reads
     * TeachResourceKy items, the other sends userId and reads ResourceType items.
     */
    @GET("resource/ReskeyValueList")
    Call<BaseListDataModel<TeachResourceKy>> getReskeyValueList();

    /**
     * account, url and password are form fields, so the credentials travel in the request body
     * rather than in the URL.
     */
    @FormUrlEncoded
    @POST("qrCode/login")
    Call<BaseModel> ScanLogin(@Field("account") String account,@Field("url") String url,@Field("password") String password);

    /**
     * Two form fields, userId and message, posted to training/course/activity.
     */
    @FormUrlEncoded
    @POST("training/course/activity")
    Call<BaseModel> ScanSign(@Field("userId") String userId,@Field("message") String message);

    /**
     * The account fills a single path segment; a '/' inside it is percent-encoded rather than
     * splitting the path.
     */
    @GET("thirdParty/api/cloud/docList/{account}")
    Call<BaseListDataModel<Document>> getCludDocList(@Path("account") String account);


    /**
     * Query map to xtContent; a list of CollaborativeMessageModel comes back.
     */
    @GET("prepare/mobile/coordinations/xtContent")
    Call<BaseListDataModel<CollaborativeMessageModel>> getCollaboratvieMessage(@QueryMap
                                                                                           HashMap<String,
                                                                                           String>
                                                                                           queryMap);


    /**
     * A GET with query parameters answered by a raw BaseModel.
     */
    @GET("thirdParty/api/cloud/downloadFile")
    Call<BaseModel> downloadeCloudeFiles(@QueryMap Map<String, String> map);

    /**
     * Same query-map encoding; the payload is FileAuth.
     */
    @GET("thirdParty/api/cloud/fileAuth")
    Call<BaseModel<FileAuth>> fileAuth(@QueryMap Map<String, String> map);

    /**
     * The Java id is sent as the account segment and qType as the type segment.
     */
    @GET("thirdParty/api/cloud/shareDocList/{account}/{type}")
    Call<BaseListDataModel<Document>> getShareDocList(@Path("account") String id, @Path("type") String qType);

    /**
     * Query map in, list of CooperativeParticipantInfo out.
     */
    @GET("prepare/mobile/coordinations/bkUser")
    Call<BaseListDataModel<CooperativeParticipantInfo>> getParticipantList(@QueryMap
                                                                                        HashMap<String,
                                                                                                String> map);

    /**
     * Query map in, list of CooperatevieModel out.
     */
    @GET("prepare/mobile/coordinations/list")
    Call<BaseListDataModel<CooperatevieModel>> getCooperativeList(@QueryMap HashMap<String, String> map);

    /**
     * Query map in, list of CooperativeStep out.
     */
    @GET("prepare/mobile/coordinations/stageInfo")
    Call<BaseListDataModel<CooperativeStep>> getCooperative(@QueryMap HashMap<String, String> map);

    /**
     * Query map in; the payload is one CooperativeFileInfo.
     */
    @GET("prepare/mobile/coordinations/fileImage")
    Call<BaseModel<CooperativeFileInfo>> getCooperativeFiles(@QueryMap HashMap<String, String> map);

    /**
     * Query map in, list of MonitorModel out.
     */
    @GET("videoEnter/video/list")
    Call<BaseListDataModel<MonitorModel>> getMonitors(@QueryMap HashMap<String, String> map);

    /**
     * Query map in, list of EnterClass out.
     */
    @GET("videoEnter/class/list")
    Call<BaseListDataModel<EnterClass>> getClassList(@QueryMap HashMap<String, String> map);

    /**
     * searchRecord and getRecord share the InoutModel payload and the query-map encoding; only the
     * search versus list path differs.
     */
    @GET("videoEnter/message/search")
    Call<BaseModel<InoutModel>> searchRecord(@QueryMap HashMap<String, String> map);

    /**
     * Same request and response shape as searchRecord on the list path.
     */
    @GET("videoEnter/message/list")
    Call<BaseModel<InoutModel>> getRecord(@QueryMap HashMap<String, String> map);

    /**
     * Query map in, list of AnalyseModel out.
     */
    @GET("videoEnter/num")
    Call<BaseListDataModel<AnalyseModel>> getAnalyseRecord(@QueryMap HashMap<String, String> map);

    /**
     * VideoRecordModel becomes the request body.
     */
    @POST("training/ActiveLearn/addResourceRecord")
    Call<BaseModel> generateRecord(@Body VideoRecordModel model);

    @POST("file/upload")
    Call<UploadModel> chunkUpLoad(@Body MultipartBody partBody);

    /**
     * The reply is read as a plain String, like ConvertResult.
     */
    @GET("file/update/{id}")
    Call<String> updateResource(@Path("id") String id);

    /**
     * The file id is a path segment; the reply is raw BaseModel.
     */
    @GET("api/convert/begin/{fileId}")
    Call<BaseModel> convert(@Path("fileId") String id);

    //统一认证同步调用接口
    @GET("miyun-sam/sam/api/autoLogin/{username}")
    Call<BaseModel<Boolean>> getLoginAuto(@Path("username") String username);


    //统一认证退出接口
    @GET("miyun-sam/sam/api/logout")
    Call<BaseModel> logout();

    /**
     * userId is a query parameter here but a path segment in getNetActionList.
     */
    @GET("learning/mobile/api/init/param")
    Call<BaseModel<NetActionInitalize>> getNetActionInital(@Query("userId") String userId);

    /**
     * userId is a path segment; other filters go in prams as query parameters.
     */
    @GET("learning/mobile/api/{userId}")
    Call<BaseModel<NetActionListInfo>> getNetActionList(@Path("userId") String userId,
                                                        @QueryMap HashMap<String, String> prams);

    /**
     * Path segments activityId then userId, followed by the fixed activity suffix, with extra
     * filters from prams.
     */
    @GET("learning/mobile/api/{activityId}/{userId}/activity")
    Call<BaseListDataModel<NetActionItemInfo>> getNetActionLectureList(@Path("activityId") String activityId,
                                                                       @Path("userId") String userId,
                                                                       @QueryMap HashMap<String, String> prams);

    /**
     * activityId is a query parameter; a list of MyCourseVideoInfo comes back.
     */
    @GET("learning/mobile/api/videoLearn")
    Call<BaseListDataModel<MyCourseVideoInfo>> getCourseVideoList(@Query("activityId") String activityId);

    /**
     * This GET and doCommit below share the same path; the HTTP verb decides between reading
     * comments and posting one.
     */
    @GET("learning/mobile/api/activity/{activityId}/{videoId}")
    Call<BaseListDataModel<VideoCommentInfo>> getVideoComment(@Path("activityId") String activityId,
                                                              @Path("videoId") String videoId);

    /**
     * A form POST mixing two path segments with arbitrary fields taken from the map.
     */
    @FormUrlEncoded
    @POST("learning/mobile/api/activity/{activityId}/{videoId}")
    Call<BaseModel> doCommit(@Path("activityId") String activityId,
                             @Path("videoId") String videoId,
                             @FieldMap HashMap<String, String> params);

    /**
     * Map fields posted to video/addComment and parsed as BaseModleResult, unlike doCommit's
     * BaseModel.
     */
    @FormUrlEncoded
    @POST("video/addComment")
    Call<BaseModleResult> doNetCommit(@FieldMap HashMap<String, String> params);

    /**
     * Folder creation is done through a GET with query parameters.
     */
    @GET("thirdParty/api/cloud/createFolder")
    Call<BaseModel> createNewCloudeFolder(@QueryMap Map<String,String> map);


    /**
     * Query map in; the payload is DiskFileData.
     */
    @GET("thirdParty/api/cloud/fileList")
    Call<BaseModel<DiskFileData>> getList(@QueryMap Map<String,String> map);

    //上传图片
    @Multipart
    @POST("file/simpleupload/{userId}")
    Call<UploadModel> uploadeImage(@PartMap HashMap<String, RequestBody> parts, @Path("userId") String
            userId);

    /**
     * Multipart, one part per map entry; uploadCloudImage below has the same shape on the
     * uploadFile path without the single segment.
     */
    @Multipart
    @POST("thirdParty/api/cloud/uploadFile/single")
    Call<BaseModel> uploadCloudFile(@PartMap HashMap<String, RequestBody> parts);

    /**
     * Same multipart shape as uploadCloudFile.
     */
    @Multipart
    @POST("thirdParty/api/cloud/uploadFile")
    Call<BaseModel> uploadCloudImage(@PartMap HashMap<String, RequestBody> parts);

    /**
     * File removal is a GET carrying its parameters in the query string.
     */
    @GET("thirdParty/api/cloud/deletefile")
    Call<BaseModel> deleteFile(@QueryMap Map<String, String> map);

    /**
     * Folder removal uses the same GET-with-query shape as deleteFile.
     */
    @GET("thirdParty/api/cloud/deletefolder")
    Call<BaseModel> deleteFolder(@QueryMap Map<String, String> map);

    /**
     * Same path as getReskeyValueList but with a userId query parameter and ResourceType items.
     */
    @GET("resource/ReskeyValueList")
    Call<BaseListDataModel<ResourceType>> getResourceTypeList(@Query("userId") String userId);

    //登录

    @FormUrlEncoded
    @Headers("Content-Encoding: gzip")
    @POST("auth/oauth/token")
    Call<Token> login(@Field("username") String username, @Field("password") String password,
                      @Field("grant_type") String type);

    //退出登录
    @PUT("platform/userlog")
    Call<BaseModel> loginoutlog(@Body UserLogModel model);

    /**
     * Same platform/userlog path as loginoutlog above; this one is a POST and that one a PUT, both
     * with a UserLogModel body.
     */
    @POST("platform/userlog")
    Call<BaseModel> loginlog(@Body UserLogModel model);
    /**
     * Fixed path with no arguments; the trailing 2 is part of the literal path.
     */
    @GET("platform/users/roleTypes/2")
    Call<BaseModel<RoleType>> roleType();

    /**
     * Query map in; the payload is a TrainStudyListResult.
     */
    @GET("training/courses/list")
    Call<BaseModel<TrainStudyListResult>> getCourseList(@QueryMap HashMap<String, String> params);

    /**
     * Query map in; the payload is a TrainContent.
     */
    @GET("training/course/video")
    Call<BaseModel<TrainContent>> getCourse(@QueryMap HashMap<String, String> map);

    /**
     * The payload nests a DataBean of TrainClassModel.
     */
    @GET("training/course/getLearningClasses")
    Call<BaseModel<DataBean<TrainClassModel>>> getLearningClasses(@QueryMap HashMap<String, String>
                                                                          map);

    /**
     * Query map in, list of TrainCourseComment out.
     */
    @GET("training/course/comment")
    Call<BaseListDataModel<TrainCourseComment>> getCourseComments(@QueryMap HashMap<String,
            String> map);

    /**
     * Query map in, list of TrainCourseContentInfo out.
     */
    @GET("training/course/content")
    Call<BaseListDataModel<TrainCourseContentInfo>> getCourseContent(@QueryMap HashMap<String,
            String> map);

    /**
     * Four form fields; any null string among them is left out of the form.
     */
    @FormUrlEncoded
    @POST("training/course/addComment")
    Call<BaseModel> postComment(@Field("userId") String userId,
                                @Field("commentsType") String commentsType,
                                @Field("content") String content,
                                @Field("courseId") String courseId);

    //获取课程视频相关评论信息
    @GET("video/comment")
    Call<TrainContentCommentInfo> getTrainVideoComment(@Query("videoId") String videoId,
                                                       @Query("courseId") String courseId);

    /**
     * Query map in, list of CourseWorkModel out.
     */
    @GET("training/course/work/list")
    Call<BaseListDataModel<CourseWorkModel>> getCourseWorkList(@QueryMap HashMap<String, String> params);

    /**
     * Query map in; the payload is a ClassWork, the same type updateClassWork sends.
     */
    @GET("training/course/work/detail")
    Call<BaseModel<ClassWork>> getCourseDetail(@QueryMap HashMap<String, String> params);

    /**
     * Query map in, list of Attachment out.
     */
    @GET("training/course/work/attachment")
    Call<BaseListDataModel<Attachment>> getCourseWorkAttachments(@QueryMap HashMap<String, String> params);

    //当前课程基本信息
    @GET("training/course/introduce")
    Call<BaseModel<TrainCourseIntroduce>> getCourseIntroduce(@QueryMap HashMap<String, String> params);

    /**
     * Three query parameters; the payload is a plain String inside BaseModel.
     */
    @GET("training/course/successively")
    Call<BaseModel<String>> successively(@Query("userId") String userId, @Query("classId") String classId,
                                         @Query("classCourseId") String classCourseId);

    /**
     * ClassWork is converted into the body; getCourseDetail returns the same model type.
     */
    @POST("training/course/updateClassWork")
    Call<BaseModel> updateClassWork(@Body ClassWork classWork);

    /**
     * The body type is the nested Record class of VideoPlayerActivity.
     */
    @POST("training/course/lookVideo")
    Call<BaseModel> lookVideo(@Body VideoPlayerActivity.Record record);

    /**
     * Sends recordId as the only form field.
     */
    @FormUrlEncoded
    @POST("training/course/updateVideoStatus")
    Call<BaseModel> updateVideoStatus(@Field("recordId") String recordId);

    /**
     * beginActivity, beginCourse and checkWatchTime all take a query map and return raw BaseModel;
     * only the path differs.
     */
    @GET("training/course/beginActivity")
    Call<BaseModel> beginActivity(@QueryMap HashMap<String, String> map);

    /**
     * Same shape as beginActivity.
     */
    @GET("training/course/beginCourse")
    Call<BaseModel> beginCourse(@QueryMap HashMap<String, String> map);

    /**
     * Same shape as beginActivity.
     */
    @GET("training/course/checkWatchTime")
    Call<BaseModel> checkWatchTime(@QueryMap HashMap<String, String> map);


    //获取评论
    @GET("resource/mobile/resources/comments")
    Call<BaseModel<SimpleCommentModel>> findComments(@Query("page") int page, @Query("size") int size,
                                                     @Query("filter") String filter, @Query("order") String order);

    //发布评论
    @POST("resource/mobile/resources/comments")
    Call<BaseCodeIntModel<SimpleCommentModel>> saveComments(@Query("commentContent") String commentContent,
                                                            @Query("creatorId") String creatorId, @Query(
                                                                    "resId") String resId);

    @GET("resource/mobile/resources/details/{ID}")
    Call<BaseModel<MobileResourceInfoModel>> getPackageDetail(@Path("ID") String id);

    /**
     * Same placeholder and payload as getPackageDetail.
     */
    @GET("resource/mobile/resources/{ID}")
    Call<BaseModel<MobileResourceInfoModel>> getDetail(@Path("ID") String id);

    /**
     * Same path as getDetail but with DELETE, and the reply is parsed as BaseCodeIntModel rather
     * than BaseModel.
     */
    @DELETE("resource/mobile/resources/{ID}")
    Call<BaseCodeIntModel<SimplePageModel>> deleteById(@Path("ID") String id);


    /**
     * operate is an int written as its decimal text, e.g. resId r1 with operate 2 gives
     * operate/r1/2.
     */
    @GET("resource/mobile/resources/operate/{resId}/{operate}")
    Call<BaseModel<SimplePageModel>> operate(@Path("resId") String id, @Path("operate") int operate);

    /**
     * Multipart, one part per map entry, posted to bulletin/publish.
     */
    @Multipart
    @POST("bulletin/publish")
    Call<BaseModel> postAnnounce(@PartMap HashMap<String, RequestBody> map);

    /**
     * The id fills the resourceInfos segment; the payload is a ResourceWorkModel.
     */
    @GET("resource/resourceInfos/{id}")
    Call<BaseModel<ResourceWorkModel>> resourceDeteal(@Path("id") String id);

    /**
     * Multipart, one part per map entry.
     */
    @Multipart
    @POST("prepare/mobile/coordinations/addContent")
    Call<BaseModel> postCollaboartiveMessage(@PartMap HashMap<String, RequestBody> parts);

    /**
     * A POST without a body: all parameters go into the query string, even though the map is named
     * parts.
     */
    @POST("prepare/mobile/coordinations/xtInsetMark")
    Call<BaseModel> publishVoice(@QueryMap HashMap<String, String> parts);

    /**
     * Mixes a path id with the single form field teaching.
     */
    @FormUrlEncoded
    @POST("prepare/mobile/lessonInfos/teaching/{id}")
    Call<BaseModel> reversion(@Path("id") String id, @Field("teaching") String teaching);

    /**
     * Same path as getResourceTypes; this variant reads the list as MobileResourceTypeModel, the
     * other as ResourceType.
     */
    @GET("resource/mobile/resources/types/{userId}")
    Call<BaseModel<List<MobileResourceTypeModel>>> getAllTypes(@Path("userId") String userId);

    /**
     * A PUT with no body; everything sent is in the query map, and the payload is a String.
     */
    @PUT("platform/mobile/user/changeAvatar")
    Call<BaseModel<String>> uploadFile(@QueryMap HashMap<String, String> queryMap);

    /**
     * Same path as getAllTypes, read as a list of ResourceType.
     */
    @GET("resource/mobile/resources/types/{userId}")
    Call<BaseModel<List<ResourceType>>> getResourceTypes(@Path("userId") String userId);

    /**
     * The Java parameter userId is sent as the status query parameter.
     */
    @GET("platform/mobile/gradation")
    Call<BaseListDataModel<ResourceGradationModel>> findGradation(@Query("status") String userId);

    /**
     * Two query parameters, status and gradeId.
     */
    @GET("platform/mobile/courseDist/course")
    Call<BaseListDataModel<ResourceCourseModel>> getResourceCourse(@Query("status") String status, @Query(
            "gradeId") String gradeId);


    /**
     * page and size are ints written as decimal text, e.g. page 1 with size 20 gives
     * page=1&size=20; a null filter or order is omitted.
     */
    @GET("resource/mobile/resources/personals")
    Call<BaseModel<SimplePageModel>> queryPersonalResources(@Query("page") int page,
                                                            @Query("size") int size, @Query("filter") String filter,
                                                            @Query("order") String order);


    /**
     * Same path as resources below; this variant takes any set of parameters through the map.
     */
    @GET("thirdParty/solr/query")
    Call<BaseModel<SimplePageModel>> queryResources(@QueryMap HashMap<String, String> queryMap
    );

    /**
     * Four fixed query parameters to the same path as queryResources, encoded like
     * queryPersonalResources.
     */
    @GET("thirdParty/solr/query")
    Call<BaseModel<SimplePageModel>> resources(@Query("page") int page,
                                               @Query("size") int size, @Query("filter") String filter,
                                               @Query("order") String order);

    /**
     * No arguments; the payload is a NetInfoModel.
     */
    @GET("miyun-sam/sam/api/obtainUserDEVInfoV")
    Call<BaseModel<NetInfoModel>> obtainUserDEVInfoV();

    //统一登录
    @FormUrlEncoded
    @POST("miyun-sam/sam/api/login/{username}")
    Call<BaseCodeIntModel> netLogin(@Path("username") String username,
                                    @Field("queryString") String queryParams);

    //学习签到
    @FormUrlEncoded
    @POST("learning/mobile/api/activity/signIn")
    Call<BaseModel> netWorkUserSign(@Field("userId") String userId,
                                    @Field("activityId") String activityId);

    //评价
    @GET("learning/mobile/api/{userId}/{activityId}")
    Call<BaseModel<NetWorkEvaluationModel>> getNetWorkActivity(@Path("userId") String userId,
                                                               @Path("activityId") String activityId);

    /**
     * recordId is sent as a query parameter.
     */
    @GET("training/course/document/end")
    Call<BaseModel> documentEnd(@Query("recordId") String recordId);

    /**
     * fileName is a path segment, so spaces and reserved characters are percent-encoded and a '/'
     * cannot split it; the reply is CloudDiskSearchInfo unwrapped.
     */
    @GET("thirdParty/api/cloud/searchFile/{account}/{fileName}")
    Call<CloudDiskSearchInfo> cloudSearch(@Path("account") String id,@Path("fileName") String fileName);

    /**
     * Query map in; the reply is SchoolRsult unwrapped.
     */
    @GET("recruit/getGraduationSchool")
    Call<SchoolRsult> loadAllGraduationSchool(@QueryMap HashMap<String, String> map);

    //统一认证修改密码接口
    @POST("platform/mobile/users/resetPassWord")
    Call<BaseModel> modifyPwd(@Body RequestBody requestBody);

    //最新版本更新接口
    @GET("platform/mobile/apk/param")
    Call<BaseListDataModel<ApkUpdateInfo>> apkUpdate(@Query("newest") int newest, @Query("deviceType") String
            deviceType, @Query
                                                             ("osType") String osType,
                                                     @Query("fileType") String fileType);

    //根据ID查询用户信息
    @GET("platform/mobile/users/get/{userId}")
    Call<BaseModel<UserInfo>> userInfo(@Path("userId") String userId);

    //获取统一认证是否在线
    @GET("miyun-sam/sam/api/onlineDetail")
    Call<BaseModel<NetworkInfo>> getNetworkInfo(@QueryMap HashMap<String, String> queryParams);

    //更新APP接口
    @GET("miyun-sam/sam/api/updateApp/{username}")
    Call<BaseModel> updateApp(@Path("username") String username);

    /**
     * Same startTest path as getUrl, read as raw BaseModel.
     */
    @GET("training/course/startTest")
    Call<BaseModel> getTestUrl(@QueryMap HashMap<String, String> queryParams);

    /**
     * The Java parameter goupName is sent as groupName; notice is a third form field.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/addGroups")
    Call<BaseModel> addGroups(@Field("userId") String userId,
                              @Field("groupName") String goupName,
                              @Field("notice") String notice);

    /**
     * Four form fields, id, friendId, groupId and userId, posted to updateStates.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/updateStates")
    Call<BaseModel> update(@Field("id") String id,
                           @Field("friendId") String friendId,
                           @Field("groupId") String groupId,
                           @Field("userId") String userId);

    /**
     * Form fields userId and groupId posted to addGroupUserId.
     */
    @FormUrlEncoded
    @POST("social/mobile/contacts/addGroupUserId")
    Call<BaseModel> applyJoinGroup(@Field("userId") String userId,
                                   @Field("groupId") String groupId);


    /**
     * Response model for check. Being declared inside an interface it is implicitly public and
     * static, so it can be created without any ApiInterface instance.
     */
    class Type {
        /**
         * The only field declared to receive data from the check reply; it keeps Java's default 0
         * if the converter never sets it.
         */
        public int type;


    }


}
