/*
 * Groups the Att list in attaches with the SignMenberInfo list in checkinMembers.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.List;

public class ResearchInfo {
    public List<Att> attaches;
    public List<SignMenberInfo> checkinMembers;
}
