/*
 * Runs Main.main with scripted answers against a stub utility and checks the captured console
 * text, covering answers that match the prompts, extra answers and too few answers.
 */
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class MainTest {

    private static String run(String... answers) throws Exception {
        // Points bnr.command at the stub before main runs; the property stays set for later tests.
        System.setProperty("bnr.command", "stubs/bnrUtility");
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        System.setOut(new PrintStream(captured, true));
        try {
            Main.main(answers);
        } finally {
            // Restoring System.out in finally keeps a failing main from leaving later tests'
            // output captured.
            System.setOut(out);
        }
        return captured.toString();
    }

    @Test
    public void answersEachPromptAndPrintsTheRestAfterTheExitCode() throws Exception {
        String out = run("1", "weekly", "enter", "2", "enter", "enter", "3");
        assertTrue(out, out.contains("Backup of archive weekly done"));
        assertTrue(out, out.contains("Restore of archive nightly done"));
        int exit = out.indexOf("Exited with error code : 0");
        // Goodbye must come after the exit-code line.
        assertTrue(out, exit >= 0 && out.indexOf("Goodbye") > exit);
    }

    @Test
    public void returnsWhenTheUtilityEndsBeforeTheAnswers() throws Exception {
        String out = run("3", "1");
        assertTrue(out, out.contains("Exited with error code : 0"));
    }

    @Test(timeout = 10000)
    public void endsTheUtilityInputWhenTheAnswersRunOut() throws Exception {
        // Too few answers, or none, must still let the utility exit with code 1; the timeout fails
        // a hang.
        assertTrue(run("1", "weekly").contains("Exited with error code : 1"));
        assertTrue(run().contains("Exited with error code : 1"));
    }
}
