// Stand-in for the IM SDK's account type, written from this app's calls
// (MsgFragment.getAccountType().getValue(), passed as argument "YWAccountType"). The in-memory IM
// has one kind of account.
package com.alibaba.mobileim;

public enum YWAccountType {
    DEFAULT;

    public int getValue() {
        return ordinal();
    }
}
