// Stand-in for the IM SDK's AccountUtils, written from this app's calls. A long user id is
// "appKey:userId" (YWAPI.getLoginAccountList); the short one is the part after the colon.
package com.alibaba.mobileim.channel.util;

public class AccountUtils {
    public static String getShortUserID(String longUserId) {
        return longUserId.substring(longUserId.indexOf(':') + 1);
    }
}
