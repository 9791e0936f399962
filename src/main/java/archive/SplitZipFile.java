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
        if (file.getName().endsWith(".zip.001")) {
            String name = file.getName();
            int i = name.lastIndexOf(".");
            String temp = name;
            if (i != -1) {
                temp = name.substring(0, i);
            }
            File[] fileArr = file.getParentFile().listFiles(new SplitPartFilter(temp));
            if (fileArr != null) {
                Arrays.sort(fileArr);
            } else {
                fileArr = new File[0];
            }
            NumberedSplitRandomAccessFile mRaf = new NumberedSplitRandomAccessFile(file, "r", fileArr);
            mRaf.openLastSplitFileForReading();
            raf = mRaf;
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
            if (!file.exists()) {
                zipModel = new ZipModel();
            } else if (!file.canRead()) {
                throw new ArchiveException("no read access for the input zip file");
            } else {
                try (RandomAccessFile raf = openReadableFile()) {
                    zipModel = new HeaderReader().readAllHeaders(raf, new Zip4jConfig(null, bufferSize, strictMode));
                } catch (ArchiveException e) {
                    throw e;
                } catch (IOException e) {
                    ArchiveException archiveException = new ArchiveException(e);
                    archiveException.code = 7;
                    throw archiveException;
                }
            }
        }

        ZipModel zipModel = this.zipModel;
        if (zipModel != null) {
            CentralDirectory headers = zipModel.getCentralDirectory();
            if (headers != null) {
                return headers.getFileHeaders();
            }
        }
        return Collections.emptyList();
    }

    @Override
    public final void close() throws IOException {
        ArrayList streams = openStreams;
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
