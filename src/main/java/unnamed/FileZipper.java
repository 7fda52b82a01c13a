/*
 * Writes a zip archive of the given files and folders to the file chosen at construction,
 * replacing any earlier content. zip opens the stream chain and hands each path to addEntry, which
 * sends folders to addDirectory and files to addFile. addDirectory calls addEntry again for each
 * child with the folder name appended to the entry prefix, so top-level items sit at the archive
 * root. Any failure surfaces as a RuntimeException.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileZipper {

    private File outputFile;


    public FileZipper(String outputFilePath) {
        this.outputFile = new File(outputFilePath);
    }

    /**
     * Only files become entries, so an empty folder leaves nothing in the archive. With prefix ""
     * and folder "scan", its children get the prefix "scan/".
     */
    private void addDirectory(File dirObject, ZipOutputStream zipOut, String parent) {
        if (!dirObject.exists()) return;
        File[] files = dirObject.listFiles();
        for (int i = 0; i < files.length; i++) {
            addEntry(files[i], zipOut, parent + dirObject.getName() + "/");
        }
    }

    private void addFile(File file, ZipOutputStream zipOut, String parent) {
        if (!file.exists()) return;
        try {
            BufferedInputStream bufInputStream = new BufferedInputStream(new FileInputStream(file));
            // The entry is never closed here; the next putNextEntry or the final close finishes
            // it. Two inputs with the same relative name make putNextEntry throw a ZipException.
            ZipEntry zipEntry = new ZipEntry(parent + file.getName());
            zipOut.putNextEntry(zipEntry);
            byte[] buffer = new byte[4096];
            int bytesRead = 0;
            while ((bytesRead = bufInputStream.read(buffer, 0, buffer.length)) != -1) {
                zipOut.write(buffer, 0, bytesRead);
            }
            bufInputStream.close();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 压缩文件或文件夹
     *
     * @param paths 要压缩的文件或文件夹
     */
    public void zip(List<String> paths) {
        try {
            FileOutputStream fout = new FileOutputStream(outputFile);
            CheckedOutputStream checkedOutputStream = new CheckedOutputStream(fout, new CRC32());
            ZipOutputStream zipOutputStream = new ZipOutputStream(checkedOutputStream);
            for (int i = 0; i < paths.size(); i++) {
                addEntry(new File(paths.get(i)), zipOutputStream, "");
            }
            // Closing the zip stream writes the central directory and closes the file stream
            // beneath it.
            zipOutputStream.close();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    private void addEntry(File sourceFile, ZipOutputStream zipOut, String parent) {
        if (sourceFile.isDirectory()) {
            addDirectory(sourceFile, zipOut, parent);
        } else {
            addFile(sourceFile, zipOut, parent);
        }
    }
}
