// Stand-in for the host program.
package gui.program;

public interface Persistable {
  void copyTo(Options options);

  void readFrom(Options options);
}
