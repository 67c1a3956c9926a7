import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;

/**
 * This program reads parameters from files with lines of the form "name = value".
 * It reads a double, a float, an integer, a boolean and a String from the parameters.
 *
 */

public class ParamReader{

 private String param_filename;
 private BufferedReader param_reader;
 private Hashtable params;

 /**
  * Constructor
  */
 public ParamReader(){
   params = new Hashtable();
 }

 /**
  * Constructor
  *
  * @param filename - filename of parameter file
  */
 public ParamReader(String filename){

   this.param_filename = filename;
   params = new Hashtable();

   // The file is read at once here; if it is not found, the table stays empty and no reader is
   // kept.
   try {
     param_reader = new BufferedReader(new FileReader(this.param_filename));
     readFile();
   }
   catch (FileNotFoundException e){
     System.err.println("File "+this.param_filename+" not found!");
     e.printStackTrace();
   }

 }

 /**
  * Private function that reads the parameters from the param-file given into a hashtable.
  *
  */
 private void readFile(){

   String param_str;
   String[] parts;

   try {
     while ((param_str = param_reader.readLine()) != null){
       // Lines with no "=" or with more than one "=" do not split into exactly two parts and are
       // skipped, e.g. "a = b = c" gives three parts; "name =" gives one part, since split drops
       // trailing empty strings.
       parts = param_str.split("=");
       if (parts.length == 2){
         // Name and value are stored trimmed, so "  n =  4 " maps "n" to "4"; a repeated name
         // keeps the last value read.
         params.put(parts[0].trim(),parts[1].trim());
       }

     }
     // All values are in the table now, so the file is closed at once.
     param_reader.close();
   }
   catch (IOException e){
     System.err.println("File "+this.param_filename+" could not be read!");
     e.printStackTrace();
   }
 }

 /**
  * Public function that gets the value of a double parameter from the hashtable.
  *
  * @param param_name - name of parameter
  * @return value of param_name as double
  */
 public double readDouble(String param_name){

   Double param_val;

   // A missing name or text that is not a number makes this constructor throw a runtime exception.
   param_val = new Double((String)params.get(param_name));

   return param_val;
 }

 /**
  * Public function that gets the value of a float parameter from the hashtable.
  *
  * @param param_name - name of parameter
  * @return value of param_name as float
  */
 public float readFloat(String param_name){

   Float param_val;

   param_val = new Float((String)params.get(param_name));

   return param_val;
 }

 /**
  * Public function that gets the value of a integer parameter from the hashtable.
  *
  * @param param_name - name of parameter
  * @return value of param_name as int
  */
 public int readInt(String param_name){

   Integer param_val;

   param_val = new Integer((String)params.get(param_name));

   return param_val;
 }

 /**
  * Public function that gets the value of a boolean parameter from the hashtable.
  *
  * @param param_name - name of parameter
  * @return value of param_name as boolean
  */
 public boolean readBoolean(String param_name){

   Boolean param_val;

   // This gives true only for "true" in any letter case; any other text, or a missing name, gives
   // false.
   param_val = new Boolean((String)params.get(param_name));

   return param_val;
 }

 /**
  * Public function that gets the value of a String parameter from the hashtable.
  *
  * @param param_name - name of parameter
  * @return String object with value of param_name
  */
 public String readString(String param_name){
   // Returns null when the name is not in the table.
   return (String)params.get(param_name);
 }

 /**
  * Public function that opens the parameterfile with filename being filename and reads the parameters into the hashtable via the readFile function.
	*	It is only necessary to call open when using the constructor with no parameters.
  *
  * @param filename - name of parameterfile
  */
 public void open(String filename){
   // The table is not cleared here, so entries already read stay, and repeated names take the new
   // file's values.
   this.param_filename = filename;
   try {
     param_reader = new BufferedReader(new FileReader(this.param_filename));
     readFile();
   }
   catch (FileNotFoundException e){
     System.err.println("File "+this.param_filename+" not found!");
     e.printStackTrace();
   }
 }

 /**
  * Public function that closes the file and clears the hashtable. So the user is able to reuse the ParamReader again
  * (opening a different file).
  * It is necessary to call close() before opening a new parameterfile via the open(String) function.
  */
 public void close(){

   // The table is cleared before closing, so it is empty even if closing fails.
   this.params.clear();
   try {
     if (param_reader != null){
       param_reader.close();
     }
   }
   catch (IOException e){
     System.out.println("the file "+this.param_filename+" cannot be closed!");
     e.printStackTrace();
   }
 }

 /**
  * Function to call close() on ParamReader when it is deleted. It is called by the garbage collector.
  */
 protected void finalize(){
   this.close();
 }

}
