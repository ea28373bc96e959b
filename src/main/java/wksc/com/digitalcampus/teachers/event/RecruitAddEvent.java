/*
 * Event with one needUpdate flag, which the constructor sets and the setter can change.
 */
package wksc.com.digitalcampus.teachers.event;

public class RecruitAddEvent
{
    public RecruitAddEvent(boolean isNeedUpdate)
    {
        this.needUpdate=isNeedUpdate;
    }

    private boolean needUpdate;
    public boolean isNeedUpdate()
    {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate)
    {
        this.needUpdate = needUpdate;
    }
}
