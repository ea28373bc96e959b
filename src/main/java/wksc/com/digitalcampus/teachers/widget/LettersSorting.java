/*
 * Orders MailTeacherInfo items by String.compareTo on getLetter(), so sorting with it arranges
 * them by ascending letter.
 */
package wksc.com.digitalcampus.teachers.widget;

import java.util.Comparator;

import wksc.com.digitalcampus.teachers.modul.MailTeacherInfo;

public class LettersSorting implements Comparator<MailTeacherInfo> {

    @Override
    public int compare(MailTeacherInfo lettersModel, MailTeacherInfo t1) {
        return lettersModel.getLetter().compareTo(t1.getLetter());
    }
}
