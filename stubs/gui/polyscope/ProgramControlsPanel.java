// Stand-in for the host program: the play, stop, rewind and step buttons.
package gui.polyscope;

import javax.inject.Inject;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ProgramControlsPanel extends JPanel {
  public interface ProgramControlsListener {
    void playButtonPushed();

    void rewindButtonPushed();

    void stepButtonPushed();

    void stopButtonPushed();
  }

  public final JButton play = new JButton("Play");
  public final JButton stop = new JButton("Stop");
  public final JButton rewind = new JButton("Rewind");
  public final JButton step = new JButton("Step");

  @Inject
  ProgramControlsPanel(ProgramControlsListener listener) {
    play.addActionListener(e -> listener.playButtonPushed());
    stop.addActionListener(e -> listener.stopButtonPushed());
    rewind.addActionListener(e -> listener.rewindButtonPushed());
    step.addActionListener(e -> listener.stepButtonPushed());
    add(play);
    add(stop);
    add(rewind);
    add(step);
  }
}
