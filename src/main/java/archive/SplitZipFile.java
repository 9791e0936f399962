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

import exception.ArchiveException;

import headers.HeaderReader;

import lombok.SneakyThrows;

import model.EntryDirectory;
import model.ReadOptions;
import model.ZipModel;

import splitio.SplitRandomAccessFile;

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
            File[] files = fileArr;
            SplitRandomAccessFile mRaf = new SplitRandomAccessFile(file, files);
            mRaf.openPart(mRaf.parts.length - 1);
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
    public final List getFileHeaders() {
        if (zipModel == null) {
            File file = this.file;
            if (!file.exists()) {
                zipModel = new ZipModel();
            } else if (!file.canRead()) {
                throw new ArchiveException("no read access for the input zip file");
            } else {
                try (RandomAccessFile raf = openReadableFile()) {
                    zipModel = new HeaderReader().readZipModel(raf, new ReadOptions(bufferSize, strictMode));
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
            EntryDirectory headers = zipModel.directory;
            if (headers != null) {
                return headers.entries;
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
