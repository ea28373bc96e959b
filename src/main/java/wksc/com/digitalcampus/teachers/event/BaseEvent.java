/*
 * Generic event tagged with an integer type code, plus a string-keyed map for any extra payload
 * values.
 */
package wksc.com.digitalcampus.teachers.event;

import java.util.HashMap;

/**
 * Event基类
 */

public class BaseEvent {

    /**
     * Type codes for eventType; the constructor accepts any int and does not check it against
     * these values.
     */
    public static final int SYSTEM_MSG_MARKED=1;
    public static final int SCHECULE_UPDATE=2;
    public static final int CLOUD_DISK_UPDATE=0;

    public static final int SELECT_GROUPT_TO_ADD=3;
    public static final int COOPERATIVE_LESSON_TO_ADD=4;
    public static final int MINE_TRUE_REFRESH=5;

    public int eventType;

    public BaseEvent(int type)
    {
        eventType=type;
    }

    /**
     * Created for each instance, so every event starts with its own empty map and never shares
     * extras.
     */
    public HashMap<String,Object> extras=new HashMap<>();
}
