/*
 * Builds the main window. The top bar holds a new-game button, a checkbox that turns highscore
 * saving on or off, and the shared timer label, and the game panel fills the centre. Saving starts
 * out enabled to match the pre-ticked box. Saved scores are loaded before the window is shown.
 */
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

public class SudokuFrame extends JFrame implements ActionListener  {

    SudokuPanel p;

    SudokuFrame(){
        this.setTitle("Sudoku");
        this.setSize(1500, 1500);
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        this.setLayout(new BorderLayout());

        // Both sizes come from the 1500-pixel height set just above: 1500/30 gives 50 and 1500/40
        // gives 37.
        Font f = new Font("Verdana", Font.ITALIC, getHeight()/30);
        Font f1 = new Font("Verdana", Font.ITALIC, getHeight()/40);

        JPanel help=new JPanel();
        JPanel help2=new JPanel();
        JCheckBox sichern=new JCheckBox("Highscore speichern");
        sichern.setFont(f1);
        sichern.setSelected(true);
        // Keeps the flag in line with the box that was ticked just above.
        Highscore.getInstance().speichern=true;
        help.setLayout(new BorderLayout());


        this.add("North",help);
        JButton start = new JButton("Neues Spiel");
        start.addActionListener(this);
        start.setFont(f);
        help.add("West",start);

        sichern.setHorizontalAlignment(SwingConstants.CENTER);
        sichern.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if(sichern.isSelected()){
                    Highscore.getInstance().speichern=true;
                    // Ticking the box writes the current list at once instead of waiting for the
                    // next show.
                    Highscore.getInstance().speichern();
                }else{
                    Highscore.getInstance().speichern=false;
                }
            }
        });
        help2.add(sichern);
        help.add("Center",help2);


        help.add("East",SukoTimer.getInstance());



        p = new SudokuPanel();
        this.add("Center",p);
        // The score list is still empty here, so entries come straight from the file; a missing
        // file only prints a stack trace.
        Highscore.getInstance().laden();



        this.setVisible(true);

    }

    public static void main(String[] args) {
        new SudokuFrame();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Replaces the puzzle and resets the timer through neustart.
        p.neustart();
    }
}
