/*
 * Empty class with no members, so its instances carry no data.
 */
package wksc.com.digitalcampus.teachers.event;

public class TestFinish
{
}
