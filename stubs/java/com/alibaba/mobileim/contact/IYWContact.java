// Stand-in for the IM SDK's IYWContact, written from this app's calls: another user of the IM.
package com.alibaba.mobileim.contact;

public interface IYWContact {
    String getUserId();

    String getAppKey();

    String getShowName();
}
