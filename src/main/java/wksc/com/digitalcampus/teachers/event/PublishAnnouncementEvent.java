/*
 * Event carrying a boxed Boolean refresh flag, so the flag can also be null.
 */
package wksc.com.digitalcampus.teachers.event;

public class PublishAnnouncementEvent {
   public PublishAnnouncementEvent(Boolean refresh) {
        this.refresh = refresh;
    }

    public Boolean refresh;


}
