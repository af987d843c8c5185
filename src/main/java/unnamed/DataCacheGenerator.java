/*
 * Walks the list of cache keys and looks up each key, paired with the helper's signature, in the
 * disk cache. For the first hit it tries that file's model loaders in turn until one yields load
 * data whose data class has a load path, then starts that fetcher with itself as the callback.
 * Success and failure are forwarded to the FetcherReadyCallback, tagged as disk-cache data for
 * currentKey. The key index, loader list and loader index persist between startNext calls, so a
 * later call resumes with the next loader or the next key.
 */
package unnamed;

import java.io.File;
import java.util.List;

/**
 * Generates {@link DataFetcher DataFetchers} from cache files.
 */
public class DataCacheGenerator implements
      DataFetcherGenerator,
      DataFetcher.DataCallback {
  public final List keys;
  public final DecodeHelper helper;
  public final DataFetcherGenerator.FetcherReadyCallback callback;

  /**
   * Starts at -1 so that the first increment in startNext reads key 0.
   */
  public int sourceIdIndex = -1;
  // Tied to sourceIdIndex.
  public CacheKey currentKey;
  public List modelLoaders;
  public int modelLoaderIndex;
  public volatile ModelLoader.LoadData loadData;

  public File cacheFile;

  public DataCacheGenerator(DecodeHelper helper,
      DataFetcherGenerator.FetcherReadyCallback cb) {
    this(helper.getCacheKeys(), helper, cb);
  }

  public DataCacheGenerator(List cacheKeys, DecodeHelper helper,
      DataFetcherGenerator.FetcherReadyCallback callback) {
    this.keys = cacheKeys;
    this.helper = helper;
    this.callback = callback;
  }

  @Override
  public boolean startNext() {
    Trace.beginSection("DataCacheGenerator.startNext");
    try {
    // Keeps advancing keys until one has a cache file with loaders left to try. A miss, or a hit
    // whose loader list is empty, moves on to the next key. Once the keys run out, startNext
    // returns false.
    while (modelLoaders == null || !hasNextModelLoader()) {
            sourceIdIndex++;
            if (sourceIdIndex >= keys.size()) return false;
            CacheKey sourceId = (CacheKey) keys.get(sourceIdIndex);
            DataCacheKey originalKey = new DataCacheKey(sourceId, helper.getSignature());
            cacheFile = helper.getDiskCache().get(originalKey);
            if (cacheFile != null) {
                this.currentKey = sourceId;
                modelLoaders = helper.getModelLoaders(cacheFile);
                modelLoaderIndex = 0;
            }
        }
      // Cleared before trying loaders, so cancel never reaches a fetcher left over from an earlier
      // call while this round looks for a new one.
      loadData = null;
      boolean started = false;
      while (!started && hasNextModelLoader()) {
        ModelLoader modelLoader = (ModelLoader) modelLoaders.get(modelLoaderIndex++);
        loadData =
            modelLoader.buildLoadData(
                cacheFile, helper.getWidth(), helper.getHeight(), helper.getOptions());
        // A loader with no load data, or with data that has no load path, is skipped. Because
        // modelLoaderIndex was already advanced, a later call continues after it rather than
        // retrying it.
        if (loadData != null && helper.hasLoadPath(loadData.fetcher.getDataClass())) {
          started = true;
          loadData.fetcher.loadData(helper.getPriority(), this);
        }
      }
      return started;
    } finally {
      Trace.endSection();
    }
  }

  @Override
  public void cancel() {
    // The volatile field is read once into a local, so the null check and the cancel act on the
    // same object even if startNext reassigns loadData meanwhile.
    ModelLoader.LoadData local = loadData;
    if (local != null) {
      local.fetcher.cancel();
    }
  }

  /**
   * Requires modelLoaders to be non-null; startNext checks for null before it calls this.
   */
  public final boolean hasNextModelLoader() {
    return modelLoaderIndex < modelLoaders.size();
  }

  @Override
  public void onDataReady(Object data) {
    // Passes currentKey in both key positions, together with the fetcher from the current
    // loadData.
    callback.onDataFetcherReady(currentKey, data, loadData.fetcher, DataSource4.DATA_DISK_CACHE, currentKey);
  }

  @Override
  public void onLoadFailed(Exception e) {
    callback.onDataFetcherFailed(currentKey, e, loadData.fetcher, DataSource4.DATA_DISK_CACHE);
  }
}
