/*
 * Holds the JPUSH_MESSAGE permission name, qualified by this app's package name.
 */
package wksc.com.digitalcampus.teachers;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "wksc.com.digitalcampus.teachers.permission.JPUSH_MESSAGE";
    }
}
