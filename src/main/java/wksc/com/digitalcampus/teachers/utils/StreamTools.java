/*
 * Closes any Closeable while keeping a close failure from reaching the caller, which suits finally
 * blocks.
 */
package wksc.com.digitalcampus.teachers.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流操作工具类
 */
public class StreamTools {

    /**
     * 关闭流，null 跳过，关闭时的异常只打印
     */
    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
