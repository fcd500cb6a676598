package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads the table directory of an OpenType (or TrueType) font file, or of the first font in a
 * font collection.
 */
public final
class OpenTypeParser {

    private static final int TAG_TTCF = 0x74746366; // 'ttcf', a font collection
    private static final int SFNT_TRUETYPE = 0x00010000;
    private static final int SFNT_OTTO = 0x4F54544F; // 'OTTO', CFF outlines
    private static final int SFNT_TRUE = 0x74727565; // 'true'
    private static final int SFNT_TYP1 = 0x74797031; // 'typ1'

    private static final int OFFSET_TABLE_SIZE = 12;
    private static final int TABLE_RECORD_SIZE = 16;

    private
    OpenTypeParser() {
    }

    /**
     * Reads the whole file and returns it positioned at the offset table of its first font, paired
     * with the number of fonts in the file.
     */
    public static
    Pair<ByteBuffer, Integer> findTableBlock(FileChannel channel) throws IOException, TableNotFoundException {
        long size = channel.size();
        // ByteBuffer capacity is an int, so larger files are refused; under 12 bytes cannot hold
        // an offset table.
        if (size < OFFSET_TABLE_SIZE || size > Integer.MAX_VALUE) {
            throw new TableNotFoundException("Not a font file of " + size + " bytes");
        }
        // Table offsets count from the start of the file, so the whole file is kept in one buffer.
        ByteBuffer buffer = ByteBuffer.allocate((int) size);
        channel.position(0);
        // One read may fill only part of the buffer; -1 means the file is shorter than size()
        // said.
        while (buffer.hasRemaining()) {
            if (channel.read(buffer) < 0) {
                throw new IOException("Font file ended early");
            }
        }
        // Position 0 and limit at the file size, which readTables' bounds checks rely on.
        buffer.flip();

        // ByteBuffer reads big-endian by default, the byte order of font files.
        int tag = buffer.getInt(0);
        if (tag == TAG_TTCF) {
            // TTC header: tag, major and minor version, numFonts, then one offset per font.
            if (size < 16) {
                throw new TableNotFoundException("Truncated font collection header");
            }
            int numFonts = buffer.getInt(8);
            // Long arithmetic keeps a huge numFonts from overflowing; every font offset must fit
            // in the file.
            if (numFonts <= 0 || 12 + 4L * numFonts > size) {
                throw new TableNotFoundException("Font collection holds no fonts");
            }
            int firstFont = buffer.getInt(12);
            // Only the first font is located; the bound of 12 bytes also covers the getInt at
            // firstFont.
            if (firstFont < 0 || (long) firstFont + OFFSET_TABLE_SIZE > size || !isSfntVersion(buffer.getInt(firstFont))) {
                throw new TableNotFoundException("No offset table at " + firstFont);
            }
            buffer.position(firstFont);
            return new Pair<>(buffer, numFonts);
        }
        if (!isSfntVersion(tag)) {
            throw new TableNotFoundException("Unknown font version 0x" + Integer.toHexString(tag));
        }
        // A single font: the position stays 0 and the count is 1.
        return new Pair<>(buffer, 1);
    }

    /**
     * Reads the offset table at the buffer's position (sfnt version, numTables, searchRange,
     * entrySelector, rangeShift) and the table records after it (tag, checksum, offset, length),
     * and returns each table as a view of the buffer, keyed by its tag.
     */
    public static
    Map<Integer, ByteBuffer> readTables(ByteBuffer fontBuffer) throws IOException {
        int start = fontBuffer.position();
        if (start + OFFSET_TABLE_SIZE > fontBuffer.limit()) {
            throw new IOException("Truncated offset table");
        }
        // numTables is unsigned 16-bit, hence the mask; 0 gives an empty map.
        int numTables = fontBuffer.getShort(start + 4) & 0xFFFF;
        if (start + OFFSET_TABLE_SIZE + (long) numTables * TABLE_RECORD_SIZE > fontBuffer.limit()) {
            throw new IOException("Truncated table directory");
        }
        // Twice the entries keeps the map under the default 0.75 load factor, so it never
        // rehashes.
        Map<Integer, ByteBuffer> tables = new HashMap<>(numTables * 2);
        for (int i = 0; i < numTables; i++) {
            int record = start + OFFSET_TABLE_SIZE + i * TABLE_RECORD_SIZE;
            int tag = fontBuffer.getInt(record);
            // Offset and length are unsigned 32-bit and their sum in long cannot overflow; offsets
            // count from the file start, not from the offset table.
            long offset = fontBuffer.getInt(record + 8) & 0xFFFFFFFFL;
            long length = fontBuffer.getInt(record + 12) & 0xFFFFFFFFL;
            if (offset + length > fontBuffer.limit()) {
                throw new IOException("Table 0x" + Integer.toHexString(tag) + " lies outside the file");
            }
            // The view shares the file's bytes with its own position and limit; fontBuffer's
            // position is never moved here.
            ByteBuffer table = fontBuffer.duplicate();
            table.limit((int) (offset + length));
            table.position((int) offset);
            // A repeated tag replaces the earlier record's view.
            tables.put(tag, table);
        }
        return tables;
    }

    private static
    boolean isSfntVersion(int version) {
        return version == SFNT_TRUETYPE || version == SFNT_OTTO || version == SFNT_TRUE || version == SFNT_TYP1;
    }
}
