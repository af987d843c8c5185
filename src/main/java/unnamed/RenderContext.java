/*
 * Holds a builder's scheduler, cache and renderer, each read once through RenderBuilder's static
 * getters at construction and returned unchanged by the getters.
 */
package unnamed;

// Rendering context (scheduler, cache, renderer)
public final class RenderContext {
  public final Scheduler scheduler;
  public final Cache cache;
  public final Renderer renderer;

  public RenderContext(RenderBuilder renderBuilder, RenderOptions renderOptions) {
    this.scheduler = RenderBuilder.getScheduler(renderBuilder);
    this.cache = RenderBuilder.getCache(renderBuilder);
    this.renderer = RenderBuilder.getRenderer(renderBuilder);
  }

  public final Renderer getRenderer() {
    return renderer;
  }

  public final Cache getCache() {
    return cache;
  }

  public final Scheduler getScheduler() {
    return scheduler;
  }
}
