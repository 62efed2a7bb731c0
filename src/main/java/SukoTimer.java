/*
 * Counts elapsed seconds with a Swing Timer that fires every 1000 ms on the event thread and shows
 * the count as "MM : SS   " in the label. One shared instance is reached through getInstance. The
 * frame displays it, and the panel starts it on edits, stops it on a win and resets it for a new
 * game. Its time becomes the score.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.Timer;

public class SukoTimer extends JLabel {
    int time;
    Timer timer;
    String text;
    private SukoTimer() {
        time = 0;
        Font f = new Font("Verdana", Font.ITALIC, 25);
        this.setFont(f);
        text = "00 : 00   ";
        this.setText(text);

        timer = new Timer(1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                SukoTimer.this.time += 1;
                // For 75 seconds this gives "15", then "01 : 15   ".
                if (time % 60 < 10) {
                    text = "0" + time % 60;
                } else
                    text = time % 60 + "";
                if (((time - time % 60) / 60) < 10) {
                    text = "0" + ((time - time % 60) / 60) + " : " + text;
                } else
                    text = ((time - time % 60) / 60) + " : " + text;
                text += "   ";
                SukoTimer.this.setText(text);
            }
        });
        this.setBackground(Color.RED);
        this.setVisible(true);
    }

    private static SukoTimer timerObj=null;

    static SukoTimer getInstance(){
        if(timerObj == null) {
            timerObj = new SukoTimer();
        }
        return timerObj;
    }

    void start(){
        timer.start();
    }
    int stop(){
        timer.stop();
        return time;
    }

    /**
     * Only the count and the text are reset; a running timer keeps ticking from zero.
     */
    void reset(){
        time = 0;
        text = "00 : 00   ";
        this.setText(text);

    }
}
