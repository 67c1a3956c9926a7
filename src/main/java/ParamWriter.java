/*
 * Writes named values as text lines, the name, the delimiter and then the value, to a file through
 * a PrintWriter. A writer is opened by the two- or three-argument constructor or by open; each
 * write call then adds one line, and close flushes and closes the file. The one-argument
 * constructor sets only the delimiter, so open must be called before any write. The main method
 * separately runs an external program and echoes its error stream between <ERROR> tags.
 */
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

/**
 * This program writes parameters to files with lines of the form "name" + delimiter + "value".
 *
 */

public class ParamWriter{

  private String param_filename;
  private PrintWriter param_writer;
  private String delimiter;

  public ParamWriter(String delimiter){
    this.delimiter = delimiter;
  }

  public ParamWriter(String filename, boolean append){

    // The default " = " gives lines that ParamReader splits on "=" and trims back into name and
    // value.
    this.delimiter = " = ";
    this.param_filename = filename;
    try {
      // With append true, lines are added after the existing content; with false, the file is
      // truncated first.
      this.param_writer = new PrintWriter(new FileOutputStream(this.param_filename, append));
    }
    catch (FileNotFoundException e){
      System.out.println("File "+this.param_filename+" not found!");
      e.printStackTrace();
    }
  }

  public ParamWriter(String filename, boolean append, String delimiter){
      this.delimiter = delimiter;
      this.param_filename = filename;
      try {
        this.param_writer = new PrintWriter(new FileOutputStream(this.param_filename, append));
      }
      catch (FileNotFoundException e){
        System.out.println("File "+this.param_filename+" not found!");
        e.printStackTrace();
      }
    }

  /**
   * For example, write("dt", 0.5) with the default delimiter gives the line "dt = 0.5".
   */
  public void write(String param_name, double param_val){

    this.param_writer.println(param_name+this.delimiter+param_val);

  }

  public void write(String param_name, float param_val){

    this.param_writer.println(param_name+this.delimiter+param_val);

  }

  public void write(String param_name, int param_val){

    this.param_writer.println(param_name+this.delimiter+param_val);

  }

  public void write(String param_name, boolean param_val){

    this.param_writer.println(param_name+this.delimiter+param_val);

  }

  public void write(String param_name, String param_val){

    this.param_writer.println(param_name+this.delimiter+param_val);

  }

  /**
   * The previous writer is replaced without being closed, so close should be called first.
   */
  public void open(String filename, boolean append){
    this.param_filename = filename;
    try {
      this.param_writer = new PrintWriter(new FileOutputStream(this.param_filename, append));
    }
    catch (FileNotFoundException e){
      System.out.println("File "+this.param_filename+" not found!");
      e.printStackTrace();
    }
  }

  public void close(){

    // The null check lets close run when no file was ever opened, as after the one-argument
    // constructor.
    if (this.param_writer != null){
      this.param_writer.flush();
      this.param_writer.close();
    }

  }

  protected void finalize(){
    this.close();
  }

  // Runs an external simulation program with its parameter file and waits for it to finish.
  public static void main(String[] args){

    try{
    String[] command = { "/scratch/jdoe/sim/tmp/epa",
                                          "/scratch/jdoe/sim/tmp/epa.par"};
    // The program's standard output is not shown; it is discarded so that a full pipe cannot stop it.
    Process p = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
    System.out.println("<ERROR>");
    BufferedReader err_reader = new BufferedReader(new InputStreamReader(p.getErrorStream()));
    String err_line;
    // Reading the error stream to its end before waitFor keeps the program from blocking on a full
    // error pipe.
    while ((err_line = err_reader.readLine()) != null){
      System.out.println(err_line);
    }
    System.out.println("</ERROR>");
    p.waitFor();
    }
    catch(Exception e)
    { e.printStackTrace();}

    System.out.println("Hi");
  }

}
