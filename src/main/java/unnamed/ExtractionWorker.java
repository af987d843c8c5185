/*
 * Runs one extraction work step. The input Data becomes a Bundle, the extractor updates its
 * session, and a completion notice goes out when that update returns true. getForegroundInfo turns
 * the input Data into a foreground bundle, prepares the helper with it and wraps the helper's
 * notification.
 */
package unnamed;

import android.os.Bundle;

import androidx.work.Data;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;

// Work and foreground setup of the extraction worker
public final class ExtractionWorker {
  public static final TagLogger LOG = new TagLogger("ExtractionWorker");

  public final Extractor extractor;
  public final CompletionNotifier completionNotifier;
  public final ForegroundHelper foregroundHelper;

  public ExtractionWorker(
      Extractor extractor,
      CompletionNotifier completionNotifier,
      ForegroundHelper foregroundHelper) {
    this.extractor = extractor;
    this.completionNotifier = completionNotifier;
    this.foregroundHelper = foregroundHelper;
  }

  public final ListenableWorker.Result doWork(Data inputData) {
    Bundle arguments = WorkDataBundles.toWorkBundle(inputData);
    boolean isActiveSession;
    try {
      // An ExtractorException ends the work as failure after its message is logged, and no
      // completion notice is sent.
      isActiveSession = extractor.updateSession(arguments);
    } catch (ExtractorException e) {
      LOG.error("Error while updating ExtractorSessionStoreView: %s", new Object[] {e.getMessage()});
      return ListenableWorker.Result.failure();
    }
    if (isActiveSession) {
      completionNotifier.notifyComplete();
    }
    return ListenableWorker.Result.success();
  }

  public final ForegroundInfo getForegroundInfo(Data inputData) {
    Bundle arguments = WorkDataBundles.toForegroundBundle(inputData);
    foregroundHelper.prepare(arguments);
    // The notification id is a fixed constant, so every call uses the same id. prepare runs on the
    // bundle before createNotification is called with it.
    return new ForegroundInfo(
        -1883842196, foregroundHelper.createNotification(arguments));
  }
}
