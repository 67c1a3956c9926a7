/*
 * Checks that ParamWriter writes "key delimiter value" lines that ParamReader reads back, and that
 * the append flag keeps or truncates earlier lines. It also checks that main runs an external
 * program on a parameter file and prints that program's error output between ERROR tags, then
 * "Hi".
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParamWriterTest{

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private static List<String> lines(String filename) throws IOException{
    return Files.readAllLines(Paths.get(filename));
  }

  @Test
  public void writesEachTypeThatReaderReadsBack() throws IOException{
    String f = new File(folder.getRoot(), "w.par").getPath();
    ParamWriter writer = new ParamWriter(f, false);
    writer.write("d", 0.5);
    writer.write("f", 1.5f);
    writer.write("i", 4);
    writer.write("b", true);
    writer.write("s", "text");
    writer.close();
    // The default delimiter is " = ", and the double 0.5 and float 1.5f print with no type suffix.
    assertEquals(Arrays.asList("d = 0.5", "f = 1.5", "i = 4", "b = true", "s = text"), lines(f));
    ParamReader reader = new ParamReader(f);
    assertEquals(0.5, reader.readDouble("d"), 0);
    assertEquals(1.5f, reader.readFloat("f"), 0);
    assertEquals(4, reader.readInt("i"));
    assertTrue(reader.readBoolean("b"));
    assertEquals("text", reader.readString("s"));
    reader.close();
  }

  @Test
  public void appendKeepsEarlierLinesAndOtherwiseTruncates() throws IOException{
    String f = new File(folder.getRoot(), "a.par").getPath();
    ParamWriter writer = new ParamWriter(f, false);
    writer.write("a", 1);
    writer.close();
    writer = new ParamWriter(f, true);
    writer.write("b", 2);
    writer.close();
    assertEquals(Arrays.asList("a = 1", "b = 2"), lines(f));
    writer = new ParamWriter(f, false);
    writer.write("c", 3);
    writer.close();
    assertEquals(Arrays.asList("c = 3"), lines(f));
  }

  @Test
  public void writesWithOwnDelimiter() throws IOException{
    String f = new File(folder.getRoot(), "d.par").getPath();
    ParamWriter writer = new ParamWriter(f, false, ":");
    writer.write("name", "value");
    writer.close();
    // A writer built with only a delimiter is closed, then opened on the same file with append
    // true, so its line follows the first and still uses ":".
    writer = new ParamWriter(":");
    writer.close();
    writer.open(f, true);
    writer.write("n", 4);
    writer.close();
    assertEquals(Arrays.asList("name:value", "n:4"), lines(f));
  }

  /**
   * The timeout turns a hang, such as main blocking on a full output pipe, into a failure.
   */
  @Test(timeout = 30000)
  public void mainRunsSimulationAndShowsItsErrors() throws IOException{
    File program = new File("/scratch/jdoe/sim/tmp/epa");
    File par = new File("/scratch/jdoe/sim/tmp/epa.par");
    File out = new File("/scratch/jdoe/sim/tmp/epa.out");
    Files.createDirectories(program.toPath().getParent());
    // main takes no arguments, so the program and parameter file sit at fixed paths, and the copy
    // is overwritten and made executable on each run.
    Files.copy(Paths.get("stubs/epa"), program.toPath(), StandardCopyOption.REPLACE_EXISTING);
    assertTrue(program.setExecutable(true));
    // Removing any old output file means the check below passes only if this run wrote it.
    Files.deleteIfExists(out.toPath());
    ParamWriter writer = new ParamWriter(par.getPath(), false);
    writer.write("count", 4);
    writer.write("name", "run");
    writer.close();

    // An empty ERROR block means the program wrote nothing to its error stream, and its output
    // file repeats the parameter lines.
    assertEquals("<ERROR>\n</ERROR>\nHi\n", runMain());
    assertEquals(Arrays.asList("count = 4", "name = run"), lines(out.getPath()));

    // Far more output than a pipe holds; the stand-in prints each line it copies.
    writer = new ParamWriter(par.getPath(), false);
    for (int i = 0; i < 10000; i++){
      writer.write("p" + i, i);
    }
    writer.close();
    assertEquals("<ERROR>\n</ERROR>\nHi\n", runMain());
    assertEquals(10000, lines(out.getPath()).size());

    Files.delete(par.toPath());
    // With the parameter file gone, the program's message appears inside the ERROR block and "Hi"
    // still follows.
    assertEquals("<ERROR>\nepa: cannot read parameter file " + par + "\n</ERROR>\nHi\n", runMain());
  }

  private static String runMain(){
    PrintStream stdout = System.out;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    // An autoflushing PrintStream collects everything main prints, and the finally block restores
    // the real System.out even when main throws.
    System.setOut(new PrintStream(captured, true));
    try {
      ParamWriter.main(new String[0]);
    }
    finally {
      System.setOut(stdout);
    }
    return captured.toString();
  }

}
