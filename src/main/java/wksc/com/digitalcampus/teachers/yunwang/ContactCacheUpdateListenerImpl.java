/*
 * Listens for friend-cache updates and reloads contacts through YunWangInitHelper, ignoring the
 * user id and app key it receives.
 */
package wksc.com.digitalcampus.teachers.yunwang;

import com.alibaba.mobileim.contact.IYWContactCacheUpdateListener;

public class ContactCacheUpdateListenerImpl implements IYWContactCacheUpdateListener {

	public ContactCacheUpdateListenerImpl() {
	}

	@Override
	public void onFriendCacheUpdate(String userid, String appKey) {
        YunWangInitHelper.getInstance().initContact();
	}

}
