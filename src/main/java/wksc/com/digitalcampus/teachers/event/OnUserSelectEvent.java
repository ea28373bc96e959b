/*
 * Event that wraps a single NetComment.UsersBean, stored as the constructor receives it.
 */
package wksc.com.digitalcampus.teachers.event;

import wksc.com.digitalcampus.teachers.modul.NetComment;

public class OnUserSelectEvent {
    public NetComment.UsersBean usersBean;

    public OnUserSelectEvent(NetComment.UsersBean usersBean) {
        this.usersBean = usersBean;
    }
}
