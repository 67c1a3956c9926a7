/*
 * Checks ParamReader against small parameter files written into a per-test temporary folder. It
 * covers how lines are parsed and typed, what a missing file yields, and that close followed by
 * open reads only the new file.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParamReaderTest{

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  private String file(String name, String text) throws IOException{
    File f = folder.newFile(name);
    Files.writeString(f.toPath(), text);
    return f.getPath();
  }

  @Test
  public void readsTrimmedTypedValuesAndSkipsMalformedLines() throws IOException{
    // Key "x" appears twice and the later 2.5 wins. A line with no delimiter, a line with two
    // delimiters, and an empty value all leave their key unset.
    ParamReader reader = new ParamReader(file("a.par",
        "  n =  4 \nx = 1\nx = 2.5\nno delimiter\na = b = c\nname =\n"
        + "f = 0.25\nyes_flag = TRUE\nno_flag = yes\ns = some text\n"));
    assertEquals(4, reader.readInt("n"));
    assertEquals(2.5, reader.readDouble("x"), 0);
    assertEquals(0.25f, reader.readFloat("f"), 0);
    assertTrue(reader.readBoolean("yes_flag"));
    assertFalse(reader.readBoolean("no_flag"));
    assertEquals("some text", reader.readString("s"));
    assertNull(reader.readString("no delimiter"));
    assertNull(reader.readString("a"));
    assertNull(reader.readString("name"));
  }

  /**
   * The test passes only when readInt throws NumberFormatException at the end, so the null and
   * false checks before it must hold first.
   */
  @Test(expected = NumberFormatException.class)
  public void missingFileLeavesNoValues(){
    ParamReader reader = new ParamReader(new File(folder.getRoot(), "none.par").getPath());
    assertNull(reader.readString("n"));
    assertFalse(reader.readBoolean("n"));
    reader.close();
    reader.readInt("n");
  }

  @Test
  public void closeEmptiesReaderForNextFile() throws IOException{
    ParamReader reader = new ParamReader();
    reader.open(file("a.par", "a = 1\n"));
    assertEquals(1, reader.readInt("a"));
    reader.close();
    assertNull(reader.readString("a"));
    reader.open(file("b.par", "b = 2\n"));
    assertEquals(2, reader.readInt("b"));
    // Key "a" from the first file is gone after close and reopen.
    assertNull(reader.readString("a"));
    reader.close();
  }

}
