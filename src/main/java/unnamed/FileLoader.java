/*
 * Turns a File into a resource chosen by a FileOpener. buildLoadData pairs an ObjectKey of the
 * file with a FileFetcher. The fetcher's loadData opens the file and hands the result to the
 * callback, and its cleanup closes whatever was opened. The two factories differ only in the
 * opener they pass down: a read-only ParcelFileDescriptor or a FileInputStream. cleanup only
 * closes something after loadData has stored a resource.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class FileLoader<Data> implements ModelLoader<File, Data> {

  private static final String TAG = "FileLoader";

  public final FileOpener<Data> fileOpener;

  public FileLoader(FileOpener<Data> fileOpener) {
    this.fileOpener = fileOpener;
  }

  @Override
  public LoadData buildLoadData(File model, int width, int height, Options options) {
    // The key wraps only the file, so width, height and options never change it, and the same file
    // requested at two sizes gets the same key.
    return new LoadData(new ObjectKey(model), new FileFetcher(model, fileOpener));
  }

  @Override
  public boolean canHandle(File model) {
    // Every File is accepted, so a missing file only shows up as onLoadFailed when loadData tries
    // to open it.
    return true;
  }

  public static final class FileFetcher implements DataFetcher {

    public final File file;
    public final FileOpener opener;
    /**
     * Holds the resource opened by the last loadData and stays null if opening failed, which is
     * how cleanup knows whether anything needs closing.
     */
    public Object data;

    public FileFetcher(File file, FileOpener opener) {
      this.file = file;
      this.opener = opener;
    }

    @Override
    public Class getDataClass() {
      return opener.getDataClass();
    }

    @Override
    public void cleanup() {
      // Close failures are swallowed so cleanup never throws.
      if (data != null) {
        try {
          opener.closeResource(data);
        } catch (IOException e) {
          // Ignored.
        }
      }
    }

    /**
     * Opening happens synchronously inside loadData, so there is no pending work here to
     * interrupt.
     */
    @Override
    public void cancel() {
      // Do nothing.
    }

    @Override
    public void loadData(Priority2 priority, DataCallback callback) {
      try {
        // The resource is stored before the callback runs, so the fetcher can still close it in
        // cleanup. Only FileNotFoundException is caught; any other exception from the opener or
        // the callback propagates to the caller.
        data = opener.openResource(file);
        callback.onDataReady(data);
      } catch (FileNotFoundException e) {
        // The failure is logged only when debug logging is enabled for this tag, but it is always
        // reported to the callback.
        if (Log.isLoggable(TAG, Log.DEBUG)) {
          Log.d(TAG, "Failed to open file", e);
        }
        callback.onLoadFailed(e);
      }
    }

    @Override
    public DataSource4 getDataSource() {
      return DataSource4.LOCAL;
    }
  }

  /**
   * Interface that can open and close an arbitrary data type from a File.
   *
   * @param <T> The type of the data contained by the File.
   */
  public interface FileOpener<T> {
    /**
     * FileNotFoundException is the only checked exception an opener may throw here, and it is the
     * one loadData turns into onLoadFailed.
     */
    T openResource(File file) throws FileNotFoundException;

    void closeResource(T resource) throws IOException;

    Class<T> getDataClass();
  }

  public abstract static class FileLoaderFactory<Data> implements ModelLoaderFactory<File, Data> {
    public final FileOpener<Data> opener;

    public FileLoaderFactory(FileOpener<Data> opener) {
      this.opener = opener;
    }

    @Override
    public final ModelLoader<File, Data> build(MultiModelFactory factory) {
      // Every build creates a new loader that shares this factory's opener. The MultiModelFactory
      // argument is not consulted.
      return new FileLoader<>(opener);
    }

    @Override
    public final void teardown() {
      // Do nothing.
    }
  }

  /** Factory for producing ParcelFileDescriptors from files. */
  public static class ParcelFileDescriptorFactory
      extends FileLoaderFactory<ParcelFileDescriptor> {
    public ParcelFileDescriptorFactory() {
      super(
          new FileOpener<ParcelFileDescriptor>() {
            @Override
            public ParcelFileDescriptor openResource(File file) throws FileNotFoundException {
              // The descriptor is opened read-only.
              return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }

            @Override
            public void closeResource(ParcelFileDescriptor pfd) throws IOException {
              pfd.close();
            }

            @Override
            public Class<ParcelFileDescriptor> getDataClass() {
              return ParcelFileDescriptor.class;
            }
          });
    }
  }

  /** Factory for producing InputStreams from files. */
  public static class InputStreamFactory extends FileLoaderFactory<InputStream> {
    public InputStreamFactory() {
      super(
          new FileOpener<InputStream>() {
            @Override
            public InputStream openResource(File file) throws FileNotFoundException {
              return new FileInputStream(file);
            }

            @Override
            public void closeResource(InputStream inputStream) throws IOException {
              inputStream.close();
            }

            @Override
            public Class<InputStream> getDataClass() {
              return InputStream.class;
            }
          });
    }
  }
}
