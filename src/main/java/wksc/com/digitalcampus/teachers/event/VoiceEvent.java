/*
 * Event carrying an integer type, an integer position and a time string, all set at construction.
 */
package wksc.com.digitalcampus.teachers.event;

public class VoiceEvent {
    public int type;
    public int position;
    public String time;

    public VoiceEvent(int type, int position, String time) {
        this.type = type;
        this.position=position;
        this.time=time;
    }
}
