/*
 * Reads a classpath resource as text and returns its lines, split on '\n'.
 */
package unnamed;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public final class ResourceLineReader {

    public final Vector readLines(String path) {
        InputStream input;
        InputStreamReader reader;
        int count;
        input = null;
        // Reads 20 characters at a time until read() returns -1; an unterminated tail becomes the
        // last line, and a '\r' before '\n' stays in the line.
        char[] buffer = new char[20];
        Vector lines = new Vector();
        StringBuffer current = new StringBuffer();
        try {
            input = getClass().getResourceAsStream(path);
            reader = new InputStreamReader(input);
            do {
                count = reader.read(buffer);
                for (int i = 0; i < count; i++) {
                    if (buffer[i] == '\n') {
                        lines.addElement(current.toString());
                        current = new StringBuffer();
                    } else {
                        current.append(buffer[i]);
                    }
                }
            } while (count > 0);
            if (current.length() > 0) {
                lines.addElement(current.toString());
            }
            reader.close();
            input.close();
        } catch (Exception e) {
        }
        return lines;
    }
}
