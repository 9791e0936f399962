/*
 * Reads the entry headers of a zip archive stored either as one file or as split parts whose first
 * part ends in .zip.001. getFileHeaders parses the archive lazily through openReadableFile and
 * caches the result in zipModel, so the file is read once per instance. close() closes the streams
 * gathered in openStreams. Both file and openStreams must be assigned before use, because nothing
 * here sets them.
 */
package archive;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import archive.error.ArchiveException;

import net.lingala.zip4j.headers.HeaderReader;

import lombok.SneakyThrows;

import net.lingala.zip4j.model.CentralDirectory;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.Zip4jConfig;
import net.lingala.zip4j.model.ZipModel;

import net.lingala.zip4j.io.inputstream.NumberedSplitRandomAccessFile;

import util.SplitPartFilter;

/**
 * Zip 文件
 */
public final class SplitZipFile implements Closeable, AutoCloseable{

    public File file;

    public int bufferSize;

    public boolean strictMode;

    public ZipModel zipModel;

    public ArrayList openStreams;

    public final RandomAccessFile openReadableFile() throws IOException {
        File file = this.file;
        RandomAccessFile raf;
        // For example, game.zip.001 gives the base name game.zip, and SplitPartFilter picks the
        // sibling parts.
        if (file.getName().endsWith(".zip.001")) {
            String name = file.getName();
            int dot = name.lastIndexOf(".");
            String baseName = name;
            if (dot != -1) {
                baseName = name.substring(0, dot);
            }
            File[] parts = file.getParentFile().listFiles(new SplitPartFilter(baseName));
            // listFiles returns null on an I/O error or when the parent is not a directory, so an
            // empty array is used instead.
            if (parts != null) {
                // Sorting is by path string, so the parts come out in number order only while
                // their suffixes share one width.
                Arrays.sort(parts);
            } else {
                parts = new File[0];
            }
            NumberedSplitRandomAccessFile splitFile = new NumberedSplitRandomAccessFile(file, "r", parts);
            // A zip central directory sits at the end of the archive, so the last part is opened
            // before the headers are read.
            splitFile.openLastSplitFileForReading();
            raf = splitFile;
        } else {
            raf = new RandomAccessFile(file, "r");
        }
        return raf;
    }

    /**
     * Zip 文件入口
     *
     * @return A list of zip entries
     * @throws ArchiveException If the zip file exists but cannot be read
     */
    @SneakyThrows
    public final List<FileHeader> getFileHeaders() {
        if (zipModel == null) {
            File file = this.file;
            // A missing file is not an error: an empty ZipModel is cached and no headers are read.
            if (!file.exists()) {
                zipModel = new ZipModel();
            } else if (!file.canRead()) {
                throw new ArchiveException("no read access for the input zip file");
            } else {
                try (RandomAccessFile raf = openReadableFile()) {
                    // The random-access file closes when this block ends, and only the parsed
                    // model is kept.
                    zipModel = new HeaderReader().readAllHeaders(raf, new Zip4jConfig(null, bufferSize, strictMode));
                } catch (ArchiveException e) {
                    throw e;
                } catch (IOException e) {
                    // Other I/O failures are wrapped and tagged with code 7.
                    ArchiveException archiveException = new ArchiveException(e);
                    archiveException.code = 7;
                    throw archiveException;
                }
            }
        }

        ZipModel zipModel = this.zipModel;
        if (zipModel != null) {
            CentralDirectory centralDirectory = zipModel.getCentralDirectory();
            if (centralDirectory != null) {
                return centralDirectory.getFileHeaders();
            }
        }
        return Collections.emptyList();
    }

    @Override
    public final void close() throws IOException {
        ArrayList streams = openStreams;
        // Each element is cast to InputStream, so the list must hold only streams. An exception
        // from one close propagates before the rest are closed or the list is cleared.
        int size = streams.size();
        for (int i = 0; i < size; i++)
            ((InputStream) streams.get(i)).close();
        streams.clear();
    }

    @Override
    public final String toString() {
        return file.toString();
    }
}
