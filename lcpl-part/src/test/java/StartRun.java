/*
 * Writes an LCPL source to a temporary file and swaps System.out, err and in for in-memory streams
 * while LCPLMain.run works on that file. A finally block restores the streams and deletes the file
 * even if run throws. The tests then read the kept status, out and err.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Runs the start on an LCPL source written to a file, as a user would, and keeps what it printed.
 */
class StartRun {

    final int status;
    final String out;
    final String err;

    StartRun(String source, String input, String... options) throws Exception {
        Path file = Files.createTempFile("lcpl", ".lcpl");
        Files.writeString(file, source);
        // run treats the last argument as the file, so the options come first and the path last.
        String[] args = new String[options.length + 1];
        System.arraycopy(options, 0, args, 0, options.length);
        args[options.length] = file.toString();

        PrintStream oldOut = System.out;
        PrintStream oldErr = System.err;
        InputStream oldIn = System.in;
        ByteArrayOutputStream outBytes = new ByteArrayOutputStream();
        ByteArrayOutputStream errBytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(outBytes, true));
        System.setErr(new PrintStream(errBytes, true));
        // The given input becomes what the program's [in] reads.
        System.setIn(new ByteArrayInputStream(input.getBytes()));
        try {
            status = LCPLMain.run(args);
        } finally {
            System.setOut(oldOut);
            System.setErr(oldErr);
            System.setIn(oldIn);
            Files.delete(file);
        }
        out = outBytes.toString();
        // Only err is trimmed, so exact message comparisons ignore println's trailing newline,
        // while out keeps every character.
        err = errBytes.toString().trim();
    }

    static StartRun of(String source, String... options) throws Exception {
        // No standard input is given, so any read finds nothing.
        return new StartRun(source, "", options);
    }
}
