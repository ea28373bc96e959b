// Stand-in for the IM SDK's YWTribeType, written from this app's calls.
package com.alibaba.mobileim.gingko.model.tribe;

public enum YWTribeType {
    CHATTING_TRIBE
}
