/*
 * Declares one callback, toComeInGroup, receiving an id and a name.
 */
package wksc.com.digitalcampus.teachers.interfaces;

public interface InviteGroupInInter {
	void toComeInGroup(String id, String name);
}
