/*
 * Manages a VideoEffect folder under the public Pictures directory, with Cut, Image and Video
 * subfolders: it creates them, returns their paths and deletes their contents. The get methods
 * create their own folder on demand with mkdir, which succeeds only if VideoEffect already exists.
 * createVideoFolders uses mkdirs, so it builds the whole chain.
 */
package pelvivo.videopephotolaganewalaapp.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileUtil {
    public static final String VIDEO_DIR = "/VideoEffect";

    public static final String CUT_VIDEO = "/Cut";
    public static final String IMAGE = "/Image";
    public static final String MY_VIDEO = "/Video";

    public static void createVideoFolders() {

        String[] foldersList = new String[]{CUT_VIDEO, IMAGE,  MY_VIDEO};
        for (String folder : foldersList) {
            // Each subfolder path is the Pictures path, then /VideoEffect, then the subfolder
            // name.
            String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            File outputFile = new File(path + VIDEO_DIR + folder);
            if (!outputFile.exists()) {
                outputFile.mkdirs();
            }
        }
    }

    /**
     * Deletes depth-first, removing children before their directory, because File.delete fails on
     * a directory that is not empty. Null, unwritable or missing files are skipped silently.
     */
    public static void deleteFile(File file) {
        if (file == null) {
            return;
        }
        if (!file.canWrite()) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            if (childFiles != null) {
                for (File childFile : childFiles) {
                    deleteFile(childFile);
                }
            }
        }
        file.delete();
    }

    /**
     * Empties a directory but keeps the directory itself. If given a plain file, it leaves that
     * file untouched.
     */
    public static void deleteFileInDir(File file) {
        if (file == null) {
            return;
        }
        if (!file.canWrite()) {
            return;
        }
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        File[] childFiles = file.listFiles();
        if (childFiles != null) {
            for (File childFile : childFiles) {
                deleteFile(childFile);
            }
        }
    }

    /**
     * Null or empty paths are ignored.
     */
    public static void deleteFileInDir(String folderPath) {
        if (!TextUtils.isEmpty(folderPath)) {
            deleteFileInDir(new File(folderPath));
        }
    }

    /**
     * Returns the path string even when mkdir fails, so callers cannot tell from the result
     * whether the folder exists.
     */
    public static String getCutVideo(){
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        File newDir = new File(dirPath + VIDEO_DIR + CUT_VIDEO);
        if (!newDir.exists()) {
            newDir.mkdir();
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + VIDEO_DIR + CUT_VIDEO;
    }

    public static String getImage(){
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        File newDir = new File(dirPath + VIDEO_DIR + IMAGE);
        if (!newDir.exists()) {
            newDir.mkdir();
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + VIDEO_DIR + IMAGE;
    }

    public static String getMyVideo(){
        String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        File newDir = new File(dirPath + VIDEO_DIR + MY_VIDEO);
        if (!newDir.exists()) {
            newDir.mkdir();
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + VIDEO_DIR + MY_VIDEO;
    }
}
