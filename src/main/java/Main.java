/*
 * Runs a shell command from the bnr.command system property and answers its prompts with the
 * program's arguments. main starts the process and passes its stdout reader and stdin writer to
 * echoAndAnswerPrompts, then closes stdin, collects the remaining output, waits for the exit code
 * and prints both.
 */
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

public class Main {

    public static void main(String[] args) throws IOException, InterruptedException {

        StringBuilder builder = new StringBuilder();

        String cmds = "/bin/sh";
        String cmds_opt = "-c";
        // The value goes through /bin/sh -c, so it may carry its own arguments or pipes.
        String cmds_conf = System.getProperty("bnr.command", "sudo /usr/bin/bnrUtility");

        String[] cmd = new String[]{cmds, cmds_opt, cmds_conf};

        Process p = Runtime.getRuntime().exec(cmd);

        OutputStream stdin = p.getOutputStream();
        InputStream stderr = p.getErrorStream();
        InputStream stdout = p.getInputStream();

        final BufferedReader br = new BufferedReader(new InputStreamReader(stdout));
        PrintWriter pw = new PrintWriter(stdin);
        String errmsg = null;
        String[] params = args;
        int pos = 0;

        System.out.println("Params");
        for (int i = 0; i < params.length; i++)
            System.out.println(params[i]);

        echoAndAnswerPrompts(br, pw, stdout, params);
        pw.close();
        // Closing stdin first lets the utility see end of input; output is read to end before
        // waitFor.
        for (int c; (c = br.read()) != -1; ) builder.append((char) c);

        int exitCode = p.waitFor();
        System.out.println("\nExited with error code : " + exitCode);

        String result = builder.toString();
        System.out.print(result);

    }

    // Echoes the utility's output and answers each prompt with the next parameter ("enter" sends an empty line).
    public static void echoAndAnswerPrompts(BufferedReader br, PrintWriter pw, InputStream is, String[] params) throws IOException {
        boolean isEOL = false;
        char[] buf = new char[4000];
        int pos = 0;

        do {
            int size = br.read(buf);
            if (size == -1)
                break;

            String line = new String(buf, 0, size);

            System.out.print(line);

            // Each matching chunk uses one parameter; with args [1, enter], the first prompt gets
            // "1" and the second an empty line.
            if (pos < params.length && (line.contains("Enter choice:") || line.contains("Select the") || line.contains("to continue..."))) {
                if (params[pos].equalsIgnoreCase("enter"))
                    params[pos] = "";
                pw.write(params[pos++] + "\n");
                pw.flush();
            }
            // Once every parameter is used, the loop stops and main reads the rest.
            if (pos >= params.length)
                isEOL = true;
        } while (!isEOL);
    }
}
