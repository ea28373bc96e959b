/*
 * File helpers built on java.io.File: an existence check guards the delete and clear methods,
 * clearFileWithPath empties a directory through recursionDeleteFile, and getBlock reads one slice
 * of a file so it can be handled in chunks.
 */
package wksc.com.digitalcampus.teachers.utils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 文件操作工具类
 */
public class FileUtil {

    /**
     * 路径对应的文件是否存在
     */
    public static boolean checkFilePathExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 删除路径对应的文件
     */
    public static boolean deleteFileWithPath(String path) {
        if (!checkFilePathExists(path)) {
            return false;
        }
        File file = new File(path);
        // Returns false for a directory, which is left in place.
        return file.isFile() && file.delete();
    }

    /**
     * 清空目录下的文件，目录本身保留
     */
    public static void clearFileWithPath(String dirPath) {
        if (!checkFilePathExists(dirPath)) {
            return;
        }
        File[] files = new File(dirPath).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            recursionDeleteFile(file);
        }
    }

    /**
     * 删除文件，或连同其中内容删除目录
     */
    public static void recursionDeleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // Children are deleted first because File.delete cannot remove a directory that still has
        // content.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    recursionDeleteFile(child);
                }
            }
        }
        file.delete();
    }

    /**
     * 读出文件从offset起最多blockSize个字节；文件剩余不足时只返回剩余部分，出错时返回null
     */
    public static byte[] getBlock(long offset, File file, int blockSize) {
        RandomAccessFile accessFile = null;
        try {
            accessFile = new RandomAccessFile(file, "r");
            long left = accessFile.length() - offset;
            // Example: a 100-byte file with offset 90 and blockSize 32 gives a 10-byte array; an
            // offset past the end gives an empty array.
            byte[] block = new byte[(int) Math.max(0, Math.min(blockSize, left))];
            accessFile.seek(offset);
            // readFully fills the whole array or throws, so a returned block is never shorter than
            // its computed size.
            accessFile.readFully(block);
            return block;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            StreamTools.closeStream(accessFile);
        }
    }
}
