/*
 * Pairs a path string with an integer tick, which default to null and zero.
 */
package wksc.com.digitalcampus.teachers.modul;

public class Sound {
    public String path;
    public int tick;
}
