/*
 * Stores an id and name pair, unchecked by default; the constructor leaves jgmc and xqId null.
 */
package wksc.com.digitalcampus.teachers.modul;

public class KeyValuePair {

    public String id;
    public String name;
    public boolean isCheck = false;
    public String jgmc;
    public String xqId;

    public KeyValuePair(String id, String name) {
        this.id = id;
        this.name = name;
    }

}
