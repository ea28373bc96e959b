/*
 * Event that carries a list of FunctionsInfo entries; the public field holds the same list
 * reference the caller passed in.
 */
package wksc.com.digitalcampus.teachers.event;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.modul.FunctionsInfo;

public class AddFunctionsEvent {
    public ArrayList<FunctionsInfo> list ;
    public AddFunctionsEvent(ArrayList<FunctionsInfo> list) {
        this.list = list;
    }
}
