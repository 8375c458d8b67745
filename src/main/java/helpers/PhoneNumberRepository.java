package helpers;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Lists read from assets/numbersdb.bin. A list is a little-endian int count followed by that many
 * strings, each a little-endian int byte length and its UTF-8 bytes.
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
            byte[] bytes = new byte[readInt(input)];
            input.readFully(bytes);
            list.add(new String(bytes, StandardCharsets.UTF_8));
        }
        return list;
    }

    private static int readInt(DataInputStream input) throws IOException {
        byte[] bytes = new byte[4];
        input.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }
}
