package splg.grouper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import splg.data.falldaten.Falldaten;
import splg.data.falldaten.FalldatenBehandlung;
import splg.data.falldaten.FalldatenDiagnose;
import splg.data.fallzuteilung.Bereich;
import splg.output.grouper.GrouperOutput;

/**
 * Assigns each code of a case the Leistungsgruppe of the first rule of definition.csv (lines
 * "Leistungsgruppe;Codeanfang") whose Codeanfang the code starts with; an empty Codeanfang matches
 * every code.
 */
public class Grouper implements AutoCloseable {
	private final Bereich bereich;
	private final List<String[]> rules = new ArrayList<>();
	
	private Grouper(Bereich bereich) {
		this.bereich = bereich;
	}
	
	/**
	 * Reads definition.csv of the given version folder. The third argument is accepted and not used.
	 */
	public static Grouper create(Bereich bereich, File definition, String options) throws IOException {
		Grouper g = new Grouper(bereich);
		for (String line : Files.readAllLines(new File(definition, "definition.csv").toPath())) {
			if (!line.isEmpty()) {
				g.rules.add(line.split(";", 2));
			}
		}
		return g;
	}
	
	public GrouperOutput group(Falldaten falldaten) {
		List<String> codes = new ArrayList<>();
		boolean hauptdiagnose = false;
		for (FalldatenDiagnose d : falldaten.diagnosen) {
			if (d.rang == 0 && !d.code.isBlank()) {
				hauptdiagnose = true;
			}
			codes.add(d.code);
		}
		if (!hauptdiagnose) {
			throw new IllegalArgumentException("Keine Hauptdiagnose");
		}
		for (FalldatenBehandlung b : falldaten.behandlungen) {
			codes.add(b.code);
		}
		
		// each Leistungsgruppe once, in the order first found
		Set<String> gruppen = new LinkedHashSet<>();
		for (String code : codes) {
			if (code.isBlank()) {
				continue;
			}
			for (String[] rule : rules) {
				if (code.startsWith(rule[1])) {
					gruppen.add(rule[0]);
					break;
				}
			}
		}
		return new GrouperOutput(bereich, new ArrayList<>(gruppen));
	}
	
	@Override
	public void close() {
	}
}
