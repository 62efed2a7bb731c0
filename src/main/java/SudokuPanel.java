/*
 * Shows the puzzle as 9×9 text fields backed by a Logic board. Edits in a field are written back
 * to the board through event. Each paint copies the board's digits back into the fields, draws the
 * block lines and checks for a win. On a win it locks the fields and stops the timer. Once per
 * game it then asks for a name, records the score and shows the list. neustart swaps in a new
 * board.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Stroke;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SudokuPanel extends JPanel{

    Logic l;

    boolean gescored;

    JTextField text[][];
    Font f;

    SudokuPanel(){
        UIManager.put("OptionPane.buttonFont", new Font("Verdana", Font.BOLD, 30));
        UIManager.put("OptionPane.messageFont", new Font("Verdana", Font.BOLD, 30));
        UIManager.put("TextField.font", new Font("Verdana", Font.BOLD, 20));
        text = new JTextField[9][9];
        this.setSize(1000,1000);
        l=new Logic();
        gescored=false;
        // The height is 1000 from the setSize above, so the digits are 100 points.
        f = new Font("Verdana", Font.BOLD | Font.ITALIC, getHeight()/10);
        this.setLayout(new GridLayout(9, 9));
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                text[x][y] = new JTextField();
                text[x][y].setOpaque(false);
                text[x][y].setBorder(BorderFactory.createRaisedBevelBorder());
                text[x][y].setHorizontalAlignment(SwingConstants.CENTER);
                text[x][y].setFont(f);
                this.add(text[x][y]);
            }
        }
        felderAktualisieren();
    }


    @Override
    public void paint(Graphics g) {
        super.paint(g);
        Font f1 = new Font("Verdana", Font.BOLD | Font.ITALIC, getHeight()/5);
        g.setFont(f);
        g.setColor(Color.BLACK);
        Graphics2D g2=(Graphics2D)g;
        Stroke str=g2.getStroke();
        Stroke str2=new BasicStroke(10f);
        // Thick lines fall on multiples of width/9; with a width of 900 they are at 300, 600 and
        // 900, and the horizontal ones likewise.
        for (int x = 1; x < 10; x++) {
            if((x % 3) == 0) {
                g2.setStroke(str2);
                g.drawLine(x * (getWidth() / 9), 0, x * (getWidth() / 9), getHeight());
                g2.setStroke(str);

                for (int y = 1; y < 10; y++) {
                    if((y%3)==0) {
                        g2.setStroke(str2);
                        g.drawLine(0, y * (getHeight()/9), getWidth(), y * (getHeight()/9));
                        g2.setStroke(str);

                    }

                }

            }

        }
        // setText here fires the document listeners, so event writes the same digit back into the
        // board and the timer's start is called.
        refreshNumbers();
        if(l.kontrolleGewonnen()){
            this.setBackground(Color.DARK_GRAY);
            g.setFont(f1);
            g.setColor(Color.WHITE);
            g.drawString("Success!!", getWidth()/50, getHeight()/2);
            for (int x = 0; x < 9; x++) {
                for (int y = 0; y < 9; y++) {
                    text[x][y].disable();
                }
            }
            SukoTimer.getInstance().stop();
            // gescored limits the name prompt to one per game; neustart clears it.
            if(!gescored) {
                gescored = true;
                // The prompt opens after this paint: a modal dialog inside paint stays blank.
                SwingUtilities.invokeLater(() -> {
                    Highscore.getInstance().name=JOptionPane.showInputDialog("Gib deinen Spielernamen ein :) !",Highscore.getInstance().name);
                    // A cancelled dialog returns null, which is replaced so the saved name is
                    // never null.
                    if (Highscore.getInstance().name == null){
                        Highscore.getInstance().name = "UNKNOWN";
                    }
                    Highscore.getInstance().neuerScore(SukoTimer.getInstance().time);
                    Highscore.getInstance().show();
                });
            }
        }else{
            this.setBackground(Color.LIGHT_GRAY);
        }


    }

    void felderAktualisieren(){

        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                // Copies are needed because the anonymous listener can only capture effectively
                // final locals.
                int goalx=x;
                int goaly=y;
                text[x][y].getDocument().addDocumentListener(new DocumentListener() {
                    @Override
                    public void changedUpdate(DocumentEvent e) {
                        event(goalx,goaly);
                        SukoTimer.getInstance().start();
                    }
                    @Override
                    public void insertUpdate(DocumentEvent e) {
                        event(goalx, goaly);
                        SukoTimer.getInstance().start();
                    }
                    @Override
                    public void removeUpdate(DocumentEvent e) {
                        event(goalx, goaly);
                        SukoTimer.getInstance().start();
                    }
                });

                // Cells marked 'b' are the player's and stay editable in blue; all others are
                // givens, locked and shown in black.
                if(l.getColor(x,y) == 'b') {
                    text[x][y].setForeground(Color.BLUE);
                    text[x][y].setDisabledTextColor(new Color(0,0,60));
                    text[x][y].enable();
                }else{
                    text[x][y].setForeground(Color.BLACK);
                    text[x][y].setDisabledTextColor(Color.BLACK);
                    text[x][y].disable();
                }
            }
        }

        refreshNumbers();

    }

    void event(int x,int y){
        // The field's length chooses the update. Empty text keeps the marker and clears the digit.
        // One character is stored only if it is 1 to 9, so "7" gives "7b" and "a" gives " b". With
        // two characters only the first is kept. Longer text is ignored.
        switch(text[x][y].getText().length()){
            case 0:
                l.setField(x,y," "+l.getField(x,y).charAt(1));
                break;
            case 1:
                // charAt(0)-48 between 1 and 9 means the character is '1' to '9'.
                if(text[x][y].getText().charAt(0)==' '||!(text[x][y].getText().charAt(0)-48 > 0 && text[x][y].getText().charAt(0)-48 <10)) {
                    l.setField(x, y, " b");
                }else{
                    l.setField(x, y, text[x][y].getText() + l.getField(x, y).charAt(1));
                }
                break;
            case 2:
                l.setField(x,y,""+text[x][y].getText().charAt(0)+l.getField(x,y).charAt(1));
                break;
            default:
                break;
        }
    }

    void refreshNumbers(){
        for (int x = 0; x < 9; x++) {

            for (int y = 0; y < 9; y++) {

                // A space as the first character means the cell is empty.
                if(l.getField(x, y).charAt(0) !=' ') {
                text[x][y].setText(l.getField(x, y).charAt(0)+"");

            }else{
                text[x][y].setText("");
            }
        }
    }
}

/**
 * The new Logic also replaces the shared solution. felderAktualisieren reapplies colours, locks
 * and digits. repaint then runs the win check again on the fresh board.
 */
void neustart(){
    l= new Logic();
    gescored=false;
    SukoTimer.getInstance().reset();
    felderAktualisieren();
    this.repaint();
}
}
