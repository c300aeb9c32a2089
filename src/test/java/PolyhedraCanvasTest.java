/*
 * Tests the polyhedra MIDlet's canvas by driving it with key codes through keyPressed and
 * keyRepeated, then painting frames onto an offscreen image and checking the RGB pixels. Each
 * paint fills a chosen background first and masks off alpha, so the assertions can count exact
 * 24-bit colours over the whole frame or inside a rectangle. Private canvas fields and the private
 * buildShape are reached by reflection to check levels, modes, timers and points that pixels
 * cannot show. The MIDlet is booted once in the headless emulator; only
 * startShowsCanvasWithPictureAndPoints and exitEndsMidlet use it, and the other tests build their
 * own canvas.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;

/**
 * Starts the real MIDlet in MicroEmulator's headless phone and drives its canvas as the platform
 * does: key codes in, paint on an offscreen image, pixels out.
 */
public class PolyhedraCanvasTest {
	/**
	 * Colours are plain 0xRRGGBB values, so they only compare equal to pixels after paint has
	 * stripped the alpha byte.
	 */
	private static final int PICTURE = 0x101830, BLACK = 0, WHITE = 0xFFFFFF;
	private static final int YELLOW = 0xFFFF00, TITLE = 0x747C09;

	/**
	 * Both are set once by startMidlet; shown stays null if no Main with a current screen appears
	 * in time.
	 */
	private static Main midlet;
	private static Displayable shown;

	@BeforeClass
	public static void startMidlet() throws Exception {
		Headless.main(new String[] {"--usesystemclassloader", "Main"});
		// Polls up to 200 times at 50 ms, about 10 seconds, because the emulator starts the MIDlet
		// asynchronously.
		for (int i = 0; i < 200 && shown == null; i++) {
			Thread.sleep(50);
			if (MIDletBridge.getCurrentMIDlet() instanceof Main) {
				midlet = (Main) MIDletBridge.getCurrentMIDlet();
				shown = Display.getDisplay(midlet).getCurrent();
			}
		}
	}

	/** Paints one frame over a background of the given colour and returns its pixels. */
	private static int[] paint(Canvas canvas, int under) {
		int w = canvas.getWidth(), h = canvas.getHeight();
		Image image = Image.createImage(w, h);
		Graphics g = image.getGraphics();
		g.setColor(under);
		g.fillRect(0, 0, w, h);
		((PolyhedraCanvas) canvas).paint(g);
		int[] px = new int[w * h];
		image.getRGB(px, 0, w, 0, 0, w, h);
		// getRGB returns ARGB, so masking to the low 24 bits lets pixels match the colour
		// constants whatever their alpha.
		for (int i = 0; i < px.length; i++) {
			px[i] &= 0xFFFFFF;
		}
		return px;
	}

	private static int count(int[] px, int rgb) {
		int n = 0;
		for (int p : px) {
			if (p == rgb) {
				n++;
			}
		}
		return n;
	}

	/** Counts the pixels of one colour inside a rectangle of the canvas. */
	private static int count(Canvas canvas, int[] px, int rgb, int x0, int y0, int x1, int y1) {
		int n = 0;
		for (int y = y0; y < y1; y++) {
			for (int x = x0; x < x1; x++) {
				// Pixels are row-major, so index y*width+x; the ranges are half-open, for example
				// x0=0, x1=w/2 covers the left half.
				if (px[y * canvas.getWidth() + x] == rgb) {
					n++;
				}
			}
		}
		return n;
	}

	/**
	 * intValue accepts any numeric field, so a double field is truncated toward zero.
	 */
	private static int field(Object o, String name) throws Exception {
		return ((Number) get(o, name)).intValue();
	}

	private static Object get(Object o, String name) throws Exception {
		return declared(name).get(o);
	}

	/**
	 * Each named field must accept a double, or setDouble throws and the test fails.
	 */
	private static void set(Object o, double value, String... names) throws Exception {
		for (String name : names) {
			declared(name).setDouble(o, value);
		}
	}

	private static Field declared(String name) throws Exception {
		// getDeclaredField finds only fields declared on PolyhedraCanvas itself, and setAccessible
		// opens private ones.
		Field f = PolyhedraCanvas.class.getDeclaredField(name);
		f.setAccessible(true);
		return f;
	}

	/** The coordinates of the points, one point a line. */
	private static String points(Vec3[] shape) {
		// Rendering points to text lets two shapes be compared by value with a single
		// assertEquals.
		StringBuilder s = new StringBuilder();
		for (Vec3 v : shape) {
			s.append(v.x).append(' ').append(v.y).append(' ').append(v.z).append('\n');
		}
		return s.toString();
	}

	/** The alpha of the picture's pixels; they all carry the same one. */
	private static int pictureAlpha(Canvas canvas) throws Exception {
		int[] pixels = (int[]) get(canvas, "imagePixels");
		for (int p : pixels) {
			// The unsigned shift takes the top byte as 0..255; an empty array would throw at
			// pixels[0].
			assertEquals(pixels[0] >>> 24, p >>> 24);
		}
		return pixels[0] >>> 24;
	}

	private static void press(Canvas canvas, int... keys) {
		for (int key : keys) {
			((PolyhedraCanvas) canvas).keyPressed(key);
		}
	}

	private static void hold(Canvas canvas, int key) {
		((PolyhedraCanvas) canvas).keyRepeated(key);
	}

	/** The yellow pixels of the settings line, the top rows of the screen. */
	private static int[] settingsLine(Canvas canvas) {
		int[] px = paint(canvas, BLACK);
		// Keeps the first width*20 entries, the top 20 rows, and reduces them to a yellow-or-not
		// mask so that only label layout is compared.
		int[] line = Arrays.copyOf(px, canvas.getWidth() * 20);
		for (int i = 0; i < line.length; i++) {
			line[i] = line[i] == YELLOW ? 1 : 0;
		}
		return line;
	}

	@Test
	public void startShowsCanvasWithPictureAndPoints() {
		assertTrue(shown instanceof PolyhedraCanvas);
		DeviceDisplay screen = DeviceFactory.getDevice().getDeviceDisplay();
		// The canvas must cover the emulator's full display, not just an area under a title or
		// softkeys.
		assertEquals(screen.getFullWidth(), shown.getWidth());
		assertEquals(screen.getFullHeight(), shown.getHeight());
		int[] px = paint((Canvas) shown, WHITE);
		int picture = count(px, PICTURE);
		assertTrue(picture > px.length / 2);
		// The picture colour fills over half the frame but not all of it, so something else is
		// drawn on top.
		assertTrue(picture < px.length);
	}

	/**
	 * MicroEmulator's drawRGB ignores the alpha byte, so the level is read from the pixels that
	 * paint hands to it.
	 */
	@Test
	public void backgroundKeys() throws Exception {
		Canvas canvas = new PolyhedraCanvas();
		int left = canvas.getKeyCode(Canvas.LEFT), right = canvas.getKeyCode(Canvas.RIGHT);
		int[] px = paint(canvas, WHITE);
		assertTrue(count(px, PICTURE) > px.length / 2);

		// One left press yields level 100 with fully transparent picture pixels; one right press
		// then yields 0 and opaque pixels.
		press(canvas, left);
		assertEquals(100, field(canvas, "bgLevel"));
		assertEquals(0, pictureAlpha(canvas));

		press(canvas, right);
		assertEquals(0, field(canvas, "bgLevel"));
		assertEquals(255, pictureAlpha(canvas));
		px = paint(canvas, WHITE);
		assertTrue(count(px, PICTURE) > px.length / 2);

		press(canvas, Canvas.KEY_NUM0);
		px = paint(canvas, WHITE);
		// Even over a white background, no picture pixels remain and black covers most of the
		// frame.
		assertEquals(0, count(px, PICTURE));
		assertTrue(count(px, BLACK) > px.length / 2);

		hold(canvas, right);
		hold(canvas, right);
		assertEquals(20, field(canvas, "bgLevel"));
		// Going from 20 to 10 shows that a held left key moves the level by 10.
		hold(canvas, left);
		assertEquals(10, field(canvas, "bgLevel"));
		assertEquals(90, pictureAlpha(canvas));
	}

	@Test
	public void colourAndPointKeys() throws Exception {
		Canvas canvas = new PolyhedraCanvas();
		press(canvas, Canvas.KEY_POUND, Canvas.KEY_NUM0);
		int[] px = paint(canvas, WHITE);
		int red = 0;
		for (int p : px) {
			// Counts non-black pixels with any red so that the next mode can be shown to have
			// none.
			if (p != BLACK && ((p >> 16) & 0xFF) > 0) {
				red++;
			}
		}
		assertTrue(red > 0);

		press(canvas, Canvas.KEY_NUM3);
		px = paint(canvas, WHITE);
		int lit = 0;
		for (int p : px) {
			// The background is white, which has full red, so red of zero in every pixel also
			// proves the frame covers every pixel.
			assertEquals(0, (p >> 16) & 0xFF);
			if (p != BLACK) {
				lit++;
			}
		}
		assertTrue(lit > 0);

		press(canvas, Canvas.KEY_NUM1, Canvas.KEY_NUM1);
		assertEquals(20, field(canvas, "colorMode"));

		press(canvas, Canvas.KEY_NUM3, Canvas.KEY_NUM3);
		// Non-black pixels measure how much the points cover, so three presses of 9 must enlarge
		// them compared with the earlier state.
		int small = px.length - count(paint(canvas, WHITE), BLACK);
		press(canvas, Canvas.KEY_NUM9, Canvas.KEY_NUM9, Canvas.KEY_NUM9);
		int large = px.length - count(paint(canvas, WHITE), BLACK);
		assertTrue(large > small);

		press(canvas, Canvas.KEY_NUM7, Canvas.KEY_NUM7, Canvas.KEY_NUM7, Canvas.KEY_NUM7,
				Canvas.KEY_NUM7);
		// Five presses of 7 reach size 1, and one more wraps the size to 20.
		assertEquals(1, field(canvas, "pointSize"));
		press(canvas, Canvas.KEY_NUM7);
		assertEquals(20, field(canvas, "pointSize"));
	}

	@Test
	public void labelsAndOtherKeys() throws Exception {
		Canvas canvas = new PolyhedraCanvas();
		int w = canvas.getWidth(), h = canvas.getHeight();
		press(canvas, Canvas.KEY_POUND);
		int[] px = paint(canvas, BLACK);
		assertEquals(0, count(px, YELLOW));
		assertEquals(0, count(px, TITLE));

		press(canvas, Canvas.KEY_STAR);
		px = paint(canvas, BLACK);
		// Yellow settings text lies in the top 20 rows of the left half, and all title pixels lie
		// in the bottom 20 rows of the right half.
		assertTrue(count(canvas, px, YELLOW, 0, 0, w / 2, 20) > 0);
		assertEquals(count(px, TITLE), count(canvas, px, TITLE, w / 2, h - 20, w, h));
		assertTrue(count(px, TITLE) > 0);

		int[] line = settingsLine(canvas);
		// Fire and pound each change the yellow settings line; pound is pressed twice so its
		// setting returns to its earlier value.
		press(canvas, canvas.getKeyCode(Canvas.FIRE));
		int[] after = settingsLine(canvas);
		assertFalse(Arrays.equals(line, after));
		press(canvas, Canvas.KEY_POUND);
		line = after;
		after = settingsLine(canvas);
		assertFalse(Arrays.equals(line, after));
		press(canvas, Canvas.KEY_POUND);

		int up = canvas.getKeyCode(Canvas.UP), down = canvas.getKeyCode(Canvas.DOWN);
		line = settingsLine(canvas);
		press(canvas, up, up);
		after = settingsLine(canvas);
		assertFalse(Arrays.equals(line, after));
		assertEquals(7000, field(canvas, "holdDuration"));
		press(canvas, down);
		assertFalse(Arrays.equals(after, settingsLine(canvas)));

		press(canvas, up, up, up, up, up, up, up);
		assertEquals(10000, field(canvas, "holdDuration"));
		// Presses wrap at both ends: above 10000 comes 500 and below 500 comes 10000.
		press(canvas, up);
		assertEquals(500, field(canvas, "holdDuration"));
		press(canvas, down);
		assertEquals(10000, field(canvas, "holdDuration"));
		hold(canvas, down);
		// A held key steps by 1000 and wraps the same way: 9000 to 10000 to 500, then 500 down to
		// 10000.
		assertEquals(9000, field(canvas, "holdDuration"));
		hold(canvas, up);
		hold(canvas, up);
		assertEquals(500, field(canvas, "holdDuration"));
		hold(canvas, down);
		assertEquals(10000, field(canvas, "holdDuration"));

		press(canvas, Canvas.KEY_STAR);
		px = paint(canvas, BLACK);
		assertEquals(0, count(px, YELLOW));
		assertEquals(0, count(px, TITLE));
	}

	@Test
	public void everyShapeIsWhole() throws Exception {
		PolyhedraCanvas canvas = new PolyhedraCanvas();
		// The shape array is reused across builds, so each build must overwrite every vertex.
		Method build = PolyhedraCanvas.class.getDeclaredMethod("buildShape", Vec3[].class);
		build.setAccessible(true);
		Vec3[] shape = new Vec3[field(canvas, "vertexCount")];
		for (int i = 0; i < shape.length; i++) {
			shape[i] = new Vec3();
		}
		Set<Integer> seen = new HashSet<Integer>();
		// Builds up to 2000 times until all 18 shape indices have appeared, since each build
		// chooses the index itself.
		for (int n = 0; n < 2000 && seen.size() < 18; n++) {
			build.invoke(canvas, (Object) shape);
			int index = field(canvas, "shapeIndex");
			seen.add(index);
			assertTrue("shape " + index, field(canvas, "vertexIndex") >= shape.length);
			Set<String> points = new HashSet<String>();
			for (Vec3 v : shape) {
				points.add(v.x + " " + v.y + " " + v.z);
			}
			// Points are compared as strings, so duplicates count once and a shape needs at least
			// 150 distinct points.
			assertTrue("shape " + index + ": " + points.size(), points.size() >= 150);
		}
		assertEquals(18, seen.size());
	}

	@Test
	public void morphRunsOnFastFrames() throws Exception {
		PolyhedraCanvas canvas = new PolyhedraCanvas();
		// Eleven down presses bring the hold to 500, the shortest hold, so the morph finishes
		// within the 8-second limit.
		for (int i = 0; i < 11; i++) {
			press(canvas, canvas.getKeyCode(Canvas.DOWN));
		}
		assertEquals(500, field(canvas, "holdDuration"));
		Graphics g = Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics();
		boolean between = false;
		long end = System.currentTimeMillis() + 8000;
		while (field(canvas, "morphPercent") < 100 && System.currentTimeMillis() < end) {
			canvas.paint(g);
			int percent = field(canvas, "morphPercent");
			// Records whether any frame caught the morph partway, between 0 and 100 percent.
			between |= percent > 0 && percent < 100;
		}
		assertTrue(between);
		assertEquals(100, field(canvas, "morphPercent"));

		// In the hold that follows, a fixed angle turns the points once, not again each frame.
		assertTrue(field(canvas, "holdTimer") > 0);
		set(canvas, 0, "spinXSpeed", "spinYSpeed", "spinZSpeed", "angleX", "angleZ");
		set(canvas, 1, "angleY");
		// The first paint applies the fixed angle; the second paint must leave the coordinates
		// unchanged.
		canvas.paint(g);
		Vec3[] shape = (Vec3[]) get(canvas, "currentShape");
		String before = points(shape);
		canvas.paint(g);
		assertEquals(before, points(shape));
	}

	@Test
	public void exitEndsMidlet() throws Exception {
		// destroyApp(true) ends the MIDlet; the loop then waits up to about 5 seconds for the
		// emulator to drop it.
		midlet.destroyApp(true);
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
			Thread.sleep(50);
		}
		assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
	}
}
