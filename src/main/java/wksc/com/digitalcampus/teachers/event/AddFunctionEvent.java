/*
 * Event that carries a list of FunctionsInfo entries; the constructor keeps the caller's list
 * reference rather than a copy.
 */
package wksc.com.digitalcampus.teachers.event;

import java.util.ArrayList;

import wksc.com.digitalcampus.teachers.modul.FunctionsInfo;

public class AddFunctionEvent {
    public ArrayList<FunctionsInfo> list;

    public AddFunctionEvent(ArrayList<FunctionsInfo> list) {
        this.list = list;
    }
}
