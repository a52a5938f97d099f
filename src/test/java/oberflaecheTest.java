/*
 * Drives the oberflaeche window the way a user would, always on the Swing event thread. open
 * builds the frame and fills its text fields by position. press clicks a button without waiting
 * for it, then keeps answering the file choosers and option panes the click opens until the click
 * returns. Results are read back from the text area and from the files exported into the folder in
 * field 6. The shared frame is disposed after each test.
 */
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the jobs of the window as a user does: through its fields and buttons.
 */
public class oberflaecheTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Set by open, or found on screen by mainShowsWindowWithDefaultInputs.
	 */
	oberflaeche frame;
	// messages of the option panes that press closed
	List<Object> messages = new ArrayList<Object>();

	@After
	public void close() throws Exception {
		// Stays null when a test fails before any window opens.
		if (frame != null)
			SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	/** All components of the given type in the container, in the order they were added. */
	<T extends Component> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			// A matching component is not searched further. The search is depth first, so the
			// position of a field depends on the order the window added its components.
			if (type.isInstance(child))
				found.add(type.cast(child));
			else if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}

	/** The six inputs, then the Exportpfad. */
	JTextField field(int i) {
		// Each call searches the window again. Index 0 is the alternatives field, 4 the winner
		// group, 5 the fixed criteria, and 6 the export path.
		return find(frame.getContentPane(), JTextField.class).get(i);
	}

	/** Opens the window and fills its inputs in that order. */
	void open(String... texts) throws Exception {
		// invokeAndWait makes sure the frame exists and its fields are filled before the test goes
		// on.
		SwingUtilities.invokeAndWait(() -> {
			frame = new oberflaeche();
			frame.setVisible(true);
			for (int i = 0; i < texts.length; i++)
				field(i).setText(texts[i]);
		});
	}

	String area() {
		return find(frame.getContentPane(), JTextArea.class).get(0).getText();
	}

	/**
	 * Presses the button on the event thread and answers its dialogs: a file chooser picks the
	 * given file, or is cancelled when it is null; a message is closed.
	 */
	void press(String label, File pick) throws Exception {
		// The label must match exactly, which is why the start button is looked up with its
		// trailing newline. get throws when no button matches.
		AbstractButton button = find(frame.getContentPane(), AbstractButton.class).stream()
				.filter(b -> b.getText().equals(label)).findFirst().get();
		CountDownLatch done = new CountDownLatch(1);
		// invokeLater is used instead of invokeAndWait because doClick can block inside a modal
		// dialog. The test thread must stay free to answer that dialog.
		SwingUtilities.invokeLater(() -> {
			try {
				button.doClick();
			} finally {
				// Counting down in finally lets the polling loop end even when the button's action
				// throws.
				done.countDown();
			}
		});
		// Every 50 ms, the open dialogs are answered until the click has returned.
		while (!done.await(50, TimeUnit.MILLISECONDS)) {
			SwingUtilities.invokeAndWait(() -> {
				for (Window w : Window.getWindows()) {
					// Hidden windows and the main frame hold no dialog to answer.
					if (!w.isShowing() || w == frame)
						continue;
					for (JFileChooser chooser : find(w, JFileChooser.class)) {
						if (pick == null) {
							chooser.cancelSelection();
						} else {
							chooser.setSelectedFile(pick);
							chooser.approveSelection();
						}
					}
					for (JOptionPane pane : find(w, JOptionPane.class)) {
						messages.add(pane.getMessage());
						// Setting a value on the pane closes the dialog it is shown in, as
						// pressing OK would.
						pane.setValue(JOptionPane.OK_OPTION);
					}
				}
			});
		}
	}

	String exported(File dir, String prefix) throws Exception {
		// The files are found by name prefix. Exactly one file per prefix is expected, so two runs
		// into the same folder would fail here.
		File[] files = dir.listFiles((d, name) -> name.startsWith(prefix));
		assertEquals(prefix, 1, files.length);
		return Files.readString(files[0].toPath());
	}

	List<Double> distribution() {
		List<Double> shares = new ArrayList<Double>();
		// Collects the percentage from each line of the form "Alternative n: x%".
		Matcher m = Pattern.compile("Alternative \\d+:\\s+([0-9.]+)%").matcher(area());
		while (m.find())
			shares.add(Double.valueOf(m.group(1)));
		return shares;
	}

	File csv(String... rows) throws Exception {
		File f = tmp.newFile();
		// Writes the rows one per line, with a trailing newline; the values are separated by
		// semicolons.
		Files.writeString(f.toPath(), String.join("\n", rows) + "\n");
		return f;
	}

	@Test
	public void mainShowsWindowWithDefaultInputs() throws Exception {
		oberflaeche.main(new String[0]);
		// Runs on the event thread after anything main has already queued there.
		SwingUtilities.invokeAndWait(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof oberflaeche && f.isShowing())
					frame = (oberflaeche) f;
		});
		assertNotNull(frame);
		List<String> texts = new ArrayList<String>();
		for (JTextField field : find(frame.getContentPane(), JTextField.class))
			texts.add(field.getText());
		// The export path field is the only one left empty.
		assertEquals(List.of("5", "5", "100", "3", "1", "0", ""), texts);
		assertTrue(frame.rdbtnReplications.isSelected());
	}

	@Test
	public void generatedRunCountsReplicationsAndExportsThem() throws Exception {
		File dir = tmp.newFolder();
		open("4", "3", "20", "3", "1", "0", dir.getPath());
		press("Start!\n", null);

		assertTrue(area(), area().contains("Replications: 20\n"));
		List<Double> shares = distribution();
		assertEquals(4, shares.size());
		// The shares are rounded, so their sum is only checked to within 0.05.
		assertEquals(100, shares.stream().mapToDouble(Double::doubleValue).sum(), 0.05);

		// Blank lines separate the blocks. Each replication writes one block of grades and one
		// block of places, so 20 replications give 40 blocks.
		String[] blocks = exported(dir, "data-").split("\n\n");
		assertEquals(40, blocks.length);
		for (int r = 0; r < 20; r++) {
			// Three rows of four grades each.
			String[] grades = blocks[2 * r].split("\n");
			assertEquals(3, grades.length);
			for (String row : grades)
				assertTrue(row, row.matches("[1-3](;[1-3]){3}"));
			// One row of place counts for each of the 4 alternatives.
			String[] places = blocks[2 * r + 1].split("\n");
			assertEquals(4, places.length);
			int sum = 0;
			for (String row : places)
				for (String count : row.split(";"))
					sum += Integer.parseInt(count);
			// every order of the 3 criteria places each of the 4 alternatives once
			assertEquals(6 * 4, sum);
		}
		String html = exported(dir, "chart-");
		assertTrue(html.contains("<th>Replikationen</th>") && html.contains("<td>20</td>"));
		assertTrue(html.contains("id='myChart0'") && html.contains("id='myChart1'"));
	}

	@Test
	public void deviationModeRunsOnWhileAboveThreshold() throws Exception {
		File dir = tmp.newFolder();
		// the share of the best alternative starts at 50 or 100 and settles near 75, so its
		// deviation after 100 replications is well above 2
		open("2", "2", "2", "2", "1", "0", dir.getPath());
		// Switches the run from a fixed number of replications to the deviation threshold.
		SwingUtilities.invokeAndWait(() -> frame.rdbtnSDeviation.setSelected(true));
		press("Start!\n", null);

		// The first table row of the chart export holds the replications, a share and the standard
		// deviation.
		Matcher m = Pattern.compile("<td>(\\d+)</td><td>[0-9.]+</td><td>([0-9.]+)</td>")
				.matcher(exported(dir, "chart-"));
		assertTrue(m.find());
		assertTrue(area(), area().contains("Replications: " + m.group(1) + "\n"));
		assertTrue(m.group(1), Integer.parseInt(m.group(1)) > 100);
		// The run stops once the deviation comes down to about 2.
		assertEquals(2.0, Double.parseDouble(m.group(2)), 0.1);
	}

	@Test
	public void importedMatrixIsEvaluatedOnce() throws Exception {
		File generated = tmp.newFolder(), imported = tmp.newFolder();
		File matrix = csv("1;2;3;1", "2;1;3;1", "3;3;1;2");
		open("5", "5", "20", "3", "1", "0", generated.getPath());
		// a cancelled chooser drops the earlier import, so Start generates
		press("Import", matrix);
		press("Import", null);
		press("Start!\n", null);
		// 20 replications show that the values were generated, not taken from the import.
		assertTrue(area(), area().contains("Replications: 20\n"));

		press("Import", matrix);
		// the matrix has 3 criteria, whatever the criteria field says; a rejected Start keeps it
		SwingUtilities.invokeAndWait(() -> field(5).setText("4"));
		press("Start!\n", null);
		assertEquals("Zu viele  fixe Kriterien ausgewaehlt", area());
		SwingUtilities.invokeAndWait(() -> {
			field(5).setText("0");
			// A separate folder keeps this run's files apart from the earlier run's, since
			// exported expects one file per prefix.
			field(6).setText(imported.getPath());
		});
		press("Start!\n", null);
		assertTrue(area(), area().contains("Replications: 1\n"));
		// The matrix has 3 criteria and none fixed, so there are 6 orders. Ranking lower grades
		// first, 4 orders end with alternative 3 alone in first place, and the 2 orders that start
		// with the third criterion end with alternative 2, giving 66.67 and 33.33 percent.
		assertEquals(List.of(66.67, 33.33, 0.0, 0.0), distribution());
		// The export starts with the imported grades exactly as read, then a blank line.
		assertTrue(exported(imported, "data-").startsWith("1;2;3;1\n2;1;3;1\n3;3;1;2\n\n"));
		// one evaluation: replications, share of the winner group, standard deviation
		assertTrue(exported(imported, "chart-").contains("<td>1</td><td>66.67</td><td>0.0</td>"));
	}

	@Test
	public void importWithUnequalRowsShowsErrorAndIsNotUsed() throws Exception {
		open("4", "3", "20", "3", "1", "0", tmp.newFolder().getPath());
		// The rows have 3 and 2 elements.
		press("Import", csv("1;2;3", "2;1"));
		assertEquals(List.of("Fehler in CSV-Datei, bitte Anzahl der Elemente ueberpruefen!"), messages);
		press("Start!\n", null);
		// The rejected file is not used, so Start generates again.
		assertTrue(area(), area().contains("Replications: 20\n"));
	}

	@Test
	public void durchsuchenSetsTheExportFolder() throws Exception {
		File dir = tmp.newFolder();
		// No export path is filled in; the chooser opened by Durchsuchen sets it.
		open("4", "3", "1", "3", "1", "0");
		press("Durchsuchen", dir);
		assertEquals(dir.getPath(), field(6).getText());
		press("Start!\n", null);
		exported(dir, "data-");
		exported(dir, "chart-");
	}

	@Test
	public void wrongInputsShowAMessageAndWriteNothing() throws Exception {
		File dir = tmp.newFolder();
		String[] valid = { "5", "5", "20", "3", "1", "0", dir.getPath() };
		open(valid);
		// Each case gives a field index, the text to put in it and the expected message.
		String[][] cases = { { "0", "", "Bitte alle Textfelder fuellen!" },
				{ "0", "1", "Die Anzahl der Alternativen darf nicht kleiner als 2 sein" },
				{ "1", "x", "Buchstaben,Sonderzeichen und negative oder gebrochene Zahlen sind nicht zugelassen" },
				{ "5", "6", "Zu viele  fixe Kriterien ausgewaehlt" },
				{ "4", "6", "Die Siegergruppe darf nicht groesser als die Anzahl der Alternativen sein" } };
		for (String[] c : cases) {
			int i = Integer.parseInt(c[0]);
			// Only one field is wrong at a time.
			SwingUtilities.invokeAndWait(() -> field(i).setText(c[1]));
			press("Start!\n", null);
			assertEquals(c[2], area());
			// Error messages are shown in red.
			assertEquals(Color.RED, find(frame.getContentPane(), JTextArea.class).get(0).getForeground());
			// Restores the valid value so the next case checks only its own error.
			SwingUtilities.invokeAndWait(() -> field(i).setText(valid[i]));
		}
		// Rejected runs write no files.
		assertEquals(0, dir.list().length);
	}

	@Test
	public void onlyDigitsAllowsThePointOnlyForDecimals() {
		// The second argument allows a decimal point. A minus sign is rejected either way.
		assertTrue(oberflaeche.onlyDigits("120", false));
		assertFalse(oberflaeche.onlyDigits("1.5", false));
		assertTrue(oberflaeche.onlyDigits("1.5", true));
		assertFalse(oberflaeche.onlyDigits("-1", true));
	}
}
