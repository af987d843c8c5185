/*
 * Drives one logical request as a chain of attempts. start resets the attempt count and the stats
 * list. send runs one HttpNetworkTask: its progress callback polls for cancellation, and its
 * result callback either sleeps and calls send again or finishes. currentCall, attempts and
 * responses are shared across all attempts and callbacks. finishRequest clears currentCall under
 * the lock, so the completion callback and the log run once per call. logRequest writes one
 * analytics entry from the response, request, config and final connection stats.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Sends a request, retries it while the retry decider asks for it, and logs the outcome.
 */
public class RequestSender {
  public final Transport transport;
  public final Sink sink;
  /**
   * Only its token field is read, and it is passed to Analytics with each log entry.
   */
  public final ScopedToken retryPolicy;
  public final RequestConfig config;
  public final Recorder recorder;
  // Ongoing request that may be interrupted.
  public NetworkTask currentCall;
  // Connection stats collected over all attempts.
  public ArrayList responses;
  // Number of attempts, starts at 1.
  public int attempts;

  public RequestSender(Transport transport, Sink sink, ScopedToken token,
      RequestConfig config, Recorder recorder) {
    this.transport = transport;
    this.sink = sink;
    this.retryPolicy = token;
    this.config = config;
    this.recorder = recorder;
    this.attempts = 1;
  }

  public void start(Request request, boolean secure, boolean retry, RetryDecider decider,
      ProgressListener listener, Callback callback) {
    attempts = 1;
    // responses is created only here, so start must come before send. The list is shared by every
    // retry of this request.
    responses = new ArrayList();
    send(request, secure, retry, decider, listener, callback);
  }

  public final void send(final Request request, final boolean secure, final boolean retry,
      final RetryDecider decider, final ProgressListener listener, final Callback callback) {
    // Each attempt, first or retry, replaces currentCall with a new task.
    if (retry) {
      currentCall = new HttpNetworkTask();
    } else {
      currentCall = new HttpNetworkTask();
    }

    // The request counts as cancelled when the recorder flag is set. Otherwise the sink's future
    // decides, and with no future it counts as not cancelled.
    final CancelChecker checker = new CancelChecker() {
      @Override
      public boolean isCancelled() {
        boolean cancelled = recorder.isCancelled();
        if (!cancelled && sink.future != null) {
          return sink.future.isCancelled();
        }
        return cancelled;
      }
    };

    currentCall.execute(request, secure, null, new NetworkTask.ProgressCallback() {
      @Override
      public void onProgress(long bytesWritten, long totalBytes) {
        if (checker.isCancelled()) {
          // Setting the recorder flag makes every later check report cancelled at once, and
          // progress no longer reaches the listener.
          recorder.setCancelled(true);
          if (currentCall != null) {
            currentCall.cancel();
            return;
          }
          return;
        }
        ProgressListener progressListener = listener;
        if (progressListener != null) {
          progressListener.onProgress(bytesWritten, totalBytes);
        }
      }
    }, new NetworkTask.ResultCallback() {
      @Override
      public void onResult(Response response, ConnectionStats connectionStats,
          JSONObject json) {
        if (connectionStats != null) {
          // Attempts without stats add nothing, so the list can be shorter than the attempt count.
          responses.add(connectionStats);
        }
        // All four conditions must hold. With maxRetries 3, attempts go 1, 2, 3, and the third
        // result finishes because 3 < 3 fails, so at most three attempts run. A null decider never
        // retries.
        if (decider != null
            && decider.shouldRetry(response, json)
            && attempts < transport.maxRetries
            && response.isRetryable()) {
          attempts++;
          try {
            // Blocks the result thread for retryDelay. An interrupt restores the flag and
            // completes the request with the current result instead of retrying.
            Thread.sleep(transport.retryDelay);
          } catch (InterruptedException unused) {
            Thread.currentThread().interrupt();
            finishRequest(request, response, json, connectionStats, callback);
            return;
          }
          // The retry reuses the same request, listener and callback, recursing from inside this
          // result callback.
          send(request, secure, retry, decider, listener, callback);
          return;
        }
        finishRequest(request, response, json, connectionStats, callback);
      }
    });
  }

  public final synchronized void finishRequest(Request request, Response response,
      JSONObject json, ConnectionStats connectionStats, Callback callback) {
    // A null currentCall means this request already finished, so a later result is dropped.
    // synchronized makes the check and the clear one step.
    if (currentCall == null) {
      return;
    }
    currentCall = null;
    if (callback != null) {
      callback.onComplete(response, responses, json);
    }
    // Logging runs after the callback and uses only the final attempt's connection stats.
    logRequest(response, request, connectionStats);
  }

  public final void logRequest(Response responseInfo, Request request, ConnectionStats connectionStats) {
    // No entry is written when logging is disabled or the final attempt had no stats.
    if (!config.isEnabled() || connectionStats == null) {
      return;
    }
    long currentTimestamp = DeviceInfo.nowMillis();
    LogEntry entry = new LogEntry();
    entry.put("request", "log_type");
    // up_time is in whole seconds, so 123456 ms gives 123, while client_time below keeps the
    // millisecond value.
    entry.put(currentTimestamp / 1000, "up_time");
    entry.put(LogEntry.statusCode(responseInfo), "status_code");
    entry.put(responseInfo != null ? responseInfo.requestId : null, "req_id");
    entry.put(request != null ? request.host : null, "host");
    entry.put(connectionStats.remoteIp, "remote_ip");
    entry.put(connectionStats.port, "port");
    entry.put(config.bucket, "target_bucket");
    entry.put(config.key, "target_key");
    entry.put(connectionStats.getTotalElapsed(), "total_elapsed_time");
    entry.put(connectionStats.getDnsElapsed(), "dns_elapsed_time");
    entry.put(connectionStats.getConnectElapsed(), "connect_elapsed_time");
    entry.put(connectionStats.getTlsConnectElapsed(), "tls_connect_elapsed_time");
    entry.put(connectionStats.getRequestElapsed(), "request_elapsed_time");
    entry.put(connectionStats.getWaitElapsed(), "wait_elapsed_time");
    entry.put(connectionStats.getWaitElapsed(), "response_elapsed_time");
    entry.put(connectionStats.getResponseElapsed(), "response_elapsed_time");
    entry.put(config.fileOffset, "file_offset");
    entry.put(connectionStats.getBytesSent(), "bytes_sent");
    entry.put(connectionStats.getBytesTotal(), "bytes_total");
    entry.put(DeviceInfo.processId(), "pid");
    entry.put(DeviceInfo.threadId(), "tid");
    entry.put(config.targetRegionId, "target_region_id");
    entry.put(config.currentRegionId, "current_region_id");
    String errorType = LogEntry.errorType(responseInfo);
    entry.put(errorType, "error_type");
    String errorDescription = null;
    // A description is set only when an error type exists, and errorMessage is preferred over
    // message.
    if (responseInfo != null && errorType != null) {
      errorDescription = responseInfo.errorMessage != null ? responseInfo.errorMessage : responseInfo.message;
    }
    entry.put(errorDescription, "error_description");
    entry.put(config.type, "up_type");
    entry.put(DeviceInfo.osName(), "os_name");
    entry.put(DeviceInfo.osVersion(), "os_version");
    entry.put(DeviceInfo.sdkName(), "sdk_name");
    entry.put(DeviceInfo.sdkVersion(), "sdk_version");
    entry.put(currentTimestamp, "client_time");
    entry.put(DeviceInfo.networkType(), "network_type");
    entry.put(DeviceInfo.signalStrength(), "signal_strength");
    entry.put(request.prefetch.getSource(), "prefetched_dns_source");
    Long startTime = request.prefetch.getStartTime();
    if (startTime != null) {
      // Offset of the prefetch start from now, negative when the prefetch began earlier: a start
      // 500 ms ago gives -500.
      entry.put(startTime - currentTimestamp, "prefetched_before");
    }
    entry.put(PrefetchRegistry.instance().errorMessage, "prefetched_error_message");
    Analytics.instance().record(entry, retryPolicy.token);
  }

  /**
   * Receives the final response, the stats list gathered over all attempts and the JSON object
   * from the last result.
   */
  public interface Callback {
    void onComplete(Response response, ArrayList stats, JSONObject json);
  }

}
