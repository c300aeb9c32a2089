/**
 * Mutable pair of integer coordinates; both fields start at zero and are written directly.
 */
final class Point {
	int x, y;
}
