// Stand-in for the IM SDK's YWTribe, written from this app's calls: a group chat of the in-memory
// IM, known by the id the app's groups carry.
package com.alibaba.mobileim.gingko.model.tribe;

import java.util.ArrayList;
import java.util.List;

public class YWTribe {
    private final long tribeId;
    private final List<YWTribeMember> members = new ArrayList<>();

    public YWTribe(long tribeId) {
        this.tribeId = tribeId;
    }

    public long getTribeId() {
        return tribeId;
    }

    public List<YWTribeMember> getMembers() {
        return members;
    }
}
