// Stand-in for the IM SDK's YWLoginState, written from this app's calls.
package com.alibaba.mobileim.login;

public enum YWLoginState {
    idle
}
