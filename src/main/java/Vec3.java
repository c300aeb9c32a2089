/**
 * Mutable triple of double components, each zero until assigned, with no methods.
 */
final class Vec3 {
	double x, y, z;
}
