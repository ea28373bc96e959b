package wksc.com.digitalcampus.teachers.yunwang;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.YWSDKGlobalConfig;

public class YWSDKGlobalConfigSample extends YWSDKGlobalConfig{
	
	/**
	 * volatile is required for the double-checked locking below, so another thread never sees a
	 * partly built instance.
	 */
	public static volatile YWSDKGlobalConfigSample mInstance = null;
	
	private YWSDKGlobalConfigSample(Pointcut pointcut) {
		super(pointcut);
	}
	
	public static YWSDKGlobalConfigSample getInstance(){
		if(mInstance == null){
			synchronized (YWSDKGlobalConfigSample.class) {
				// Checked again under the lock because another thread may have created the
				// instance while this one waited.
				if(mInstance == null)
					mInstance = new YWSDKGlobalConfigSample(null);
			}
		}
		return mInstance;
	}
	
	/**
	 * 功能描述：是否开启群@特性相关功能。
	 */
	public boolean enableTheTribeAtRelatedCharacteristic(){
		return true;  //打开群@特性相关功能
	}
	
	/**
	 * 功能描述：是否开启自动登录功能。
	 */
	public boolean enableAutoLogin(){
		return true;  //打开自动登录功能
	}
	
	/**
	 * 功能描述：是否开启黑名单功能。
	 */
	public boolean enableBlackList(){
		return true;  //打开黑名单功能
	}
	
	/**
	 * 功能描述：是否开启联系人头像压缩。
	 */
	public boolean enableCompressContactHead(){
		return true;  //开启联系人头像压缩
	}
	
	/**
	 * 功能描述：是否开启用户输入状态事件。
	 */
	public boolean enableInputStatus(){
		return true;  //开启输入状态事件
	}
	
	/**
	 * 功能描述：是否开启消息已读未读状态功能。
	 */
	public boolean enableMsgReadStatus(){
		return true;  //开启消息已读未读状态功能
	}
	
	/**
	 * 功能描述：是否开启会话草稿功能。
	 */
	public boolean enableConversationDraft(){
		return true;  //开启会话草稿功能
	}
	
	/**
	 * 功能描述：联系人资料重新更新的时间间隔。
	 * @return 刷新时间间隔，单位为秒
	 */
	public long getReadyProfileReUpdateTimeGap(){
		// 1 * 60 * 60 * 24 = 86400 seconds, so profiles are refreshed at most once a day.
		return 1 * 60 * 60 * 24;
	}
}
