package splg.definition.splgcatalog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

/**
 * The Bezeichnungen of the Leistungsgruppen, read from splg.csv (lines
 * "Leistungsgruppe;Bezeichnung").
 */
public class SplgCatalog {
	private final Map<String, String> bezeichnungen = new HashMap<>();
	
	public static SplgCatalog load(File catdir) throws IOException {
		SplgCatalog c = new SplgCatalog();
		for (String line : Files.readAllLines(new File(catdir, "splg.csv").toPath())) {
			String[] parts = line.split(";", 2);
			if (parts.length == 2) {
				c.bezeichnungen.put(parts[0], parts[1]);
			}
		}
		return c;
	}
	
	/** Returns null where the catalog lacks the Leistungsgruppe. */
	public String getBezeichnung(String leistungsgruppe) {
		return bezeichnungen.get(leistungsgruppe);
	}
}
