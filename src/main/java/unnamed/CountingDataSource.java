/*
 * Wraps another DataSource and forwards every call to it, adding the size of each successful read
 * to bytesRead. open also copies the requested URI and the upstream response headers into public
 * fields.
 */
package unnamed;

import android.net.Uri;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;
import java.util.Objects;

/**
 * A pass-through {@link StreamSource} that tracks the number of bytes read.
 */
public final class CountingDataSource implements DataSource {

  public final DataSource upstream;

  /**
   * Cumulative across every open; neither open nor close resets it.
   */
  public long bytesRead;
  /**
   * Holds Uri.EMPTY and an empty header map until the first open.
   */
  public Uri uri;
  public Map responseHeaders;

  public CountingDataSource(DataSource upstream) {
    this.upstream = Objects.requireNonNull(upstream);
    uri = Uri.EMPTY;
    responseHeaders = Collections.emptyMap();
  }

  @Override
  public void addTransferListener(TransferListener transferListener) {
    upstream.addTransferListener(Objects.requireNonNull(transferListener));
  }

  @Override
  public long open(DataSpec dataSpec) throws UnsupportedEncodingException,
                  IOException {
    this.uri = dataSpec.uri;
    responseHeaders = Collections.emptyMap();
    try {
      return upstream.open(dataSpec);
    } finally {
      // Runs even when upstream.open throws, so uri keeps the requested URI unless upstream
      // reports one, and the headers always come from upstream.
      Uri uri = upstream.getUri();
      if (uri != null) {
        this.uri = uri;
      }
      responseHeaders = upstream.getResponseHeaders();
    }
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength)
      throws EOFException, InterruptedIOException,
      IOException {
    int bytesJustRead = upstream.read(buffer, offset, readLength);
    // -1 marks the end of the input
    if (bytesJustRead != -1) {
      bytesRead += bytesJustRead;
    }
    return bytesJustRead;
  }

  @Override
  public Uri getUri() {
    // Asks upstream directly rather than returning the fields set in open.
    return upstream.getUri();
  }

  @Override
  public Map getResponseHeaders() {
    return upstream.getResponseHeaders();
  }

  @Override
  public void close() throws
      IOException {
    upstream.close();
  }
}
