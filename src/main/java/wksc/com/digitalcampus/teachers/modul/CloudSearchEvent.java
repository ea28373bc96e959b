/*
 * Carries a single int position, set once in the constructor, and no other state.
 */
package wksc.com.digitalcampus.teachers.modul;

public class CloudSearchEvent {

    public int position;

    public CloudSearchEvent(int position){

        this.position = position;
    }

}
