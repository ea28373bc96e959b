/*
 * Holds five string fields and a list of MailGroup entries.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class Organazation {

    public String peopleNum;
    public String xqId;
    public String id;
    public String jgmc;
    public String isNext;
    public ArrayList<MailGroup> list;

    /**
     * A non-static inner class, so creating one needs an Organazation instance.
     */
    public class MailGroup {
        public String id;
        public String jgmc;
        public String xqId;
    }

}
