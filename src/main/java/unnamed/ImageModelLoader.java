/*
 * Glide-style model loader that treats any model as its own data. ObjectFactory always builds the
 * shared loader, buildLoadData keys the load by the model, and ObjectDataFetcher returns that same
 * model, marked as a local source.
 */
package unnamed;

public class ImageModelLoader implements ModelLoader {
    public static final ImageModelLoader INSTANCE = new ImageModelLoader();

    public static class ObjectFactory implements ModelLoaderFactory {
        public static final ObjectFactory INSTANCE = new ObjectFactory();

        public static ObjectFactory getInstance() {
            return INSTANCE;
        }

        @Override
        public ModelLoader build(MultiModelFactory multiModelFactory) {
            // The loader keeps no state, so one shared instance serves every factory call and
            // teardown has nothing to release.
            return ImageModelLoader.getInstance();
        }

        @Override
        public void teardown() {
        }
    }

    // Hands the model itself back as the loaded data.
    public static class ObjectDataFetcher implements DataFetcher {
        public final Object data;

        public ObjectDataFetcher(Object data) {
            this.data = data;
        }

        @Override
        public Class getDataClass() {
            // The data class is the model's runtime class, so a null model would throw here.
            return this.data.getClass();
        }

        @Override
        public void cleanup() {
        }

        @Override
        public void loadData(Priority2 priority, DataFetcher.DataCallback dataCallback) {
            // The callback fires at once on the calling thread with the model object itself;
            // cancel and cleanup have nothing to undo.
            dataCallback.onDataReady(this.data);
        }

        @Override
        public void cancel() {
        }

        @Override
        public DataSource4 getDataSource() {
            return DataSource4.LOCAL;
        }
    }

    public static ImageModelLoader getInstance() {
        return INSTANCE;
    }

    @Override
    public ModelLoader.LoadData buildLoadData(Object model, int i, int i2, Options options) {
        return new ModelLoader.LoadData(new ObjectKey(model), new ObjectDataFetcher(model));
    }

    @Override
    public boolean handles(Object model) {
        // Returns true for every model, so this loader accepts any input it is offered.
        return true;
    }
}
