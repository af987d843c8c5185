/*
 * Loads an Android resource id as raw data of one of three types. Each factory is also the
 * ResourceOpener for its type and builds a ResourceModelLoader that carries it along.
 * buildResourceLoadData pairs a key for the id with a ResourceFetcher. The fetcher opens the
 * resource in loadData, keeps what it opened, and hands it back to the same opener to close in
 * cleanup.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceModelLoader implements ModelResolver {

    public final Context appContext;
    public final ResourceOpener resourceOpener;

    public ResourceModelLoader(Context context, ResourceOpener resourceOpener) {
        // Only the application context is kept, so the loader does not hold on to the context that
        // was passed in.
        this.appContext = context.getApplicationContext();
        this.resourceOpener = resourceOpener;
    }

    public static ModelResolverFactory assetFileDescriptorFactory(Context context) {
        return new AssetFileDescriptorFactory(context);
    }

    public static ModelResolverFactory drawableFactory(Context context) {
        return new DrawableFactory(context);
    }

    public static ModelResolverFactory inputStreamFactory(Context context) {
        return new InputStreamFactory(context);
    }

    @Override
    public ModelResolver.LoadRequest buildLoadData(Object model, int width, int height, LoadOptions options) {
        // Models are cast to Integer, so a model of any other type throws ClassCastException here
        // and in handlesModel; every Integer is accepted.
        return buildResourceLoadData((Integer) model, width, height, options);
    }

    @Override
    public boolean handlesModel(Object model) {
        return handlesResource((Integer) model);
    }

    public ModelResolver.LoadRequest buildResourceLoadData(Integer model, int width, int height, LoadOptions options) {
        // A theme in the load options decides which Resources the id is read from; without one the
        // application's Resources are used.
        Resources.Theme theme = (Resources.Theme) options.get(ResourceOptions.THEME);
        Resources resources = theme != null
                ? theme.getResources()
                : this.appContext.getResources();
        return new ModelResolver.LoadRequest(new ResourceKey(model), new ResourceFetcher(theme, resources, resourceOpener, model.intValue()));
    }

    public boolean handlesResource(Integer model) {
        return true;
    }

    /**
     * Opens one kind of resource data, names its class, and releases it; ResourceFetcher calls
     * openResource and later passes the returned object to close.
     */
    public interface ResourceOpener {
        Class getResourceClass();

        void close(Object data) throws IOException;

        Object openResource(Resources.Theme theme, Resources resources, int resourceId);
    }

    public static final class AssetFileDescriptorFactory implements ModelResolverFactory, ResourceOpener {
        public final Context appContext;

        public AssetFileDescriptorFactory(Context context) {
            // Stored as given; the loader built from it narrows it to the application context.
            this.appContext = context;
        }

        @Override
        public ModelResolver build(MultiModelFactory multiFactory) {
            return new ResourceModelLoader(this.appContext, this);
        }

        @Override
        public Class getResourceClass() {
            return AssetFileDescriptor.class;
        }

        @Override
        public AssetFileDescriptor openResource(Resources.Theme theme, Resources resources, int resourceId) {
            // openRawResourceFd throws Resources.NotFoundException for a missing id and for a
            // resource stored compressed in the package; loadData reports that exception as a load
            // failure.
            return resources.openRawResourceFd(resourceId);
        }

        @Override
        public void close(Object data) throws IOException {
            this.closeDescriptor((AssetFileDescriptor) data);
        }

        @Override
        public void teardown() {
        }

        public void closeDescriptor(AssetFileDescriptor descriptor) throws IOException {
            descriptor.close();
        }
    }

    public static final class DrawableFactory implements ModelResolverFactory, ResourceOpener {
        public final Context appContext;

        public DrawableFactory(Context context) {
            this.appContext = context;
        }

        @Override
        public ModelResolver build(MultiModelFactory multiFactory) {
            return new ResourceModelLoader(this.appContext, this);
        }

        @Override
        public Class getResourceClass() {
            return Drawable.class;
        }

        @Override
        public Drawable openResource(Resources.Theme theme, Resources resources, int resourceId) {
            // Unlike the other openers, this reads through the factory's own context and the theme
            // rather than the chosen Resources object.
            return DrawableLoader.load(this.appContext, resourceId, theme);
        }

        @Override
        public void close(Object data) {
            this.release((Drawable) data);
        }

        @Override
        public void teardown() {
        }

        /**
         * A Drawable holds nothing to close, so releasing it does nothing.
         */
        public void release(Drawable drawable) {
        }
    }

    public static final class InputStreamFactory implements ModelResolverFactory, ResourceOpener {
        public final Context appContext;

        public InputStreamFactory(Context context) {
            this.appContext = context;
        }

        @Override
        public ModelResolver build(MultiModelFactory multiFactory) {
            return new ResourceModelLoader(this.appContext, this);
        }

        @Override
        public Class getResourceClass() {
            return InputStream.class;
        }

        @Override
        public InputStream openResource(Resources.Theme theme, Resources resources, int resourceId) {
            return resources.openRawResource(resourceId);
        }

        @Override
        public void close(Object data) throws IOException {
            this.closeStream((InputStream) data);
        }

        @Override
        public void teardown() {
        }

        public void closeStream(InputStream stream) throws IOException {
            stream.close();
        }
    }

    public static final class ResourceFetcher implements DataProvider {
        /**
         * Set only after a successful open, so cleanup before loading or after a failed open has
         * nothing to close.
         */
        public Object data;
        public final Resources.Theme theme;
        public final Resources resources;
        public final ResourceOpener opener;
        public final int resourceId;

        public ResourceFetcher(Resources.Theme theme, Resources resources, ResourceOpener opener, int resourceId) {
            this.theme = theme;
            this.resources = resources;
            this.opener = opener;
            this.resourceId = resourceId;
        }

        @Override
        public Class getDataClass() {
            return opener.getResourceClass();
        }

        @Override
        public void cleanup() {
            Object openedData = this.data;
            if (openedData != null) {
                try {
                    // An IOException while closing is caught and dropped, so cleanup never throws
                    // it.
                    this.opener.close(openedData);
                } catch (IOException e) {
                }
            }
        }

        @Override
        public void cancel() {
        }

        @Override
        public DataSource4 getDataSource() {
            return DataSource4.LOCAL;
        }

        @Override
        public void loadData(Priority2 priority, DataProvider.Callback callback) {
            Object result;
            try {
                // Only Resources.NotFoundException becomes a load failure; other exceptions from
                // the opener propagate to the caller, and priority is not consulted.
                result = opener.openResource(theme, resources, resourceId);
                this.data = result;
                callback.onDataReady(result);
            } catch (Resources.NotFoundException nfe) {
                callback.onLoadFailed(nfe);
            }
        }
    }
}
