// Stand-in for the host program: marks a component that the host persists in the older options format.
package gui.program;

public interface Persistable {
}
