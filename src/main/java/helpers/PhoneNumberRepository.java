package helpers;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Lists read from assets/numbersdb.bin: regions, providers, then a count and the phone lines. A
 * list is a little-endian int count followed by that many strings, each a little-endian int byte
 * length and its UTF-8 bytes.
 */
public final class PhoneNumberRepository {
    public static ArrayList regionList = new ArrayList();
    public static ArrayList providerList = new ArrayList();
    public static ArrayList phoneInfoList = new ArrayList();

    public static ArrayList readList(InputStream stream) throws IOException {
        DataInputStream input = new DataInputStream(stream);
        int count = readInt(input);
        ArrayList list = new ArrayList(count);
        for (int i = 0; i < count; i++) {
            list.add(readString(input));
        }
        return list;
    }

    /**
     * Reads up to count strings, whose count was read before; fewer when the stream ends first.
     */
    public static ArrayList readLines(InputStream stream, int count) throws IOException {
        DataInputStream input = new DataInputStream(stream);
        ArrayList list = new ArrayList();
        try {
            while (list.size() < count) {
                list.add(readString(input));
            }
        } catch (EOFException e) {
        }
        return list;
    }

    private static String readString(DataInputStream input) throws IOException {
        byte[] bytes = new byte[readInt(input)];
        input.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private static int readInt(DataInputStream input) throws IOException {
        byte[] bytes = new byte[4];
        input.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }
}
