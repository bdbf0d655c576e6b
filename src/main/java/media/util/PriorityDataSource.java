/*
 * Wraps another DataSource so that every open and every read first calls proceedOrThrow with this
 * source's priority on a shared PriorityTaskManager. That call throws when a higher-priority task
 * is registered, so the higher-priority task can preempt the transfer. Listeners, URI, headers and
 * close go straight to the upstream source with no check. The upstream source and the manager are
 * required non-null at construction.
 */
package media.util;

import android.net.Uri;

import com.google.android.exoplayer2.util.Assertions;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.PriorityTaskManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Wraps a {@link DataSource} and checks a {@link PriorityTaskManager} before opening and reading.
 */
@Deprecated
public final class PriorityDataSource implements DataSource {

  public final PriorityTaskManager priorityTaskManager;
  public final int priority;
  public final DataSource upstream;

  /**
   * @param upstream The upstream {@link DataSource}.
   * @param priorityTaskManager The priority manager checked before each operation.
   * @param priority The priority of this data source.
   */
  public PriorityDataSource(
      DataSource upstream, PriorityTaskManager priorityTaskManager, int priority) {
    // A null upstream or manager fails here, so the forwarding methods below never need their own
    // null checks.
    this.upstream = Assertions.checkNotNull(upstream);
    this.priorityTaskManager = Assertions.checkNotNull(priorityTaskManager);
    this.priority = priority;
  }

  @Override
  public void addTransferListener(TransferListener transferListener) {
    // A null listener is rejected before anything reaches the upstream source.
    Assertions.checkNotNull(transferListener);
    upstream.addTransferListener(transferListener);
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    // The check comes before opening, so a preempted request fails without the upstream source
    // being opened at all.
    priorityTaskManager.proceedOrThrow(priority);
    return upstream.open(dataSpec);
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    // Check the priority manager to allow a higher priority task to preempt us.
    priorityTaskManager.proceedOrThrow(priority);
    return upstream.read(buffer, offset, readLength);
  }

  @Override
  public Uri getUri() {
    return upstream.getUri();
  }

  @Override
  public Map<String, List<String>> getResponseHeaders() {
    return upstream.getResponseHeaders();
  }

  @Override
  public void close() throws IOException {
    // Close skips the priority check, so cleanup still runs while a higher-priority task holds the
    // manager.
    upstream.close();
  }
}
