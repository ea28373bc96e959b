/*
 * Fixed server addresses as String constants, built by joining a scheme, the host ip and a port
 * field, or given as full literals. BASE_URL is the HTTP gateway root that the FILE_ and cloud
 * thumbnail URLs extend, and SOCKET_IP and SYS_SOCKET_IP use the ws scheme on the same host. Short
 * strings without a scheme are relative segments that need a base prepended.
 */
package wksc.com.digitalcampus.teachers.config;

public final class Urls {

	/**
	 * ip feeds BASE_URL, both socket URLs, SYSTEM_URL, File_url and VERSION_UPDATE, so changing it
	 * moves all of them; IP, traningClassExam and NEW_BASE_URL are separate literals and do not
	 * follow.
	 */
	public final static String ip = "schoolhub.example";
	/**
	 * port sits between host and path in BASE_URL and both socket URLs, port1 in SYSTEM_URL and
	 * File_url.
	 */
	public final static String port = "";
	public final static String port1 = "";
	public final static String port2 = ":8093";

	public final static String traningClassExam = "http://schoolhub.example/#/mobile/exam";
	public final static String proxy = "http://";
	public final static String proxyWS = "ws://";
	public final static String BASE_URL = proxy + ip + port + "/gateway/";
	public final static String IP = "http://schoolhub.example/";
	public final static String NEW_BASE_URL = "http://districtportal.example/";
	public final static String SOCKET_IP = proxyWS + ip +port +"/appserver/";
	public final static String SYS_SOCKET_IP = proxyWS + ip +port +"/msgsystem/websocket/";
	public final static String SYSTEM_URL = proxy + ip+port1+"/gateway/msgsystem/";
	public final static String File_url = proxy + ip+port1+"/gateway/zuul/filesystem/";
	public final static String File_ConvertResult = "file/convertresult/";
	public final static String File_Upload = "file/simpleupload/";

	public final static String URL_UPLODE_CHUNK = "file/upload";
	public final static String FILE_THUMBNAIL = BASE_URL+"zuul/filesystem/file/thumbnail/";
	public final static String FILE_DOWNLOAD = BASE_URL+"zuul/filesystem/file/download/";
	public final static String FILe_UPDATE = "file/update/";
	public final static String FILE_PDF = BASE_URL+"zuul/filesystem/simplePlayer/";
	public final static String FILE_ORIGIN = BASE_URL+"zuul/filesystem/file/originaldata/";
	public final static String CLOUD_THUMBNAIL_URL = BASE_URL+"thirdParty/api/cloud/thumbnailByte";
	public final static String TEACHER_SEHEDULE = IP+"business-mobile/#/classSchedule/teacherSchedule/";
	public final static String COURSE_SCHEDULE = IP+"business-mobile/#/classSchedule/classSchedule/";

	public final static String INVESTIGATION_URL = IP+"index_survey#/list/";

	public static final String VIDEO_URL = IP+"gateway/zuul/filesystem/file/m3u8/";
	/**
	 * Scheme and host only, with no trailing slash, so any path appended must start with one.
	 */
	public static final String VERSION_UPDATE = proxy + ip;

	//简历人请求
	public static final String API_RECRUIT_LIST = "recruit/list";
	//添加报名
	public static final String API_ADD_RECRUIT = "recruit/add";
	//修改录取学生信息
	public static final String API_UPDATE_RECRUIT = "recruit/update";
	//删除学生信息
	public static final String API_DELETE_RECRUIT_RECORD = "recruit/delete/{id}";
	//班级通告阅读人列表
	public static final String API_CLASS_POST_READ ="class/post/read/member";
	//公告已读人列表
	public static final String API_ANNOUNCEMENT_READ_LIST = "bulletin/read/member";

}
