/*
 * Holds a list of CooperativeParticipantInfo in data, next to BaseModel's fields.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class CooperativeParticipantResult extends BaseModel {
    public ArrayList<CooperativeParticipantInfo> data;
}
