/*
 * Empty public class that declares no fields, constructors or methods.
 */
package wksc.com.digitalcampus.teachers.retrofit;

public class ServiceGenerator {

}
