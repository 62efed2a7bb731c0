import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Singleton list of scores, kept ascending by seconds when filled through neuerScore, so the
 * fastest time comes first.
 */
public class Highscore extends ArrayList<Score> {

	private Highscore() {
	}

	static Highscore highscore = null;

	static Highscore getInstance() {
		if (highscore == null) {
			highscore = new Highscore();
		}
		return highscore;
	}

	String name = "UNKNOWN";
	boolean speichern = false;

	// erzeut einen neuen Score nach Anzahl der sekunden die benötigt wurde
	// hierzu beachtet es zugleich dass der Score anhand der Zeit in die
	// Liste eingefügt wird (vor jedem Score mit mehr / gleich vielen Sekunden)
	void neuerScore(int sek) {
		// Counts the entries with strictly fewer seconds, so a new score goes before equal times.
		// For example, with 30, 45, 45 and 60 and sek 45, the index is 1.
		int index = 0;
		for (int i = 0; size() > i; i++) {
			if (get(i).sekunden < sek) {
				index++;
			}
		}
		add(index, new Score(name, sek));
	}

	/**
	 * Inserts at the given index without sorting; the string must have the form
	 * "name-      seconds" that Score(String) parses.
	 */
	void loadScore(String load, int index) {
		add(index, new Score(load));
	}

	// sehr GUI Lastige Methode zum anzeigen der Scoreliste
	void show() {
		scores = new JFrame("Highscore");
		scores.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		scores.setSize(1000, 600);
		// Font sizes follow the frame height: 600 / 10 = 60 for the title and 600 / 20 = 30 for
		// the list.
		Font f = new Font("Verdana", Font.ITALIC, scores.getHeight() / 10);
		Font f1 = new Font("Verdana", Font.ITALIC, scores.getHeight() / 20);
		JPanel help = new JPanel();

		JTextArea text = new JTextArea();
		JScrollPane scroll = new JScrollPane();
		JLabel titel = new JLabel("Highscores");
		JButton neu = new JButton("Highscoreliste resetten");
		// Resetting closes this window, empties the list and opens a new window; that show call
		// also saves the empty list when speichern is set.
		neu.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Fenster schließen, Liste leeren und neu anzeigen
				getInstance().scores.dispatchEvent(new WindowEvent(scores, WindowEvent.WINDOW_CLOSING));
				getInstance().clear();
				getInstance().show();

			}

		});
		neu.setFont(f1);
		help.setLayout(new BorderLayout());
		titel.setFont(f);
		text.setFont(f1);

		// Iterierung der Scores und dadurch bedingte Strings erzeugung!!!
		for (int i = 0; i < this.size(); i++) {
			text.append(this.get(i).toString(this.get(i).spielername, this.get(i).sekunden) + "\n");
		}
		// append moves the caret to the end; back to the top, so the list opens at the fastest time.
		text.setCaretPosition(0);

		text.setEditable(false);
		help.add("North", titel);
		help.add("Center", scroll);
		help.add("South", neu);
		scroll.setViewportView(text);
		scores.add(help);
		scores.setVisible(true);
		// Every show call writes the list to the file when saving is switched on.
		speichern();

	}

	JFrame scores;

	void speichern() {
		if (speichern) {
			System.out.println("speichern");
			System.out.println(System.getProperty("java.class.path"));
			System.out.println("speichern");

			Properties prop = new Properties();
			for (int i = 0; i < getInstance().size(); i++) {
				// The key is the list position and the value is "name-      seconds", which
				// Score(String) and laden read back.
				prop.setProperty("" + i, getInstance().get(i).spielername + "-      " + getInstance().get(i).sekunden);
			}
			// The file is the one from datei(); an IOException is only printed and the list is left
			// unchanged.
			try (FileOutputStream out = new FileOutputStream(datei())) {
				prop.store(out, "Sudoku Highscore");
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// "Sudoku Highscores.txt" in the first entry of java.class.path when it is a folder, else in the
	// folder that holds it (a jar).
	File datei() {
		File eintrag = new File(System.getProperty("java.class.path").split(File.pathSeparator)[0]);
		return new File(eintrag.isDirectory() ? eintrag : eintrag.getAbsoluteFile().getParentFile(), "Sudoku Highscores.txt");
	}

	void laden() {
		Properties prop = new Properties();
		for (int i = 0; i < getInstance().size(); i++) {
			prop.setProperty("" + i, getInstance().get(i).spielername + "-      " + getInstance().get(i).sekunden);
		}
		try (FileInputStream in = new FileInputStream(datei())) {
			prop.load(in);
			// Reads keys "0" to size-1 and inserts each at its own index, so the file order is
			// kept.
			for (int i = 0; i < prop.size(); i++) {
				getInstance().loadScore((prop.getProperty(i + "")), i);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
