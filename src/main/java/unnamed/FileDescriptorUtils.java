/*
 * Static wrappers over android.system.Os that close, seek or duplicate a file descriptor, each
 * passing its arguments straight through and letting ErrnoException propagate.
 */
package unnamed;

import android.system.ErrnoException;
import android.system.Os;

import java.io.FileDescriptor;

public abstract class FileDescriptorUtils {
    public static void closeFd(FileDescriptor fd) throws ErrnoException {
        Os.close(fd);
    }

    /**
     * Returns the new offset as lseek does; whence takes the usual SEEK_SET, SEEK_CUR or SEEK_END
     * meaning.
     */
    public static long seekFd(FileDescriptor fd, long offset, int whence) throws ErrnoException {
        return Os.lseek(fd, offset, whence);
    }

    public static FileDescriptor duplicateFd(FileDescriptor fd) throws ErrnoException {
        return Os.dup(fd);
    }
}
