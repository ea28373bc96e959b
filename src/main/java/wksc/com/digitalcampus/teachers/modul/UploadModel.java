package wksc.com.digitalcampus.teachers.modul;

/**
 * Answer of the file service to an upload.
 */
public class UploadModel {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * The stored file: id, name and extension.
     */
    public static class ResultBean {
        private String id;
        private String filename;
        private String ext;

        public String getId() {
            return id;
        }

        public String getFilename() {
            return filename;
        }

        public String getExt() {
            return ext;
        }
    }
}
