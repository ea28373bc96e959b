// Stand-in for the IM SDK's IYWContactCacheUpdateListener, written from this app's calls: told when
// another user's action changes this user's friend list.
package com.alibaba.mobileim.contact;

public interface IYWContactCacheUpdateListener {
    void onFriendCacheUpdate(String userId, String appKey);
}
