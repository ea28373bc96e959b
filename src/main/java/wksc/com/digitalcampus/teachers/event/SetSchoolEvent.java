/*
 * Event with one public SchoolModel field and no explicit constructor, so the field stays null
 * until it is assigned.
 */
package wksc.com.digitalcampus.teachers.event;

import wksc.com.digitalcampus.teachers.modul.SchoolModel;

public class SetSchoolEvent
{
    public SchoolModel schoolModel;
}
