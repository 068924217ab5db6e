package itic.toolbox.sets;

/**
 * Two values, x and y, of any types. Its printed form shows both, e.g. "<a, b>".
 */
public class Pair<X, Y> {

	public X x;
	public Y y;

	public Pair() {
	}

	public Pair(X x, Y y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public String toString() {
		return "<" + x + ", " + y + ">";
	}
}
