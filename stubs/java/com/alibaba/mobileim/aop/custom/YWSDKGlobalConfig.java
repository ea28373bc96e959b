// Stand-in for the IM SDK's YWSDKGlobalConfig, written from this app's calls: a plain base; the
// in-memory IM reads no switches from it.
package com.alibaba.mobileim.aop.custom;

import com.alibaba.mobileim.aop.Pointcut;

public class YWSDKGlobalConfig {
    public YWSDKGlobalConfig(Pointcut pointcut) {
    }
}
