/*
 * Event carrying one integer count, stored exactly as the constructor receives it.
 */
package wksc.com.digitalcampus.teachers.event;

public class OnLineUserChangeEvent {
    public int number;

    public OnLineUserChangeEvent(int number) {
        this.number = number;
    }
}
