/*
 * Fans each event out to its handlers in insertion order. The list gets a camera handler only when
 * the config enables one. Otherwise the list stays empty and dispatch does nothing.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** A {@link EventHandler} that combines {@link EventHandler}s */
public final class CompositeHandler implements EventHandler {
  public final List<EventHandler> handlers = new ArrayList<>();

  public CompositeHandler(Context context, HandlerConfig handlerConfig) {
    if (handlerConfig.isCameraHandlerEnabled()) {
      handlers.add(new CameraEventHandler(context, handlerConfig));
    }
  }

  @Override
  public void dispatch(Event event) {
    for (EventHandler handler : handlers) {
      handler.dispatch(event);
    }
  }
}
