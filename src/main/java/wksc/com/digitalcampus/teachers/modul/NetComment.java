/*
 * Message object of a live room, with an int type and the sender, receivers, room, text and user
 * list. The receivers and room have setters only and the user list has a getter only, so one class
 * is used both to build messages and to read them.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;
import java.util.List;

/**
 * A live room message: type (0 the list of users, 1 a comment), sender, receivers, room and text.
 */
public class NetComment {
    private int type;
    private String from;
    private ArrayList<String> to;
    private String roomId;
    private String content;
    private List<UsersBean> users;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public String getContent() {
        return content;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list also change this
     * message.
     */
    public void setTo(ArrayList<String> to) {
        this.to = to;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    /**
     * A user in the live room.
     */
    public static class UsersBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
