/*
 * Stores objects in the app's cache directory as JSON. saveCacheObject converts the object with
 * Gson and writes the string through Java serialization, and readCacheObject reads that first
 * string back. The filename is appended to the cache path with no separator added, so both calls
 * must pass the name in the same form.
 */
package wksc.com.digitalcampus.teachers.utils.audio;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileCacheObject {
    public Context mContext;
    public String mPath;
    private Gson gson = new Gson();
    private File fileHome;
    public FileCacheObject(Context context) {
        mContext = context;
        mPath = mContext.getCacheDir().getPath();
    }

    /**
     * Overwrites any existing file, and a null object follows the string. IO errors are printed
     * and otherwise swallowed, so the caller gets no failure signal.
     */
    public void saveCacheObject(String filename , Object obj) {
        File cash = new File(mPath+filename);
        ObjectOutputStream oos = null;
        FileOutputStream fos = null;
        try {
            if (!cash.exists()) {
                cash.createNewFile();
            }
            String info = gson.toJson(obj);
            fos = new FileOutputStream(cash, false);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(info);
            oos.writeObject(null);
            oos.flush();
            oos.close();
        } catch (NotSerializableException e) {
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * Returns the stored JSON string, not a decoded object. A missing file or a read error yields
     * the empty string.
     */
    public String readCacheObject(String filename) {

        String obj="";
        File cash = new File(mPath+filename);

        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            if (cash.exists()) {
                fis = new FileInputStream(cash);
                ois = new ObjectInputStream(fis);
                try {
                    obj = (String) ois.readObject();
                } catch (ClassNotFoundException e) {
                }
                ois.close();
            }
        } catch (IOException e) {
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }

        return obj;
    }
}
