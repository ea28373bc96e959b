/*
 * Event with a read-only isNeedUpdate flag; the constructor's value overrides the field's false
 * default, and there is no setter.
 */
package wksc.com.digitalcampus.teachers.event;

public class PersonalDynamicEvent
{
    public PersonalDynamicEvent(boolean isNeedUpdate)
    {
        this.isNeedUpdate=isNeedUpdate;
    }

    private boolean isNeedUpdate=false;

    public boolean isNeedUpdate()
    {
        return isNeedUpdate;
    }
}
