package unnamed;

import android.media.MediaDataSource;

import java.io.IOException;
import java.io.InputStream;

/**
 * Adapts a seekable stream to MediaDataSource. A position of -1 marks a failed or finished read
 * and forces a seek on the next call.
 */
public final class StreamMediaDataSource extends MediaDataSource {
   public final InputStream source;
   public long position;

   public StreamMediaDataSource(InputStream source) {
      this.source = source;
   }

   @Override
   public long getSize() {
      // -1 tells the media framework that the size is unknown.
      return -1L;
   }

   @Override
   public int readAt(long position, byte[] buffer, int offset, int size) {
      InputStream inputStream = this.source;
      if (size == 0)
         return 0;
      if (position < 0L)
         return -1;

      try {
         if (this.position != position) {
            // A jump to or past the bytes currently available returns end of data without moving
            // the position.
            if (this.position >= 0L && position >= this.position + inputStream.available())
               return -1;

            Reflect.invoke(this.source, "seek", new Class<?>[] {long.class}, position);
            this.position = position;
         }

         // Reads are capped at available(). For example, a request for 4096 bytes with 1000
         // available reads at most 1000.
         // With none available, the read waits for data or reports the end.
         int bytesRead = this.source.read(buffer, offset, size > inputStream.available() && inputStream.available() > 0 ? inputStream.available() : size);

         if (bytesRead >= 0) {
            this.position += bytesRead;
            return bytesRead;
         }
      } catch (IOException e) {
         // Treated like end of stream below.
      }

      this.position = -1L;
      return -1;
   }

   @Override
   public void close() {
   }
}
