package unnamed;

/**
 * A byte source whose read position can be queried and moved.
 */
public interface SeekableSource extends TimeSource2 {
   long length();

   long position();

   long seekTo(long target);

   int readByte();
}
