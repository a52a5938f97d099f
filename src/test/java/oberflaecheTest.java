import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * Runs the jobs of the window as a user does: through its fields and buttons.
 */
public class oberflaecheTest {

	oberflaeche frame;

	@After
	public void close() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	/** All components of the given type in the window, in the order they were added. */
	<T extends Component> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			else if (child instanceof Container)
				found.addAll(find((Container) child, type));
		}
		return found;
	}

	@Test
	public void mainShowsWindowWithDefaultInputs() throws Exception {
		oberflaeche.main(new String[0]);
		SwingUtilities.invokeAndWait(() -> {
			for (Frame f : Frame.getFrames())
				if (f instanceof oberflaeche && f.isShowing())
					frame = (oberflaeche) f;
		});
		assertNotNull(frame);
		List<String> texts = new ArrayList<String>();
		for (JTextField field : find(frame.getContentPane(), JTextField.class))
			texts.add(field.getText());
		assertEquals(List.of("5", "5", "100", "3", "1", "0", ""), texts);
		assertTrue(frame.rdbtnReplications.isSelected());
	}
}
