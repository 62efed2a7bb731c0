/*
 * Plays the game through its real Swing window. Before each test, java.class.path is pointed at a
 * fresh temporary folder so the highscore file lands there, the shared Highscore instance is
 * cleared, and a new SudokuFrame is built; after each test every JFrame is disposed. The helpers
 * set cell text on the event thread (tippe), type the whole solution (loese), answer the name
 * prompt (antworte), poll until a condition holds (warte) and collect components of a type from
 * the window tree (alle).
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.Supplier;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs of the game, played through the window that SudokuFrame builds. Needs a display
 * (xvfb-run on a machine without one).
 */
public class SudokuFrameTest {

    /**
     * JUnit gives each test its own new folder and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();

    SudokuFrame frame;
    /**
     * This is the same instance the frame uses, as the checks made on h after frame actions show.
     */
    Highscore h = Highscore.getInstance();

    @Before
    public void starten() {
        // Highscore keeps "Sudoku Highscores.txt" in the folder named by java.class.path.
        System.setProperty("java.class.path", ordner.getRoot().getPath());
        // Clears scores left by earlier tests; this must come before the frame is built, because
        // building the frame loads any saved list.
        h.clear();
        frame = new SudokuFrame();
    }

    @After
    public void schliessen() {
        // Only the game's frames: Swing disposes the prompt's hidden owner frame itself.
        for (Window w : Window.getWindows()) {
            if (w instanceof JFrame) {
                w.dispose();
            }
        }
    }

    @Test
    public void startZeigtFensterMitNeuemRaetsel() {
        assertEquals("Sudoku", frame.getTitle());
        assertTrue(frame.isShowing());
        assertEquals("Neues Spiel", alle(frame, JButton.class).get(0).getText());
        JCheckBox sichern = alle(frame, JCheckBox.class).get(0);
        assertEquals("Highscore speichern", sichern.getText());
        assertTrue(sichern.isSelected());
        assertTrue(h.speichern);
        assertSame(frame, SwingUtilities.getWindowAncestor(SukoTimer.getInstance()));
        // The grid holds one text field per cell, 81 in all.
        assertEquals(81, frame.p.getComponentCount());
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                JTextField feld = frame.p.text[x][y];
                // A given cell shows its digit in black and is locked; a blank cell starts empty,
                // in blue and editable.
                boolean gegeben = frame.p.l.getColor(x, y) == 's';
                assertEquals(gegeben ? "" + Logic.Lösung[x][y] : "", feld.getText());
                assertEquals(gegeben ? Color.BLACK : Color.BLUE, feld.getForeground());
                assertEquals(!gegeben, feld.isEnabled());
            }
        }
        // No saved file yet: the start only prints that.
        assertTrue(h.isEmpty());
    }

    @Test
    public void eingabeBehaeltNurZiffernEinsBisNeun() throws Exception {
        int x = 0;
        int y = 0;
        // Scans the grid row by row for the first blank cell; x reads y before y wraps, so (0,8)
        // is followed by (1,0).
        while (frame.p.l.getColor(x, y) != 'b') {
            x = y == 8 ? x + 1 : x;
            y = (y + 1) % 9;
        }
        tippe(x, y, "7");
        assertEquals("7b", frame.p.l.getField(x, y));
        // Of the input "53", only the first digit is kept.
        tippe(x, y, "53");
        assertEquals("5b", frame.p.l.getField(x, y));
        tippe(x, y, "");
        assertEquals(" b", frame.p.l.getField(x, y));
        // Each rejected input clears the cell to " b"; the input is passed as the failure message.
        for (String falsch : new String[] { "a", "0", " " }) {
            tippe(x, y, "7");
            tippe(x, y, falsch);
            assertEquals(falsch, " b", frame.p.l.getField(x, y));
        }
    }

    @Test
    public void uhrZaehltSekundenUndNeuesSpielSetztZurueck() throws Exception {
        SukoTimer uhr = SukoTimer.getInstance();
        assertTrue(uhr.timer.isRunning());
        assertEquals(1000, uhr.timer.getDelay());
        // Setting the time, pressing the button and stopping all run in one event-thread task, so
        // no real tick can change the count in between.
        SwingUtilities.invokeAndWait(() -> {
            uhr.time = 500;
            alle(frame, JButton.class).get(0).doClick();
            uhr.stop();
        });
        assertEquals("00 : 00   ", uhr.getText());
        SwingUtilities.invokeAndWait(() -> {
            // Each direct call to the first listener counts one second: 75 s is 1 min 15 s, which
            // shows as "01 : 15   ".
            for (int i = 0; i < 75; i++) {
                uhr.timer.getActionListeners()[0].actionPerformed(null);
            }
        });
        assertEquals("01 : 15   ", uhr.getText());
    }

    @Test
    public void gewinnSperrtStopptUndTraegtNamenEin() throws Exception {
        loese();
        antworte("Anna", 0);
        // The test waits until the scores window appears, which ends the win sequence.
        warte(() -> h.scores != null && h.scores.isVisible());
        assertEquals(1, h.size());
        assertEquals("Anna", h.get(0).spielername);
        // The stored score is the timer's count at the moment of the win.
        assertEquals(SukoTimer.getInstance().time, h.get(0).sekunden);
        // Every paint restarts the timer before it stops it again, so it is read between paints.
        boolean[] läuft = new boolean[1];
        SwingUtilities.invokeAndWait(() -> läuft[0] = SukoTimer.getInstance().timer.isRunning());
        assertFalse(läuft[0]);
        assertEquals(Color.DARK_GRAY, frame.p.getBackground());
        for (JTextField feld : alle(frame.p, JTextField.class)) {
            assertFalse(feld.isEnabled());
        }
    }

    @Test
    public void abbrechenTraegtUnknownEin() throws Exception {
        loese();
        // Button index 1 is Cancel.
        antworte("Anna", 1);
        warte(() -> h.size() == 1);
        assertEquals("UNKNOWN", h.get(0).spielername);
    }

    @Test
    public void highscorefensterListetSchnellsteZuerstUndResettet() throws Exception {
        // neuerScore stores the current value of h.name, so the name is set before each call.
        h.name = "Bea";
        h.neuerScore(30);
        h.name = "Al";
        h.neuerScore(612);
        h.name = "Cem";
        h.neuerScore(5);
        // A new score goes before equal times.
        h.name = "Dan";
        h.neuerScore(30);
        SwingUtilities.invokeAndWait(h::show);
        JFrame alt = h.scores;
        // The expected order is 5, 30 (Dan), 30 (Bea), then 612 s, which is 10 min 12 s.
        assertEquals("00 : 05   -      Cem\n00 : 30   -      Dan\n00 : 30   -      Bea\n10 : 12   -      Al\n",
                alle(alt, JTextArea.class).get(0).getText());
        JButton resetten = alle(alt, JButton.class).stream()
                .filter(b -> "Highscoreliste resetten".equals(b.getText())).findFirst().get();
        SwingUtilities.invokeAndWait(resetten::doClick);
        assertTrue(h.isEmpty());
        // Resetting closes the old window and shows a new one in h.scores; alt still points at the
        // old window.
        assertFalse(alt.isVisible());
        assertTrue(h.scores.isVisible());
        assertEquals("", alle(h.scores, JTextArea.class).get(0).getText());
    }

    @Test
    public void speichernFolgtDerCheckbox() throws Exception {
        // The file is named as Highscore writes it, in the folder taken from java.class.path.
        File datei = new File(ordner.getRoot(), "Sudoku Highscores.txt");
        JCheckBox sichern = alle(frame, JCheckBox.class).get(0);
        h.name = "Udo";
        h.neuerScore(42);
        // The box is unchecked first, so the show call must not write the file.
        SwingUtilities.invokeAndWait(sichern::doClick);
        SwingUtilities.invokeAndWait(h::show);
        assertFalse(datei.exists());
        // Checking the box again writes the list at once; each key is the list index, and each
        // value is the name, a dash, six spaces and the seconds.
        SwingUtilities.invokeAndWait(sichern::doClick);
        assertEquals("Udo-      42", lies(datei).getProperty("0"));
        h.neuerScore(7);
        SwingUtilities.invokeAndWait(h::show);
        assertEquals("Udo-      7", lies(datei).getProperty("0"));
        assertEquals("Udo-      42", lies(datei).getProperty("1"));
    }

    @Test
    public void startLaedtGespeicherteListeInIhrerReihenfolge() {
        // The entries keep their load order, so 50 comes before 10 unsorted.
        h.loadScore("Zoe-      50", 0);
        h.loadScore("Max-      10", 1);
        // Started from a jar with more class path entries: the file lies beside the jar.
        System.setProperty("java.class.path",
                new File(ordner.getRoot(), "sudoku.jar") + File.pathSeparator + "andere");
        h.speichern();
        frame.dispose();
        // Clearing here means that only the saved file can refill the list when the new frame
        // starts.
        h.clear();
        frame = new SudokuFrame();
        assertEquals(2, h.size());
        assertEquals("Zoe", h.get(0).spielername);
        assertEquals(50, h.get(0).sekunden);
        assertEquals("Max", h.get(1).spielername);
        assertEquals(10, h.get(1).sekunden);
    }

    @Test
    public void neuesSpielHebtDenGewinnAuf() throws Exception {
        SudokuPanel p = frame.p;
        // Already scored, so the win only darkens and locks the grid.
        p.gescored = true;
        loese();
        warte(() -> Color.DARK_GRAY.equals(p.getBackground()));
        Logic alt = p.l;
        SwingUtilities.invokeAndWait(() -> alle(frame, JButton.class).get(0).doClick());
        // Starting a new game replaces the puzzle model and clears gescored; the background then
        // turns light gray and only the blank cells are editable again.
        assertNotSame(alt, p.l);
        assertFalse(p.gescored);
        warte(() -> Color.LIGHT_GRAY.equals(p.getBackground()));
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                assertEquals(p.l.getColor(x, y) == 'b', p.text[x][y].isEnabled());
            }
        }
    }

    /**
     * The text is set on the event thread, and the call waits until it is done, so the field's
     * reaction has run before the test goes on.
     */
    void tippe(int x, int y, String eingabe) throws Exception {
        SwingUtilities.invokeAndWait(() -> frame.p.text[x][y].setText(eingabe));
    }

    /** Types the solution into every blank cell, as a player who has solved the puzzle. */
    void loese() throws Exception {
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < 9; y++) {
                if (frame.p.l.getColor(x, y) == 'b') {
                    tippe(x, y, "" + Logic.Lösung[x][y]);
                }
            }
        }
    }

    /** Waits for the name prompt, types the name and presses OK (0) or Cancel (1). */
    void antworte(String name, int knopf) throws Exception {
        // The check returns null until a showing dialog holds a JOptionPane, so warte keeps
        // polling.
        JOptionPane pane = warte(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !alle(w, JOptionPane.class).isEmpty()) {
                    return alle(w, JOptionPane.class).get(0);
                }
            }
            return null;
        });
        SwingUtilities.invokeAndWait(() -> {
            // The first text field in the pane is the name input, and knopf picks the button by
            // its index.
            alle(pane, JTextField.class).get(0).setText(name);
            alle(pane, JButton.class).get(knopf).doClick();
        });
    }

    /**
     * Polls up to 200 times, 50 ms apart, for about 10 seconds in all; any non-null value other
     * than Boolean.FALSE counts as met, so a condition may return either a flag or the object it
     * found.
     */
    static <T> T warte(Supplier<T> bedingung) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            T wert = bedingung.get();
            if (wert != null && !Boolean.FALSE.equals(wert)) {
                return wert;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nach 10 Sekunden nicht eingetreten");
    }

    /**
     * Walks the tree depth first, so a container comes before its children and nested components
     * are included at every level.
     */
    static <T> List<T> alle(Container c, Class<T> typ) {
        List<T> gefunden = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (typ.isInstance(k)) {
                gefunden.add(typ.cast(k));
            }
            if (k instanceof Container) {
                gefunden.addAll(alle((Container) k, typ));
            }
        }
        return gefunden;
    }

    /**
     * Reads the saved highscore file as Properties; the stream is closed even if loading fails.
     */
    static Properties lies(File datei) throws Exception {
        Properties prop = new Properties();
        try (FileInputStream in = new FileInputStream(datei)) {
            prop.load(in);
        }
        return prop;
    }
}
