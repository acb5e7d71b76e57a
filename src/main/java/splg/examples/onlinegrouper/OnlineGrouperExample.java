/*
 * Shows a Swing form for one case: master data, ten diagnosis codes and ten treatment codes. It
 * groups that case with a Grouper built from a definition folder picked in two combo boxes, then
 * prints the grouper's XML result followed by a GAF header and its lines. The combo boxes are
 * filled from the file system: area folders under a base directory, then version subfolders of the
 * chosen area. Changing the area reloads the versions. Each button press reads every field fresh,
 * and any exception replaces the output with its text.
 */
package splg.examples.onlinegrouper;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

import splg.data.falldaten.Falldaten;
import splg.data.falldaten.FalldatenBehandlung;
import splg.data.falldaten.FalldatenDiagnose;
import splg.data.fallzuteilung.Bereich;
import splg.definition.splgcatalog.SplgCatalog;
import splg.grouper.Grouper;
import splg.output.gaf.GafBuilder;
import splg.output.grouper.GrouperOutput;

public class OnlineGrouperExample extends JFrame {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Holds only area folder names that exist on disk; getBereich maps each of these strings to a
	 * Bereich, so a new entry needs a matching branch there.
	 */
	private JComboBox<String> bereich = new JComboBox<>();
	/**
	 * Holds subfolder names of the selected area; the chosen name is joined to base directory and
	 * area to locate the definition.
	 */
	private JComboBox<String> defversion = new JComboBox<>();
	private JTextField burnr = new JTextField(10);
	private JTextField plz = new JTextField(10);
	private JTextField fallid = new JTextField(10);
	private JTextField agey = new JTextField(10);
	private JTextField aged = new JTextField(10);
	private JTextField ggw = new JTextField(10);
	private JTextField ssw = new JTextField(10);
	private JTextField dmb = new JTextField(10);
	private JTextField diagnose1 = new JTextField(10);
	private JTextField diagnose2 = new JTextField(10);
	private JTextField diagnose3 = new JTextField(10);
	private JTextField diagnose4 = new JTextField(10);
	private JTextField diagnose5 = new JTextField(10);
	private JTextField diagnose6 = new JTextField(10);
	private JTextField diagnose7 = new JTextField(10);
	private JTextField diagnose8 = new JTextField(10);
	private JTextField diagnose9 = new JTextField(10);
	private JTextField diagnose10 = new JTextField(10);
	private JTextField behandlung1 = new JTextField(10);
	private JTextField behandlung2 = new JTextField(10);
	private JTextField behandlung3 = new JTextField(10);
	private JTextField behandlung4 = new JTextField(10);
	private JTextField behandlung5 = new JTextField(10);
	private JTextField behandlung6 = new JTextField(10);
	private JTextField behandlung7 = new JTextField(10);
	private JTextField behandlung8 = new JTextField(10);
	private JTextField behandlung9 = new JTextField(10);
	private JTextField behandlung10 = new JTextField(10);
	private JTextArea output = new JTextArea();
	
	public OnlineGrouperExample() {
		super("SPLG Online Grouper Example");
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		setSize(800, 800);
		setLocationRelativeTo(null);
		
		JPanel input = new JPanel();
		input.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		
		input.setLayout(new GridBagLayout());
		// addField takes (x, y), so row is passed as the grid column and col as the grid row; each
		// group of fields forms a vertical column. For example, Diagnose3 puts its label at gridx
		// 2, gridy 2 and its field at gridx 3, gridy 2.
		int row = 0;
		int col = 0;
		addField(input, row, col++, "Bereich", bereich);
		addField(input, row, col++, "Defversion", defversion);		
		addField(input, row, col++, "BUR-Nr", burnr);
		addField(input, row, col++, "PLZ", plz);
		addField(input, row, col++, "Fall-ID", fallid);
		addField(input, row, col++, "Alter (Jahre)", agey);
		addField(input, row, col++, "Alter (Tage)", aged);
		addField(input, row, col++, "GGW", ggw);
		addField(input, row, col++, "SSW", ssw);
		addField(input, row, col++, "DMB", dmb);
		
		// Adds two because each label and its field take two grid columns.
		row+=2;
		col=0;
		addField(input, row, col++, "Diagnose1", diagnose1);
		addField(input, row, col++, "Diagnose2", diagnose2);
		addField(input, row, col++, "Diagnose3", diagnose3);
		addField(input, row, col++, "Diagnose4", diagnose4);
		addField(input, row, col++, "Diagnose5", diagnose5);
		addField(input, row, col++, "Diagnose6", diagnose6);
		addField(input, row, col++, "Diagnose7", diagnose7);
		addField(input, row, col++, "Diagnose8", diagnose8);
		addField(input, row, col++, "Diagnose9", diagnose9);
		addField(input, row, col++, "Diagnose10", diagnose10);
		
		row+=2;
		col=0;
		addField(input, row, col++, "Behandlung1", behandlung1);
		addField(input, row, col++, "Behandlung2", behandlung2);
		addField(input, row, col++, "Behandlung3", behandlung3);
		addField(input, row, col++, "Behandlung4", behandlung4);
		addField(input, row, col++, "Behandlung5", behandlung5);
		addField(input, row, col++, "Behandlung6", behandlung6);
		addField(input, row, col++, "Behandlung7", behandlung7);
		addField(input, row, col++, "Behandlung8", behandlung8);
		addField(input, row, col++, "Behandlung9", behandlung9);
		addField(input, row, col++, "Behandlung10", behandlung10);
		
		JButton group = new JButton("Gruppieren");
		// col is 10 after the last treatment, so the button sits at gridx 0, gridy 10, below the
		// first column; with a null label it takes one cell.
		addField(input, 0, col++, null, group);
		group.addActionListener(e->group());
		
		// Areas are filled first because updateDefversions reads the selected area.
		updateBereiche(bereich);
		updateDefversions(defversion, bereich);
		
		// Registered after the initial fill, so that fill does not trigger an extra version
		// reload.
		bereich.addActionListener(e->updateDefversions(defversion, bereich));		
		
		getContentPane().add(input, BorderLayout.NORTH);
		JScrollPane sp = new JScrollPane(output, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		getContentPane().add(sp, BorderLayout.CENTER);
		
	}
	
	private void group() {
		output.setText("");
		try {
			File basedir = getBaseDir();
			// Definition folder is base/area/version; if either combo box is empty the null child
			// makes the File constructor throw, which the catch below shows as text.
			File def = new File(new File(basedir, (String) bereich.getSelectedItem()), (String) defversion.getSelectedItem());
			// try-with-resources closes the Grouper after each run, also when grouping or output
			// building throws.
			try (Grouper g = Grouper.create(getBereich(bereich), def, "")) {
				Falldaten falldaten = new Falldaten();
				
				//set masterdata
				falldaten.burnr = burnr.getText();
				falldaten.plz = plz.getText();
				falldaten.fallid = fallid.getText();
				falldaten.agey = agey.getText();
				falldaten.aged = aged.getText();
				falldaten.ggw = ggw.getText();
				falldaten.ssw = ssw.getText();
				falldaten.dmb = dmb.getText();
				
				//add diagnosis
				addDiagnose(falldaten, 0, diagnose1.getText());
				addDiagnose(falldaten, 1, diagnose2.getText());
				addDiagnose(falldaten, 2, diagnose3.getText());
				addDiagnose(falldaten, 3, diagnose4.getText());
				addDiagnose(falldaten, 4, diagnose5.getText());
				addDiagnose(falldaten, 5, diagnose6.getText());
				addDiagnose(falldaten, 6, diagnose7.getText());
				addDiagnose(falldaten, 7, diagnose8.getText());
				addDiagnose(falldaten, 8, diagnose9.getText());
				addDiagnose(falldaten, 9, diagnose10.getText());
				
				//add behandlungen
				addBehandlung(falldaten, 0, behandlung1.getText());
				addBehandlung(falldaten, 1, behandlung2.getText());
				addBehandlung(falldaten, 2, behandlung3.getText());
				addBehandlung(falldaten, 3, behandlung4.getText());
				addBehandlung(falldaten, 4, behandlung5.getText());
				addBehandlung(falldaten, 5, behandlung6.getText());
				addBehandlung(falldaten, 6, behandlung7.getText());
				addBehandlung(falldaten, 7, behandlung8.getText());
				addBehandlung(falldaten, 8, behandlung9.getText());
				addBehandlung(falldaten, 9, behandlung10.getText());
				
				GrouperOutput go = g.group(falldaten);
				StringBuilder sb = new StringBuilder();
				// Lines are separated with CRLF; a blank line splits the XML from the GAF block.
				sb.append(go.toXML()).append("\r\n").append("\r\n");
				
				// Takes the first entry named catalog_* in listFiles order, which the platform
				// does not sort; catdir stays null if none matches.
				File catdir = null;
				for (File fcat : def.listFiles()) {
					if (fcat.getName().startsWith("catalog_")) {
						catdir = fcat;
						break;
					}
				}
				
				GafBuilder gb = GafBuilder.getBasicBuilder(SplgCatalog.load(catdir));
				sb.append(gb.getHeader()).append("\r\n");
				
				String[] lines = gb.getLines("---", falldaten, go);
				for (String line : lines) {
					sb.append(line).append("\r\n");
				}
				
				output.setText(sb.toString());
			}
		} catch (Exception e) {
			// toString gives the exception class plus its message, so the user sees the failure
			// type.
			output.setText(e.toString());
		}
	}
	
	/**
	 * Wraps one code with its rank and appends it to the case's diagnosis list.
	 */
	private void addDiagnose(Falldaten daten, int rang, String code) {
		FalldatenDiagnose d = new FalldatenDiagnose();
		d.rang = rang;
		d.code = code;
		daten.diagnosen.add(d);
	}
	
	/**
	 * Same as addDiagnose, for the treatment list.
	 */
	private void addBehandlung(Falldaten daten, int rang, String code) {
		FalldatenBehandlung b = new FalldatenBehandlung();
		b.rang = rang;
		b.code = code;
		daten.behandlungen.add(b);
	}
	
	/**
	 * Paths are relative to the working directory; the fallback is returned without checking that
	 * it exists.
	 */
	private File getBaseDir() {
		File basedir = new File("07_Definitions/Release");
		if (basedir.exists()) {
			return basedir;
		}
		
		return new File("4_lib");
	}
	
	/**
	 * Rebuilds the area list, keeping the earlier choice where possible.
	 */
	private void updateBereiche(JComboBox<String> bereiche) {
		String bereichsel = (String) bereiche.getSelectedItem();
		bereiche.removeAllItems();
		// Adds only areas whose folder exists, always in the order Akut, Reha, Psy.
		if (new File(getBaseDir(), "Akut").exists()) {
			bereiche.addItem("Akut");
		}
		if (new File(getBaseDir(), "Reha").exists()) {
			bereiche.addItem("Reha");
		}
		if (new File(getBaseDir(), "Psy").exists()) {
			bereiche.addItem("Psy");
		}
		
		// On the first call nothing was selected, so the first item is chosen if any exist.
		if (bereichsel != null) {
			bereiche.setSelectedItem(bereichsel);
		} else {
			if (bereiche.getItemCount() > 0) {
				bereiche.setSelectedIndex(0);
			}
		}
	}
	
	/**
	 * Rebuilds the version list for the selected area; it stays empty if no area is selected or
	 * its folder is missing.
	 */
	private void updateDefversions(JComboBox<String> defversionen, JComboBox<String> bereiche) {
		String defsel = (String) defversionen.getSelectedItem();
		defversionen.removeAllItems();
		
		if (bereiche.getSelectedItem() != null) {
			File basedir = getBaseDir();
			File d = new File(basedir, (String) bereiche.getSelectedItem());
			if (d.exists()) {
				List<String> versions = new ArrayList<>();
				// Only directories count as versions; plain files in the area folder are skipped.
				for (File c : d.listFiles()) {
					if (c.isDirectory()) {
						versions.add(c.getName());
					}
				}
				// newest version first
				Collections.sort(versions);
				Collections.reverse(versions);
				for (String v : versions) {
					defversionen.addItem(v);
				}
				
				// Tries to keep the version chosen before the reload, so switching areas keeps the
				// same name if the new area has it.
				if (defsel != null) {
					defversionen.setSelectedItem(defsel);
				} else {
					if (defversionen.getItemCount() > 0) {
						defversionen.setSelectedIndex(0);
					}
				}
			}
		}
	}
	
	/**
	 * x is the grid column and y the grid row; a non-null label takes column x and the component
	 * x+1, and a null label puts the component at x.
	 */
	private void addField(JPanel cont, int x, int y, String label, JComponent comp) {
		if (label != null) {
			GridBagConstraints cons = new GridBagConstraints();
			cons.gridx = x;
			cons.gridy = y;
			cons.anchor = GridBagConstraints.WEST;
			cons.insets = new Insets(3, 5, 3, 5);
			cont.add(new JLabel(label), cons);
			x++;
		}
		
		GridBagConstraints cons = new GridBagConstraints();
		cons.gridx = x;
		cons.gridy = y;
		cons.anchor = GridBagConstraints.WEST;
		cons.insets = new Insets(3, 5, 3, 5);
		cont.add(comp, cons);
	}	
	
	/**
	 * Maps the folder name shown in the combo box to a Bereich; a null or unmatched name throws,
	 * which group() shows as output text.
	 */
	private Bereich getBereich(JComboBox<String> bereiche) {
		String bereich = (String) bereiche.getSelectedItem();
		if (bereich == null) {
			throw new IllegalStateException("Invalid bereich");
		}
		if (bereich.equals("Akut")) {
			return Bereich.Akutsomatik;
		}
		if (bereich.equals("Reha")) {
			return Bereich.Rehabilitation;
		}
		if (bereich.equals("Psy")) {
			return Bereich.Psychiatrie;
		}
		throw new IllegalStateException("Unknown bereich");
	}
	
	/**
	 * The look and feel is set before the frame is built, so its components use the system style.
	 */
	public static void main(String[] args) throws Exception {
		UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		new OnlineGrouperExample().setVisible(true);
	}
}
