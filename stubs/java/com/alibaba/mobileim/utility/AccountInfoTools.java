// Stand-in for the IM SDK's AccountInfoTools, written from this app's calls: the app key part of a
// long user id "appKey:userId".
package com.alibaba.mobileim.utility;

public class AccountInfoTools {
    public static String getAppkeyFromUserId(String longUserId) {
        int i = longUserId.indexOf(':');
        return i < 0 ? "" : longUserId.substring(0, i);
    }
}
