// Stand-in for the IM SDK's IYWConnectionListener, written from this app's calls. The in-memory IM
// calls onDisconnect(-3, ...) on a session when the same user logs in on another kit.
package com.alibaba.mobileim.login;

public interface IYWConnectionListener {
    void onDisconnect(int code, String info);

    void onReConnecting();

    void onReConnected();
}
