/*
 * Drives the OnlineGrouperExample window headlessly by writing its private fields and clicking its
 * button. One test runs four steps on the same window, so each step keeps the values typed and
 * selected before it.
 */
package splg.examples.onlinegrouper;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.Test;

/** Runs from the project root, with the shipped definitions, under a display (xvfb-run). */
public class OnlineGrouperExampleTest {
	private final OnlineGrouperExample window = new OnlineGrouperExample();
	
	/**
	 * Reads a private field by reflection, so each name passed here must match a field name of the
	 * window exactly.
	 */
	private Object field(String name) throws Exception {
		Field f = OnlineGrouperExample.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(window);
	}
	
	private void type(String name, String text) throws Exception {
		((JTextField) field(name)).setText(text);
	}
	
	/**
	 * Clicks every button inside the content pane's first component, then returns whatever the
	 * output area holds afterwards, result or error text.
	 */
	private String pressGruppieren() throws Exception {
		Container input = (Container) window.getContentPane().getComponent(0);
		for (Component c : input.getComponents()) {
			if (c instanceof JButton) {
				((JButton) c).doClick();
			}
		}
		return ((JTextArea) field("output")).getText();
	}
	
	@Test
	public void groupsTypedCaseAndShowsError() throws Exception {
		JComboBox<?> bereich = (JComboBox<?>) field("bereich");
		assertEquals("Akut Reha Psy", bereich.getItemAt(0) + " " + bereich.getItemAt(1) + " " + bereich.getItemAt(2));
		String[] master = { "burnr", "plz", "fallid", "agey", "aged", "ggw", "ssw", "dmb" };
		for (int i = 0; i < master.length; i++) {
			type(master[i], "m" + i);
		}
		type("diagnose1", "I21.0");
		type("diagnose2", "J18.9");
		type("diagnose3", "I63.5");
		type("behandlung1", "37.22");
		type("behandlung2", "81.51");
		// Each GAF line starts with Quelle "---" and the eight typed master values m0 to m7, in
		// header order.
		String m = "---;m0;m1;m2;m3;m4;m5;m6;m7;";
		assertEquals("<GrouperOutput bereich=\"Akutsomatik\">\r\n\t<Leistungsgruppe>KAR1</Leistungsgruppe>\r\n"
				+ "\t<Leistungsgruppe>BP</Leistungsgruppe>\r\n\t<Leistungsgruppe>NEU1</Leistungsgruppe>\r\n"
				+ "\t<Leistungsgruppe>BEW1</Leistungsgruppe>\r\n</GrouperOutput>\r\n\r\n"
				+ "Quelle;BUR-Nr;PLZ;Fall-ID;Alter (Jahre);Alter (Tage);GGW;SSW;DMB;SPLG;Bezeichnung\r\n"
				+ m + "KAR1;Kardiologie\r\n" + m + "BP;Basispaket Chirurgie und Innere Medizin\r\n"
				+ m + "NEU1;Neurologie\r\n" + m + "BEW1;Chirurgie Bewegungsapparat\r\n", pressGruppieren());
		
		bereich.setSelectedItem("Psy");
		assertEquals("2026.1", ((JComboBox<?>) field("defversion")).getSelectedItem());
		type("diagnose1", "F32.1");
		assertEquals(true, pressGruppieren().contains("<GrouperOutput bereich=\"Psychiatrie\">\r\n\t<Leistungsgruppe>AFF"));
		
		type("diagnose1", "");
		// With no Hauptdiagnose the area shows the exception's toString instead of any output.
		assertEquals("java.lang.IllegalArgumentException: Keine Hauptdiagnose", pressGruppieren());
		
		((JComboBox<?>) field("defversion")).removeAllItems();
		// With the version list emptied the test expects a NullPointerException's text in the area
		// rather than a failing test.
		assertEquals("java.lang.NullPointerException", pressGruppieren());
	}
}
