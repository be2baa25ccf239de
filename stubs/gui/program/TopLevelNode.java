// Stand-in for the host program: marks a top-level setup node.
package gui.program;

public interface TopLevelNode {
}
