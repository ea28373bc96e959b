// Stand-in for the IM SDK's Pointcut, written from this app's calls: the screen an advice serves;
// the stand-in's screens pass themselves.
package com.alibaba.mobileim.aop;

public interface Pointcut {
}
