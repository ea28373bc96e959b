// Stand-in for the IM SDK's IYWMessageLifeCycleListener, written from this app's calls: the app only
// declares a field of this type.
package com.alibaba.mobileim.conversation;

public interface IYWMessageLifeCycleListener {
}
