/*
 * Wraps a list of CloudDiskSearchMiodel results in data and has no behaviour.
 */
package wksc.com.digitalcampus.teachers.modul;

import java.util.ArrayList;

public class CloudDiskSearchInfo {

    public ArrayList<CloudDiskSearchMiodel> data;
}
