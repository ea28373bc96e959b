/*
 * Declares a single accessor returning a list of any element type.
 */
package wksc.com.digitalcampus.teachers.interfaces;

import java.util.List;

public interface AbstructProvider {
	List<?> getList();
}
