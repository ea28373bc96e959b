// Stand-in for the IM SDK's YWChannel, written from this app's calls: the resources of the
// application handed to SysUtil.setApplication / YWAPI.init.
package com.alibaba.mobileim;

import android.content.res.Resources;

import com.alibaba.wxlib.util.SysUtil;

public class YWChannel {
    public static Resources getResources() {
        return SysUtil.getApplication().getResources();
    }
}
