/*
 * Name and value pair with a selection flag that starts false in both constructors.
 */
package wksc.com.digitalcampus.teachers.modul;

public class NetActionKey {
    public String name;
    public String value;
    public boolean isSelected=false;

    public NetActionKey() {
    }

    public NetActionKey(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
