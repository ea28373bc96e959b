// Stand-in for the IM SDK's YWAPI, written from this app's calls: an in-memory IM. One kit for each
// user id and app key, kept for the process.
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.wxlib.util.SysUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class YWAPI {
    private static final Map<String, YWIMKit> sKits = new LinkedHashMap<>();

    public static void init(Application application, String appKey) {
        SysUtil.setApplication(application);
    }

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        String key = appKey + ":" + userId;
        YWIMKit kit = sKits.get(key);
        if (kit == null) {
            sKits.put(key, kit = new YWIMKit(userId, appKey));
        }
        return kit;
    }

    /** The logged-in accounts as long user ids "appKey:userId", in the order the kits were made. */
    public static List<String> getLoginAccountList() {
        List<String> accounts = new ArrayList<>();
        for (Map.Entry<String, YWIMKit> e : sKits.entrySet()) {
            if (e.getValue().getIMCore().online) {
                accounts.add(e.getKey());
            }
        }
        return accounts;
    }
}
