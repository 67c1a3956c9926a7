/**
 * Example: writes one value of each type into the file given, reads them back and prints them.
 * Run after the build as: java -cp target/classes examples/ParamExample.java FILE
 */

public class ParamExample{

  public static void main(String[] args){

    ParamWriter writer = new ParamWriter(args[0], false);
    writer.write("step", 0.5);
    writer.write("ratio", 1.5f);
    writer.write("count", 4);
    writer.write("verbose", true);
    writer.write("name", "epa");
    writer.close();

    ParamReader reader = new ParamReader(args[0]);
    System.out.println("step = "+reader.readDouble("step"));
    System.out.println("ratio = "+reader.readFloat("ratio"));
    System.out.println("count = "+reader.readInt("count"));
    System.out.println("verbose = "+reader.readBoolean("verbose"));
    System.out.println("name = "+reader.readString("name"));
    reader.close();
  }

}
