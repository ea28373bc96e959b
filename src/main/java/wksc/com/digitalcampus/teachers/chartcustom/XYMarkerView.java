/*
 * Declares an empty class with no fields, methods or behavior.
 */
package wksc.com.digitalcampus.teachers.chartcustom;

public class XYMarkerView {

}
