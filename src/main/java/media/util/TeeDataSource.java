/*
 * Copies everything read from an upstream DataSource into a sink as it passes through. Open opens
 * the upstream source first and opens the sink only when some data is expected. The opened flag
 * records that, so close shuts the sink only when it was opened. bytesRemaining counts down the
 * expected length, with -1 meaning unknown, and read uses it to report the end.
 */
package media.util;

import android.net.Uri;

import com.google.android.exoplayer2.util.Assertions;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSink;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Reads from an upstream {@link DataSource} and writes the data read to a sink.
 */
@Deprecated
public final class TeeDataSource implements DataSource {

  public final DataSink dataSink;
  public final DataSource upstream;

  public boolean opened;
  public long bytesRemaining;

  /**
   * @param upstream The upstream {@link DataSource}.
   * @param dataSink The {@link DataSink} to which data should be written.
   */
  public TeeDataSource(DataSource upstream, DataSink dataSink) {
    this.upstream = Assertions.checkNotNull(upstream);
    this.dataSink = Assertions.checkNotNull(dataSink);
  }

  @Override
  public void addTransferListener(TransferListener transferListener) {
    Assertions.checkNotNull(transferListener);
    upstream.addTransferListener(transferListener);
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    bytesRemaining = upstream.open(dataSpec);
    // A zero-length open skips the sink entirely and leaves opened false, so close will not close
    // a sink that was never opened.
    if (bytesRemaining == 0) {
      return 0;
    }
    // When the request left the length open but upstream resolved it, the sink gets the spec cut
    // to that resolved length, from position 0.
    if (dataSpec.length == -1L && bytesRemaining != -1L) {
      dataSpec = dataSpec.subrange(/* position= */ 0, bytesRemaining);
    }
    opened = true;
    dataSink.open(dataSpec);
    return bytesRemaining;
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    // Once the known length is used up, reading ends with -1 without calling upstream; for
    // example, after open returns 100 and reads of 60 and 40, the next read returns -1.
    if (bytesRemaining == 0) {
      return -1;
    }
    int bytesRead = upstream.read(buffer, offset, readLength);
    // Zero or negative results are passed back without reaching the sink.
    if (bytesRead > 0) {
      dataSink.write(buffer, offset, bytesRead);
      // An unknown length stays -1 and is never counted down, so the end then comes only from
      // upstream's own result.
      if (bytesRemaining != -1L) {
        bytesRemaining -= bytesRead;
      }
    }
    return bytesRead;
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
    // The finally block closes the sink even when closing upstream throws. Clearing opened first
    // means a second close does not close the sink again.
    try {
      upstream.close();
    } finally {
      if (opened) {
        opened = false;
        dataSink.close();
      }
    }
  }
}
