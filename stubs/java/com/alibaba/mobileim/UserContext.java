// Stand-in for the IM SDK's user context (YWIMKit.getUserContext), written from this app's calls:
// which kit a conversation screen serves, passed to it as argument "user_context".
package com.alibaba.mobileim;

import java.io.Serializable;

public class UserContext implements Serializable {
    public final String userId;
    public final String appKey;

    public UserContext(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }
}
