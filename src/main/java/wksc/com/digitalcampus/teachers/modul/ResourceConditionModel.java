/*
 * Name and code pair set by the constructor, plus a public isCheck flag that starts false.
 */
package wksc.com.digitalcampus.teachers.modul;

public class ResourceConditionModel {
    public String name;
    public String code;

    public boolean isCheck;

    /**
     * 资源 条子
     */
    public ResourceConditionModel(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
