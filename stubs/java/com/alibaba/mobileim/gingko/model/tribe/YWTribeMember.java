// Stand-in for the IM SDK's YWTribeMember, written from this app's calls: a user in a tribe.
package com.alibaba.mobileim.gingko.model.tribe;

import android.text.TextUtils;

public class YWTribeMember {
    private final String userId;
    private final String showName;

    public YWTribeMember(String userId, String showName) {
        this.userId = userId;
        this.showName = showName;
    }

    public String getUserId() {
        return userId;
    }

    public String getShowName() {
        return showName;
    }

    /** The show name, or the user id when there is none; the flag changes nothing here. */
    public String getTribeMemberShowName(boolean flag) {
        return TextUtils.isEmpty(showName) ? userId : showName;
    }
}
