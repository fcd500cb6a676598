/*
 * Reads a single table out of a font file by tag, returning its raw bytes or a UTF-8 string.
 * readTable opens the file and has OpenTypeParser locate the table block and index its tables. It
 * then copies the bytes of the table with the given tag. Every failure along the way yields null
 * rather than an exception.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.Arrays;
import java.util.Map;

public final
class FontTableReader {

    public static
    byte[] readTable(File sourceFile, int tag) {
        Map<Integer, ByteBuffer> tables = readAllTables(sourceFile);
        if (tables == null) {
            return null;
        } else {
            ByteBuffer buffer = tables.get(tag);
            if (buffer == null) {
                return null;
            }
            return toByteArray(buffer);
        }
    }

    private static
    Map<Integer, ByteBuffer> readAllTables(File file) {
        RandomAccessFile raf = null;
        FileChannel channel = null;
        Map<Integer, ByteBuffer> tables = null;
        try {
            raf = new RandomAccessFile(file, "r");
            channel = raf.getChannel();
            // Any TableNotFoundException or IOException from here on leaves tables null, and the
            // finally block closes the channel and the file either way.
            ByteBuffer fontBuffer = OpenTypeParser.findTableBlock(channel).getFirst();
            tables = OpenTypeParser.readTables(fontBuffer);
        } catch (TableNotFoundException ignore) {
        } catch (IOException ignore) {
        } finally {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignore) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignore) {
                }
            }
        }

        return tables;
    }

    private static
    byte[] toByteArray(ByteBuffer buffer) {
        // Needs an array-backed buffer and copies only the bytes between position and limit; for
        // example, offset 0, position 12 and limit 40 give 28 bytes.
        byte[] tag = buffer.array();
        int arrayOffset = buffer.arrayOffset();

        return Arrays.copyOfRange(tag, arrayOffset + buffer.position(), arrayOffset + buffer.limit());
    }

    public static
    String readTableAsString(File sourceFile, int tag) {
        byte[] tagBuffer = readTable(sourceFile, tag);
        if (tagBuffer == null) {
            return null;
        } else {
            try {
                // UTF-8 is a standard charset in Java, so the catch below does not fire in
                // practice.
                return new String(tagBuffer, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
