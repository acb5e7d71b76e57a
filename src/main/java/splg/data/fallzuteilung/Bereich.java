/*
 * The three areas a Grouper is created for; toXML writes the constant name.
 */
package splg.data.fallzuteilung;

public enum Bereich {
	Akutsomatik, Rehabilitation, Psychiatrie
}
