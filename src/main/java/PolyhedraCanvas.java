/*
 * Animates a point cloud of 240 vertices that morphs between randomly chosen 3D shapes, spins,
 * drifts and bounces on a full-screen MIDP canvas. Each paint call draws the background, advances
 * time-based state, rotates and projects every vertex into a coloured square, then calls repaint
 * to schedule the next frame. buildShape fills either fromShape or toShape with a shape, and
 * interpolateShapes blends the two into currentShape by morphPercent. paint rotates currentShape
 * in place, so that array must be rebuilt from the other two before each frame. Key handlers only
 * adjust settings that paint reads on the next frame.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final public class PolyhedraCanvas extends Canvas {
	/**
	 * Position of the shape centre in model units. depth shifts vertices along z before projection
	 * and stays within about -10..4 by bouncing.
	 */
	private double offsetX = 0.0, offsetY = 0.0, depth = 0.0;
	/**
	 * Pixels per model unit, set from the screen size in the constructor.
	 */
	private int scaleX, scaleY;

	private int centerX = 0, centerY = 0, width, height;
	
    /**
     * Linear speeds are model units per millisecond, because they are multiplied by dt in ms. Spin
     * speeds are multiplied by dt·π/1000, so 0.14 turns the shape 0.14π radians per second.
     */
    private double depthSpeed = 1 / 1e3,
				   speedX = 0.5 / 1e3,
				   speedY = 0.6 / 1e3,
				   spinYSpeed = 0.14,
				   spinXSpeed = 0.17,
				   spinZSpeed = 0.00,
				   angleX, angleY, angleZ, morphPercent;

    /**
     * frameDelay caps the per-frame time step. holdDuration and holdTimer are in ms, and bgLevel
     * runs 0..100. vertexIndex is the next free slot, shared by the add* helpers and reset by
     * buildShape.
     */
    private int frameDelay = 200, colorMode=0, bgLevel=0,
				vertexIndex = 0,
				vertexCount = 240,
				pointSize = 3, holdDuration = 6000,
				imageWidth, imageHeight, holdTimer = 0;
    /**
     * ARGB copy of the background image, whose alpha byte is rewritten by applyBgAlpha. It stays
     * null when no image loads.
     */
    private int[]  imagePixels;
	/**
	 * growing tells whether morphPercent is rising toward toShape or falling toward fromShape.
	 */
	private boolean move3D = true, useImage = true,
				showLabels = false, growing, randomColor = true;

    /**
     * shapeIndex holds the last shape built, whichever array it went into.
     */
    private byte shapeIndex, shapeCount = 18; //shape indices 0..17
    private long lastTime;
    private Image image;
	/**
	 * Each array holds vertexCount slots. fromShape and toShape are the morph endpoints, and
	 * currentShape is rewritten every frame.
	 */
	private Vec3[] fromShape, toShape, currentShape;
    private Random random = new Random();
	private String title;

	public PolyhedraCanvas() {
		setFullScreenMode(true);
		width  = getWidth();
		height = getHeight();
		// The title text is built from a byte array and drawn only while labels are shown.
		title = new String(new byte[]{98, 121, 32, 112, 105, 120, 101, 108, 102, 111, 120});
		// The three arrays start with placeholder objects so interpolateShapes can run before both
		// endpoints hold real shapes.
		fromShape = new Vec3[vertexCount];
		toShape = new Vec3[vertexCount];
		currentShape = new Vec3[vertexCount];
		for (int index = 0; index < vertexCount; index++) {
			fromShape[index] = new Vec3();
			toShape[index] = new Vec3();
			currentShape[index] = new Vec3();
		}

		// Tries a PNG resource first, then a JPEG. If both fail, useImage is cleared and
		// imagePixels stays null.
		try {
			image = Image.createImage("/1.png");
		} catch (IOException ex) {
			try {
				image = Image.createImage("/1.jpg");
			} catch (IOException ex2) {
				useImage = false;
			}
		}
		if (useImage) {
			imageWidth = image.getWidth();
			imageHeight = image.getHeight();
			imagePixels = new int[imageWidth * imageHeight];
			// The pixels are read once so drawRGB can later draw them with the alpha set by
			// applyBgAlpha.
			image.getRGB(imagePixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
		}

		centerX = width / 2;
		centerY = height / 2;
		// A 240-pixel-wide screen gives scaleX = 240 / 6 = 40 pixels per unit, and a
		// 320-pixel-high one gives scaleY = 320 / 8 = 40.
		scaleX = width / (2 * 3);
		scaleY = height / (2 * 4);

		// randomInt(190) returns 0..189, so the step cap falls between 10 and 199 ms.
		frameDelay = randomInt(190) + 10;
		lastTime = System.currentTimeMillis();

		// Only fromShape is built here. On the first paint growing is false and morphPercent is 0,
		// so the falling branch bottoms out at once and builds toShape while fromShape is still
		// the one shown.
		buildShape(fromShape);
		interpolateShapes();
	}

	protected final void paint(Graphics gx) {

		// With bgLevel 0 the image is drawn opaque. Otherwise its pixels carry the alpha chosen by
		// applyBgAlpha and blend over what the graphics context already holds.
		if (useImage && image != null) {
			if (bgLevel == 0) {
				gx.drawImage(image, 0, 0, Graphics.TOP | Graphics.LEFT);
			} else {
				gx.drawRGB(imagePixels, 0, imageWidth, 0, 0, imageWidth, imageHeight, true);
			}
		} else {
			if (bgLevel == 0) {
				gx.setColor(0);
				gx.fillRect(0, 0, width, height);
			} else {
				// A fresh screen-sized buffer of black pixels is made each frame. Only its alpha
				// byte is set.
				int[] imgData = new int[width * height];
				for (int i = 0; i < imgData.length; i++) {
					// Alpha is 100 - bgLevel on a 0..255 scale. bgLevel 50 gives alpha 50, about
					// 20% black over the previous content, and bgLevel 100 gives alpha 0, which
					// draws nothing.
					imgData[i] = (100 - bgLevel) << 24;
				}
				gx.drawRGB(imgData, 0, width, 0, 0, width, height, true);
			}
		}

		long currentTime = System.currentTimeMillis();
		// dt is the elapsed time in ms since the last paint. Capping it at frameDelay stops a long
		// pause from making the shape jump.
		double dt = currentTime - lastTime;
		if (dt > frameDelay) {
			dt = frameDelay;
		}
		// lastTime is read again rather than reusing currentTime, so time spent here until this call
		// is not counted.
		lastTime = System.currentTimeMillis();

		// While holding, the morph stays still. interpolateShapes still runs because the rotation
		// loop below overwrote currentShape last frame.
		if (holdTimer > 0){
			// Wait for hold to finish.
			holdTimer -= dt;
			interpolateShapes();
		} else {
			// Morph vertices
			if (growing) {
				// morphPercent gains dt / 15 per frame, so a full morph takes 1.5 s of frame time
				// however fast the frames come.
				morphPercent += dt / 15;
				// At 100 currentShape equals toShape, so replacing fromShape now is not visible.
				// The next morph then runs back toward the new fromShape.
				if (morphPercent >= 100) {
					morphPercent = 100;
					growing = false;
					holdTimer = holdDuration;
					buildShape(fromShape);
				}
			} else {
				morphPercent -= dt / 15;
				// At 0 only fromShape shows, so toShape can be replaced unseen. The two endpoints
				// take turns being rebuilt.
				if (morphPercent < 0) {
					morphPercent = 0;
					growing = true;
					holdTimer = holdDuration;
					buildShape(toShape);
				}
			}
			interpolateShapes();
		}

		// Increase the angles according to the elapsed time.
		angleX += dt * Math.PI * spinXSpeed / 1e3;
		angleY += dt * Math.PI * spinYSpeed / 1e3;
		angleZ -= dt * Math.PI * spinZSpeed / 1e3;

		// Move the center to the right.
		offsetX += speedX * dt;
		// The horizontal limit shrinks as depth grows, because nearer points project wider. At
		// depth 4 the limit is 3.5 - 1.6 = 1.9, and at depth -10 it is 7.5. In 2D mode a fixed
		// 2.75 limit also applies, whichever is hit first.
		if (offsetX > 3.5 - (depth / 2.5)
				|| (offsetX > 2.75 && !move3D)) {
			// We're at the right side. Bounce to the left.
			speedX = -Math.abs(speedX);
			// Choose a random spin.
			spinYSpeed = -Math.abs(0.3 + random.nextDouble() / 7.0);
		}
		if (offsetX < -3.5 + (depth / 2.5)
				|| (offsetX < -2.75 && !move3D)) {
			// We're at the left side. Bounce to the right.
			speedX = Math.abs(speedX);
			// Choose a random spin.
			spinYSpeed = Math.abs(0.3 + random.nextDouble() / 7.0);
		}
		// Move the center up or down.
		offsetY += speedY * dt;
		// The vertical limit uses depth / 3. At depth 0 the centre bounces at ±3.0, or at ±1.8 in
		// 2D mode.
		if (offsetY > 3.0 - (depth / 3.0)
				|| (offsetY > 1.8 && !move3D)) {
			// We're at the bottom. Bounce up.
			speedY = -Math.abs(speedY);
			// Choose a random spin.
			spinXSpeed = -Math.abs(0.3 + random.nextDouble() / 7.0);
		}
		if (offsetY < -3.0 + (depth / 3.0)
				|| (offsetY < -1.8 && !move3D)) {
			// We're at the top. Bounce down.
			speedY = Math.abs(speedY);
			// Choose a random spin.
			spinXSpeed = Math.abs(0.3 + random.nextDouble() / 7.0);
		}

		// With move3D off, depth keeps whatever value it had when the mode was switched.
		if (move3D) {	// Move inward/outward.
			depth += depthSpeed * dt;
			// Here both spins get new magnitudes in 0.25..0.583 and a sign tied to the depth
			// direction.
			if (depth > 4.0) {
				// We're too close. Move outward.
				depthSpeed = -Math.abs(depthSpeed);
				// Choose a random spin.
				spinXSpeed = -Math.abs(0.25 + random.nextDouble() / 3.0);
				spinYSpeed = -Math.abs(0.25 + random.nextDouble() / 3.0);
			}
			if (depth < -10.0) {
				// We're too far. Move inward.
				depthSpeed = Math.abs(depthSpeed);
				// Choose a random spin.
				spinXSpeed = Math.abs(0.25 + random.nextDouble() / 3.0);
				spinYSpeed = Math.abs(0.25 + random.nextDouble() / 3.0);
			}
		}

		// Rotations are written back into currentShape. interpolateShapes restores the unrotated
		// positions first in every frame, so the points turn by the accumulated angle once.
		for (int i = 0; i < vertexCount; i++) {
			// The vertex is rotated in place. Rotations are applied in X, Y, Z order, each on the
			// result of the previous one.
			Vec3 currentVertex = currentShape[i];
			// The temporary v holds all three new coordinates, so each rotation reads only the old
			// values before writing back.
			final Vec3 v = new Vec3();
			double sina, cosa;

			//Rotate around X axis.
			if (angleX != 0.0) {
				// Standard rotation about the X axis. x is unchanged, and y and z turn by angleX.
				sina = Math.sin(angleX);
				cosa = Math.cos(angleX);
				v.x = currentVertex.x;
				v.y = currentVertex.y * cosa - currentVertex.z * sina;
				v.z = currentVertex.y * sina + currentVertex.z * cosa;
				currentVertex.x = v.x;
				currentVertex.y = v.y;
				currentVertex.z = v.z;
			}

			// Rotate around the Y axis.
			if (angleY != 0.0) {
				sina = Math.sin(angleY);
				cosa = Math.cos(angleY);
				v.x = currentVertex.x * cosa + currentVertex.z * sina;
				v.y = currentVertex.y;
				v.z = -currentVertex.x * sina + currentVertex.z * cosa;
				currentVertex.x = v.x;
				currentVertex.y = v.y;
				currentVertex.z = v.z;
			}

			// Rotate around the Z axis.
			if (angleZ != 0.0) {
				sina = Math.sin(angleZ);
				cosa = Math.cos(angleZ);
				v.x = currentVertex.x * cosa - currentVertex.y * sina;
				v.y = currentVertex.x * sina + currentVertex.y * cosa;
				v.z = currentVertex.z;
				currentVertex.x = v.x;
				currentVertex.y = v.y;
				currentVertex.z = v.z;
			}

			// The final position is copied into v so it holds the rotated point even when every
			// angle is zero and no rotation block ran.
			v.x = currentVertex.x;
			v.y = currentVertex.y;
			v.z = currentVertex.z;

			// Brightness depends on the depth of the vertex.
			int c = toInt(255 - ((1.732 - v.z) * 52));
			int vertexColor = 0;

			// Modes 0..20 match the wrap range in the key handlers and randomInt(21). Modes 7 and
			// 14 ignore depth. In modes 18..20, 128 - c goes negative for bright points and rgb
			// clamps it to 0.
			switch(colorMode){
				case 0: vertexColor = rgb(c, c, c);
					break;

				case 1: vertexColor = rgb(0, c, c);
					break;

				case 2: vertexColor = rgb(c, 0, c);
					break;

				case 3: vertexColor = rgb(c, c, 0);
					break;

				case 4: vertexColor = rgb(0, 0, c);
					break;

				case 5: vertexColor = rgb(0, c, 0);
					break;

				case 6: vertexColor = rgb(c, 0, 0);
					break;

				case 7: vertexColor = rgb(0, 0, 0);
					break;

				case 8: vertexColor = rgb(255, c, c);
					break;

				case 9: vertexColor = rgb(c, 255, c);
					break;

				case 10:vertexColor = rgb(c, c, 255);
					break;

				case 11: vertexColor = rgb(255,255,c);
					break;

				case 12: vertexColor = rgb(255,c,255);
					break;

				case 13: vertexColor = rgb(c,255,255);
					break;

				case 14: vertexColor = rgb(255, 255, 255);
					break;

				case 15: vertexColor = rgb(c+128, c, c);
					break;

				case 16: vertexColor = rgb(c, c+128, c);
					break;

				case 17: vertexColor = rgb(c, c, c+128);
					break;

				case 18: vertexColor = rgb(128-c, c, c);
					break;

				case 19: vertexColor = rgb(c, 128-c, c);
					break;

				case 20: vertexColor = rgb(c, c, 128-c);
					break;
			}

			// Produce the projection.
			double z = 1.0 - (v.z + depth) / 10.0;
			double    x, y;
			// A zero divisor would give infinities. Such a point is drawn at the top-left corner
			// instead.
			if (z == 0.0) {
				x = y = 0;
			} else {
				x = round((v.x + offsetX) / z * scaleX) + centerX;
				y = round((v.y + offsetY) / z * scaleY) + centerY;
			}

			gx.setColor(vertexColor);
			// Each vertex is a filled square of pointSize pixels with its top-left corner at the
			// projected point.
			gx.fillRect((int)x, (int)y, pointSize, pointSize);
        }

		if(showLabels){
			gx.setColor(0xFFFF00);
			StringBuffer str = new StringBuffer();
			str.append("a=");
			str.append(Integer.toString(bgLevel));
			str.append(", ");
			str.append("t=");
			// Integer division shows whole seconds, so 6500 ms appears as 6.
			str.append(Integer.toString(holdDuration/1000));
			str.append(move3D ? ", 3D Move" : ", 2D Move");
			str.append(randomColor ? ", R" : "");

			gx.drawString(str.toString(), 0, 0, Graphics.TOP | Graphics.LEFT);
			gx.setColor(0x747C09);
			gx.drawString(title, width, height, Graphics.RIGHT | Graphics.BOTTOM);
		}

		if(randomColor){
			// randomInt(100) < 2 is true for 2 of 100 values, so about one frame in fifty picks a
			// new colour mode.
			if(randomInt(100) < 2){
				colorMode = randomInt(21);
			}
		}

		// Requesting another repaint from inside paint keeps the animation running. All motion and
		// morph state advances only in this method.
		repaint();
	}


	protected final void keyPressed(int keyCode){

		// Game actions are tested before the raw key codes. If a device maps a number key to a
		// game action, the game-action branch handles it.
		int gameAction = getGameAction(keyCode);

		if(gameAction == LEFT){
			--bgLevel;
			// bgLevel wraps within 0..100, and the pixel alpha is rewritten right away.
			if(bgLevel < 0) bgLevel = 100;

			applyBgAlpha();
			return;

		} else if(gameAction == RIGHT){
			++bgLevel;
			if(bgLevel > 100) bgLevel = 0;

			applyBgAlpha();
			return;


		} else if(gameAction == UP){
			// Hold time steps by 500 ms and wraps within 500..10000. A change applies from the
			// next hold, because a running holdTimer is not touched.
			holdDuration += 500;
			if(holdDuration > 10000){
				holdDuration = 500;
			}
			return;

		} else if(gameAction == DOWN){
			holdDuration -= 500;
			if(holdDuration < 500){
				holdDuration = 10000;
			}
			return;


		} else if(keyCode == KEY_NUM1){
			--colorMode;
			if(colorMode < 0){
				colorMode = 20;
			}
			return;

		} else if(keyCode == KEY_NUM3){
			++colorMode;
			if(colorMode > 20){
				colorMode = 0;
			}
			return;


		} else if(keyCode == KEY_NUM7){
			--pointSize;
			// pointSize stays within 1..20, and stepping below 1 wraps to 20.
			if(pointSize <= 0){
				pointSize = 20;
			}
			return;

		} else if(keyCode == KEY_NUM9){
			++pointSize;
			if(pointSize > 20){
				pointSize = 1;
			}
			return;


		} else if(keyCode == KEY_STAR){
			showLabels = !showLabels;
			return;

		} else if(gameAction == FIRE){
			move3D = !move3D;
			return;

		} else if(keyCode == KEY_POUND){
			randomColor = !randomColor;
			return;

		} else if(keyCode == KEY_NUM0){
			// Turning this on has no effect when no image was loaded, because paint also requires
			// image != null.
			useImage = !useImage;
			return;

		}
	}


	/**
	 * Auto-repeat uses larger steps and covers only the stepped settings, so toggles do not flip
	 * back and forth while a key is held. Wrapping jumps to the opposite end instead of carrying
	 * the remainder: bgLevel 5 - 10 = -5 becomes 100.
	 */
	protected final void keyRepeated(int keyCode){

		int gameAction = getGameAction(keyCode);

		if(gameAction == LEFT){
			bgLevel -= 10;
			if(bgLevel < 0) bgLevel = 100;

			applyBgAlpha();
			return;

		} else if(gameAction == RIGHT){
			bgLevel += 10;
			if(bgLevel > 100) bgLevel = 0;

			applyBgAlpha();
			return;


		} else if(gameAction == UP){
			holdDuration += 1000;
			if(holdDuration > 10000){
				holdDuration = 500;
			}
			return;

		} else if(gameAction == DOWN){
			holdDuration -= 1000;
			if(holdDuration < 500){
				holdDuration = 10000;
			}
			return;


		} else if(keyCode == KEY_NUM1){
			colorMode -= 2;
			if(colorMode < 0){
				colorMode = 20;
			}
			return;

		} else if(keyCode == KEY_NUM3){
			// From 19 or 20, adding 2 overshoots 20 and resets to 0.
			colorMode += 2;
			if(colorMode > 20){
				colorMode = 0;
			}
			return;


		} else if(keyCode == KEY_NUM7){
			// From 1 or 2, subtracting 2 reaches 0 or below and resets to 20.
			pointSize -= 2;
			if(pointSize <= 0){
				pointSize = 20;
			}
			return;

		} else if(keyCode == KEY_NUM9){
			pointSize += 2;
			if(pointSize > 20){
				pointSize = 1;
			}
			return;
		}
	}

	/**
	 * Every pixel's alpha byte is replaced and its RGB kept. The old alpha is masked off first, so
	 * repeated calls do not compound. bgLevel 30 gives alpha 70, and bgLevel 0 gives fully opaque.
	 */
	private void applyBgAlpha() {
		if (imagePixels == null) {
			return;
		}
		int alpha = (bgLevel == 0) ? 255 : (100 - bgLevel);
		for (int i = 0; i < imagePixels.length; i++) {
			imagePixels[i] = (alpha << 24) | (imagePixels[i] & 0x00FFFFFF);
		}
	}

	/**
	 * Each call makes a new object, so every slot filled this way owns its own vertex.
	 */
	private static Vec3 vertex(double X, double Y, double Z) {
		Vec3 v = new Vec3();
		v.x = X;
		v.y = Y;
		v.z = Z;
		return v;
	}

	// Stores the vertex at the next free slot; vertices beyond the capacity are dropped.
	private void addVertex(Vec3[] shape, Vec3 vertex){
		if(vertexIndex >= 0 && vertexIndex < vertexCount){
			shape[vertexIndex] = vertex;
		}
		// The index still advances past capacity, so a shape that emits too many points loses its
		// trailing ones.
		vertexIndex++;
	}

	private void addFirstVertex(Vec3[] shape){
		// The slot gets the same object as slot 0, not a copy. Shapes use this to pad their point
		// count to vertexCount, for example WireCube: 8 + 12 × 19 = 236, plus 4 = 240.
		addVertex(shape, shape[0]);
	}

	/**
	 * Adds NumPoints evenly spaced interior points, leaving out both ends. With 19 points from x =
	 * 1 to x = -1 the step is 2 / 20 = 0.1, so the first point is at 0.9.
	 */
	private void addEdgePoints(Vec3[] shape, Vec3 V1, Vec3 V2, int NumPoints){
		if(NumPoints != -1){
			for (int i = 1; i <= NumPoints; i++) {
				Vec3 tempVertex = new Vec3();
				tempVertex.x = V1.x + (V2.x - V1.x) * i / (NumPoints + 1);
				tempVertex.y = V1.y + (V2.y - V1.y) * i / (NumPoints + 1);
				tempVertex.z = V1.z + (V2.z - V1.z) * i / (NumPoints + 1);

				addVertex(shape, tempVertex);
			}
		}
	}

	/**
	 * A point two thirds of the way from V1 to the midpoint of V2 and V3 equals (V1 + V2 + V3) /
	 * 3. For (0,0,0), (3,0,0) and (0,3,0) it gives (1,1,0).
	 */
	private void addCentroid(Vec3[] shape, Vec3 V1, Vec3 V2, Vec3 V3){
		Vec3 tempVertex = new Vec3(), midpoint = new Vec3();

		midpoint.x = (V2.x + V3.x) / 2;
		midpoint.y = (V2.y + V3.y) / 2;
		midpoint.z = (V2.z + V3.z) / 2;

		tempVertex.x = V1.x + (midpoint.x - V1.x) * 2 / 3;
		tempVertex.y = V1.y + (midpoint.y - V1.y) * 2 / 3;
		tempVertex.z = V1.z + (midpoint.z - V1.z) * 2 / 3;

		addVertex(shape, tempVertex);
	}

	private static int toInt(double d){
		// The cast truncates toward zero, so -2.7 becomes -2.
		return  (int)(d);
	}

	/**
	 * Clamps each channel to 0..255 and packs the result as 0xRRGGBB. With r = 300, g = -5 and b =
	 * 10 it gives 0xFF000A.
	 */
	private static int rgb(int r, int g, int b) {
		if (r > 255) {r = 255;}else if (r < 0) {r = 0;}
		if (g > 255) {g = 255;}else if (g < 0) {g = 0;}
		if (b > 255) {b = 255;}else if (b < 0) {b = 0;}
		return (r << 0x10 | g << 0x08 | b);
	}

	private int randomInt(int limit) {
		// The unsigned shift clears the sign bit, so the result is in 0..limit-1. A limit of 0
		// would throw ArithmeticException.
		return ((random.nextInt() >>> 1) % limit);
	}

	private static int round(double num) {
		// Rounds halves upward: 2.5 gives 3, and -2.5 gives -2.
		return (int)(Math.floor(num + 0.5));
	}

	// Clears the array and fills it with a random shape other than the previous one.
	private void buildShape(Vec3[] shape) {
	    // Clearing leaves at the origin any slot a shape does not overwrite. addVertex replaces
	    // slot objects, so only untouched slots keep these zeroed ones.
	    for (int i = 0; i < shape.length; i++) {
		shape[i].x = shape[i].y = shape[i].z = 0;
	    }
	    vertexIndex = 0;

		// shapeIndex starts at 0, so the first build never picks shape 0. Consecutive builds go to
		// alternating arrays, which keeps the two morph endpoints different shapes.
		byte prevIdx = shapeIndex;
		do {
			// 100 values mod 18 give 0..17, and 0..9 come up slightly more often because 100 = 5 ×
			// 18 + 10.
			shapeIndex = (byte) (randomInt(100) % shapeCount);
		} while (shapeIndex == prevIdx);

		// Index 17 has no case of its own and builds the default shape.
		switch (shapeIndex) {
			case 0: { //Three curves
				final Vec3 tempVertex = new Vec3();
				// index runs 0..80, so t = 2π · 3 · index / 240 covers 0..2π. The 81 × 3 = 243
				// points overflow by three, and the three from index 80 are dropped.
				for (int index = 0; index <= vertexCount / 3; index++) {
					tempVertex.x = 3 * (index / (double) vertexCount);
					tempVertex.y = 2.0 * Math.PI * tempVertex.x;

					// The three curves use the same parameter with the sine, cosine and
					// double-angle terms permuted across the axes.
					addVertex(shape, vertex(
						Math.sin(tempVertex.y), Math.cos(tempVertex.y),
						Math.sin(2.0 * tempVertex.y)));

					addVertex(shape, vertex(
						Math.cos(tempVertex.y),
						Math.sin(2.0 * tempVertex.y),
						Math.sin(tempVertex.y)));

					addVertex(shape, vertex(
						Math.sin(2.0 * tempVertex.y),
						Math.sin(tempVertex.y),
						Math.cos(tempVertex.y)));
				}
				return;
			}

			case 1: { //Two curves
				final Vec3 tempVertex = new Vec3();
				// 121 iterations × 2 = 242 points. The last pair, at t = 2π, repeats t = 0 and
				// falls past capacity.
				for (int index = 0; index <= vertexCount / 2; index++) {
					tempVertex.x = index / (double) vertexCount * 2;
					tempVertex.y = 2.0 * Math.PI * tempVertex.x;
					tempVertex.z = Math.sin(2.0 * tempVertex.y);
					addVertex(shape, vertex(Math.sin(tempVertex.y)
							* Math.sqrt(1.0 - tempVertex.z),
							Math.cos(tempVertex.y)
							* Math.sqrt(1.0 + tempVertex.z), tempVertex.z));

					// The second curve is the first shifted by a quarter turn in its parameter.
					addVertex(shape, vertex(Math.sin(tempVertex.y + Math.PI / 2.0) *
							Math.sqrt(1.0 - tempVertex.z), Math.cos(tempVertex.y + Math.PI /
							2.0) * Math.sqrt(1.0 + tempVertex.z), tempVertex.z));
				}
				return;
			}

			case 2: { //WireCube
				// The corner order matters: later edge calls index slots 0..7, and each pair they
				// join differs in exactly one coordinate sign.
				addVertex(shape, vertex(1.0, 1.0, 1.0)); //+++
				addVertex(shape, vertex(-1.0, 1.0, 1.0)); //-++
				addVertex(shape, vertex(1.0, -1.0, 1.0)); //+-+
				addVertex(shape, vertex(1.0, 1.0, -1.0)); //++-
				addVertex(shape, vertex(-1.0, -1.0, 1.0)); //--+
				addVertex(shape, vertex(1.0, -1.0, -1.0)); //+--
				addVertex(shape, vertex(-1.0, 1.0, -1.0)); //-+-
				addVertex(shape, vertex(-1.0, -1.0, -1.0)); //---

				addEdgePoints(shape, shape[0], shape[1], 19);
				addEdgePoints(shape, shape[0], shape[2], 19);
				addEdgePoints(shape, shape[0], shape[3], 19);
				addEdgePoints(shape, shape[1], shape[4], 19);
				addEdgePoints(shape, shape[1], shape[6], 19);
				addEdgePoints(shape, shape[2], shape[4], 19);
				addEdgePoints(shape, shape[2], shape[5], 19);
				addEdgePoints(shape, shape[3], shape[5], 19);
				addEdgePoints(shape, shape[3], shape[6], 19);
				addEdgePoints(shape, shape[4], shape[7], 19);
				addEdgePoints(shape, shape[5], shape[7], 19);
				addEdgePoints(shape, shape[6], shape[7], 19);

				for (int i = 0; i <= 3; i++) {
					addFirstVertex(shape);
				}
				return;
			}

			case 3: {//Die
				final Vec3 tempVertex = new Vec3();

				double j = 0;
				// Eighteen points per circle of radius 0.75 on each of the six faces, 108 in all,
				// then sixteen per circle of radius 0.875 on the planes at ±0.875, another 96.
				for (int i = 0; i <= 17; i++) {
					j = i / 18.0 * 2;
					tempVertex.x = Math.PI * j;

					addVertex(shape, vertex(
						1.0, 0.75 * Math.cos(tempVertex.x),
						0.75 * Math.sin(tempVertex.x)));

					addVertex(shape, vertex(
						-1.0, 0.75 * Math.cos(tempVertex.x),
						0.75 * Math.sin(tempVertex.x)));


					addVertex(shape, vertex(0.75 * Math.cos(tempVertex.x),1.0,
										0.75 * Math.sin(tempVertex.x)));
					addVertex(shape, vertex(0.75 * Math.cos(tempVertex.x),
										-1.0, 0.75 * Math.sin(tempVertex.x)));

					addVertex(shape, vertex(
						0.75 * Math.cos(tempVertex.x),
						0.75 * Math.sin(tempVertex.x), 1.0));

					addVertex(shape, vertex(
						0.75 * Math.cos(tempVertex.x),
						0.75 * Math.sin(tempVertex.x), -1.0));
				}
				for (int i = 0; i <= 15; i++) {
					j = i / 16.0 * 2;
					tempVertex.z = Math.PI * j;

					addVertex(shape, vertex(
						0.875, 0.875 * Math.cos(tempVertex.z),
						0.875 * Math.sin(tempVertex.z)));

					addVertex(shape, vertex(
						-0.875, 0.875 * Math.cos(tempVertex.z),
						0.875 * Math.sin(tempVertex.z)));

					addVertex(shape, vertex(0.875 * Math.cos(tempVertex.z),0.875,
									0.875 * Math.sin(tempVertex.z)));

					addVertex(shape, vertex(0.875 * Math.cos(tempVertex.z),
									-0.875, 0.875 * Math.sin(tempVertex.z)));


					addVertex(shape, vertex(
						0.875 * Math.cos(tempVertex.z),
						0.875 * Math.sin(tempVertex.z), 0.875));

					addVertex(shape, vertex(
						0.875 * Math.cos(tempVertex.z),
						0.875 * Math.sin(tempVertex.z), -0.875));
				}

				// Eight corner points, then 21 face markers (1 + 2 + 3 + 4 + 5 + 6) bring the
				// count to 233. Seven paddings then reach 240.
				addVertex(shape, vertex(0.725, 0.725, 0.725));
				addVertex(shape, vertex(-0.725, 0.725, 0.725));
				addVertex(shape, vertex(0.725, -0.725, 0.725));
				addVertex(shape, vertex(0.725, 0.725, -0.725));
				addVertex(shape, vertex(-0.725, -0.725, 0.725));
				addVertex(shape, vertex(0.725, -0.725, -0.725));
				addVertex(shape, vertex(-0.725, 0.725, -0.725));
				addVertex(shape, vertex(-0.725, -0.725, -0.725));

				addVertex(shape, vertex(0.0, 0.0, 1.0)); //f front
				addVertex(shape, vertex(0.25, 1.0, 0.25)); //t top
				addVertex(shape, vertex(-0.25, 1.0, -0.25));
				addVertex(shape, vertex(-1.0, -0.25, 0.25)); //l left
				addVertex(shape, vertex(-1.0, 0.0, 0.0));
				addVertex(shape, vertex(-1.0, 0.25, -0.25));
				addVertex(shape, vertex(0.25, 0.25, -1.0)); //b back
				addVertex(shape, vertex(-0.25, 0.25, -1.0));
				addVertex(shape, vertex(0.25, -0.25, -1.0));
				addVertex(shape, vertex(-0.25, -0.25, -1.0));
				addVertex(shape, vertex(1.0, 0.25, 0.25)); //r right
				addVertex(shape, vertex(1.0, -0.25, 0.25));
				addVertex(shape, vertex(1.0, 0.25, -0.25));
				addVertex(shape, vertex(1.0, -0.25, -0.25));
				addVertex(shape, vertex(1.0, 0.0, 0.0));
				addVertex(shape, vertex(0.0, -1.0, 0.4)); //d bottom
				addVertex(shape, vertex(-0.2, -1.0, 0.2));
				addVertex(shape, vertex(-0.4, -1.0, 0.0));
				addVertex(shape, vertex(0.4, -1.0, 0.0));
				addVertex(shape, vertex(0.2, -1.0, -0.2));
				addVertex(shape, vertex(0.0, -1.0, -0.4));

				for (int i = 0; i <= 6; i++) {
					addFirstVertex(shape);
				}

				return;
			}

			case 4: { //Cube
				// Corners at ±0.577, roughly 1/√3, lie near the unit sphere. Face centres at
				// distance 1 follow in slots 8..13: front, back, top, down, right, left.
				addVertex(shape, vertex(0.577, 0.577, 0.577));
				addVertex(shape, vertex(-0.577, 0.577, 0.577));
				addVertex(shape, vertex(0.577, -0.577, 0.577));
				addVertex(shape, vertex(-0.577, -0.577, 0.577));
				addVertex(shape, vertex(0.577, 0.577, -0.577));
				addVertex(shape, vertex(-0.577, 0.577, -0.577));
				addVertex(shape, vertex(0.577, -0.577, -0.577));
				addVertex(shape, vertex(-0.577, -0.577, -0.577));

				addVertex(shape, vertex(0.0, 0.0, 1.0)); //front
				addVertex(shape, vertex(0.0, 0.0, -1.0));//back
				addVertex(shape, vertex(0.0, 1.0, 0.0)); //top
				addVertex(shape, vertex(0.0, -1.0, 0.0));//down
				addVertex(shape, vertex(1.0, 0.0, 0.0)); //right
				addVertex(shape, vertex(-1.0, 0.0, 0.0)); //left

				addEdgePoints(shape, shape[0], shape[1], 6);
				addEdgePoints(shape, shape[1], shape[3], 6);
				addEdgePoints(shape, shape[3], shape[2], 6);
				addEdgePoints(shape, shape[2], shape[0], 6);

				addEdgePoints(shape, shape[4], shape[5], 6);
				addEdgePoints(shape, shape[5], shape[7], 6);
				addEdgePoints(shape, shape[7], shape[6], 6);
				addEdgePoints(shape, shape[6], shape[4], 6);

				addEdgePoints(shape, shape[0], shape[4], 6);
				addEdgePoints(shape, shape[1], shape[5], 6);
				addEdgePoints(shape, shape[2], shape[6], 6);
				addEdgePoints(shape, shape[3], shape[7], 6);

				// Each pass joins corners to the centres of faces they touch: 0..3 to front, odd
				// corners (x < 0) to left, even ones to right, 4..7 to back. Slots (4+i)%6 give 4,
				// 5, 0, 1 for top and 6, 7, 2, 3 for down. That is 24 × 6 = 144 points, bringing
				// 86 to 230.
				for (int i = 0; i <= 3; i++) {

					addEdgePoints(shape, shape[i], shape[8],
									6);
					addEdgePoints(shape, shape[1 + i * 2],
								shape[13], 6);
					addEdgePoints(shape, shape[i * 2],
						  shape[12], 6);

					addEdgePoints(shape, shape[4 + i], shape[9],
								  6);
					addEdgePoints(shape, shape[(4 + i) % 6],
								shape[10], 6);
					addEdgePoints(
						shape, shape[2 + (4 + i) % 6],
						shape[11], 6);
				}

				for (int i = 0; i <= 9; i++) {
					addFirstVertex(shape);
				}

				return;
			}

			case 5: { //Tetrahedron
				// Four alternate cube corners, six edges of 39 points: 4 + 234 + 2 paddings = 240.
				addVertex(shape, vertex(1.0, 1.0, 1.0));
				addVertex(shape, vertex(-1.0, -1.0, 1.0));
				addVertex(shape, vertex(1.0, -1.0, -1.0));
				addVertex(shape, vertex(-1.0, 1.0, -1.0));

				addEdgePoints(shape, shape[0], shape[1], 39);
				addEdgePoints(shape, shape[1], shape[2], 39);
				addEdgePoints(shape, shape[2], shape[3], 39);
				addEdgePoints(shape, shape[0], shape[2], 39);
				addEdgePoints(shape, shape[0], shape[3], 39);
				addEdgePoints(shape, shape[1], shape[3], 39);


				addFirstVertex(shape);
				addFirstVertex(shape);
				return;
			}

			case 6: { //Octahedron
				addVertex(shape, vertex(0.0, 0.0, 1.0));
				addVertex(shape, vertex(1.0, 0.0, 0.0));
				addVertex(shape, vertex(0.0, 1.0, 0.0));
				addVertex(shape, vertex(-1.0, 0.0, 0.0));
				addVertex(shape, vertex(0.0, -1.0, 0.0));
				addVertex(shape, vertex(0.0, 0.0, -1.0));

				addEdgePoints(shape, shape[0], shape[1], 19);
				addEdgePoints(shape, shape[0], shape[2], 19);
				addEdgePoints(shape, shape[0], shape[3], 19);
				addEdgePoints(shape, shape[0], shape[4], 19);
				addEdgePoints(shape, shape[1], shape[2], 19);
				addEdgePoints(shape, shape[2], shape[3], 19);
				addEdgePoints(shape, shape[3], shape[4], 19);
				addEdgePoints(shape, shape[4], shape[1], 19);
				addEdgePoints(shape, shape[5], shape[1], 19);
				addEdgePoints(shape, shape[5], shape[2], 19);
				addEdgePoints(shape, shape[5], shape[3], 19);
				addEdgePoints(shape, shape[5], shape[4], 19);

				for (int i = 0; i <= 5; i++) {
					addFirstVertex(shape);
				}
				return;
		   }

			case 7: { //Icosahedron
				double j = 0;
				final Vec3 tempVertex = new Vec3();

				// Even slots form an upper pentagon at z = 0.5, and odd slots a lower one at z =
				// -0.5 turned by 36°. Slots 10 and 11 are the poles at ±√5/2.
				for (int i = 0; i <= 4; i++) {
					j = i / 5.0 * 2;
					tempVertex.x = Math.PI * j;

					addVertex(shape, vertex(
						Math.sin(tempVertex.x), Math.cos(tempVertex.x), 0.5));
					addVertex(shape, vertex(
						Math.sin(tempVertex.x + 2 * Math.PI / 10),
						Math.cos(tempVertex.x + 2 * Math.PI / 10), -0.5));
				}

				addVertex(shape, vertex(0.0, 0.0, Math.sqrt(5) / 2));
				addVertex(shape, vertex(0.0, 0.0, -Math.sqrt(5) / 2));

				// For each ring vertex: (i+1) joins to the other ring, (i+2) runs along the same
				// ring, and 10 + i % 2 picks the pole on its side. That is 30 edges × 7 = 210
				// points plus 18 paddings.
				for (int i = 0; i <= 9; i++) {
					addEdgePoints(shape, shape[i], shape[(i + 1) %
								  10], 7);
					addEdgePoints(shape, shape[i], shape[(i + 2) %
								  10], 7);
					addEdgePoints(shape, shape[i], shape[10 + i % 2],
								7);
				}

				for (int i = 0; i <= 17; i++) {
					addFirstVertex(shape);
				}
				return;
			}

			case 8: { //Sphere 1
				final Vec3 tempVertex = new Vec3();
				int i = 0;
				int j = 0;

				// Twenty latitude rings at angles π(i - 0.5)/20, from -9.5π/20 to 9.5π/20, each
				// with 12 points of radius sqrt(1 - z²). That fills 240 points on the unit sphere.
				for (i = -9; i <= 10; i++) {
					tempVertex.y = Math.PI * ((i - 0.5) / 20);
					tempVertex.x = Math.sin(tempVertex.y);
					for (j = 0; j <= 11; j++) {
						tempVertex.z = Math.PI * (2 * (j / 12.0));

						addVertex(shape, vertex(
							Math.sin(tempVertex.z) *
							Math.sqrt(1.0 - tempVertex.x * tempVertex.x),
							Math.cos(tempVertex.z) *
							Math.sqrt(1.0 - tempVertex.x * tempVertex.x),
							tempVertex.x));
					}
				}
				return;
			}

			case 9: { //Sphere 2
				final Vec3 tempVertex = new Vec3();
				int i = 0;
				int j = 0;

				// Twelve rings of twenty points, 240 in all, with the same construction.
				for (i = -5; i <= 6; i++) {
					tempVertex.y = Math.PI * ((i - 0.5) / 12);
					tempVertex.x = Math.sin(tempVertex.y);
					for (j = 0; j <= 19; j++) {
						tempVertex.z = Math.PI * (2 * (j / 20.0));

						addVertex(shape, vertex(
							Math.sin(tempVertex.z) *
							Math.sqrt(1.0 - tempVertex.x * tempVertex.x),
							Math.cos(tempVertex.z) *
							Math.sqrt(1.0 - tempVertex.x * tempVertex.x),
							tempVertex.x));
					}
				}
				return;
			}

			case 10: { //Sphere 3
				final Vec3 tempVertex = new Vec3();
				int i = 0;
				int j = 0;

				// Ten rings of eight points, each point emitted three times with its axes
				// permuted. That gives ring families around three different axes, 240 points in
				// all.
				for (i = -4; i <= 5; i++) {
					tempVertex.z = Math.PI * ((i - 0.5) / 10);
					tempVertex.x = Math.sin(tempVertex.z);
					for (j = 0; j <= 7; j++) {
						tempVertex.y = Math.PI * (2 * (j / 8.0));

						addVertex(shape, vertex(
							Math.sin(tempVertex.y) *
							Math.sqrt(1.0 - tempVertex.x * tempVertex.x),
							Math.cos(tempVertex.y) *
							Math.sqrt(1.0 - tempVertex.x * tempVertex.x), tempVertex.x));
						addVertex(shape, vertex(
							Math.sin(tempVertex.y) *
							Math.sqrt(1.0 - tempVertex.x * tempVertex.x),
							tempVertex.x, Math.cos(tempVertex.y) *
							Math.sqrt(1.0 - tempVertex.x * tempVertex.x)));
						addVertex(shape, vertex(
							tempVertex.x, Math.sin(tempVertex.y) *
							Math.sqrt(1.0 - tempVertex.x * tempVertex.x),
							Math.cos(tempVertex.y) *
							Math.sqrt(1.0 - tempVertex.x * tempVertex.x)));
					}
				}
				return;
			}

			case 11: { //Dodecahedron
				final Vec3 tempVertex = new Vec3();
				final int numPoints = 12;
				// tempShape holds the same twelve ring-and-pole points as the icosahedron case but
				// is never added. Only centroids of its triangles go into the shape.
				final Vec3[] tempShape = new Vec3[numPoints];

				double j = 0;
				for (int i = 0; i <= 4; i++) {
					j = i / 5.0 * 2;
					tempVertex.x = Math.PI * j;

					tempShape[i * 2] = vertex(Math.sin(tempVertex.x),
							Math.cos(tempVertex.x), 0.5);

					tempShape[i * 2 + 1] = vertex(Math.sin(tempVertex.x +
							2 * Math.PI / 10), Math.cos(tempVertex.x + 2 * Math.PI /
							10), -0.5);
				}
				tempShape[10] = vertex(0.0, 0.0, Math.sqrt(5) / 2);
				tempShape[11] = vertex(0.0, 0.0, -Math.sqrt(5) / 2);


				// The ten ring triangles put their centroids in slots 0..9.
				for (int i = 0; i <= 9; i++) {
					addCentroid(shape, tempShape[i], tempShape[(i + 1) %
								10], tempShape[(i + 2) % 10]);
				}

				// Upper-cap centroids land in even slots 10..18 and lower-cap ones in odd slots
				// 11..19. The edge loops below depend on this interleaving.
				for (int i = 0; i <= 4; i++) {
					addCentroid(shape, tempShape[10], tempShape[i * 2], tempShape[(i * 2 + 2) % 10]);
					addCentroid(shape, tempShape[11], tempShape[i * 2 + 1], tempShape[(i * 2 + 3) % 10]);
				}

				for (int i = 0; i <= 9; i++) {
					addEdgePoints(shape, shape[i], shape[(i + 1) %
								  10], 7);
				}

				// Step 2 within 10..19 links each cap's five centroids in a ring. Then each ring
				// centroid i links to slot 10 + i, for 30 edges × 7 = 210 points plus 10 paddings.
				for (int i = 0; i <= 4; i++) {
					addEdgePoints(shape, shape[10 + i * 2], shape[10 +
								  (i * 2 + 2) % 10], 7);
					addEdgePoints(shape, shape[11 + i * 2], shape[11 +
								  (i * 2 + 2) % 10], 7);
				}

				for (int i = 0; i <= 9; i++) {
					addEdgePoints(shape, shape[i], shape[10 + i],
								7);
				}

				for (int i = 0; i <= 9; i++) {
					addFirstVertex(shape);
				}
				return;
			}

			case 12: { //Pattern
				// Twelve points whose coordinates are permutations of ±0.33, ±0.33 and ±1. Each
				// run of three consecutive slots is joined below as a triangle.
				addVertex(shape, vertex(0.33, 0.33, 1.0));
				addVertex(shape, vertex(1.0, 0.33, 0.33));
				addVertex(shape, vertex(0.33, 1.0, 0.33));
				addVertex(shape, vertex(1.0, -0.33, -0.33));
				addVertex(shape, vertex(0.33, -1.0, -0.33));
				addVertex(shape, vertex(0.33, -0.33, -1.0));
				addVertex(shape, vertex(-0.33, -1.0, 0.33));
				addVertex(shape, vertex(-1.0, -0.33, 0.33));
				addVertex(shape, vertex(-0.33, -0.33, 1.0));
				addVertex(shape, vertex(-1.0, 0.33, -0.33));
				addVertex(shape, vertex(-0.33, 1.0, -0.33));
				addVertex(shape, vertex(-0.33, 0.33, -1.0));


				for (int i = 0; i <= 3; i++) {
					addEdgePoints(shape, shape[i * 3], shape[i * 3 + 1], 10);
					addEdgePoints(shape, shape[i * 3 + 1], shape[i * 3 +
								  2], 10);
					addEdgePoints(shape, shape[i * 3], shape[i * 3 + 2], 10);
				}

				// Six longer links of 18 points each: 12 + 120 + 108 = 240, with no padding
				// needed.
				addEdgePoints(shape, shape[0], shape[8], 18);
				addEdgePoints(shape, shape[1], shape[3], 18);
				addEdgePoints(shape, shape[2], shape[10], 18);
				addEdgePoints(shape, shape[4], shape[6], 18);
				addEdgePoints(shape, shape[7], shape[9], 18);
				addEdgePoints(shape, shape[5], shape[11], 18);

				return;
			}

			case 13: { //Pattern
				// 24 points on the cube's surface using ±1 and ±0.4. Eight triangles near the
				// corners, plus twelve links between them, give 36 edges × 6 = 216 points, 240 in
				// all.
				addVertex(shape, vertex(1.0, 0.4, 1.0));   //0
				addVertex(shape, vertex(0.4, 1.0, 1.0));
				addVertex(shape, vertex(-0.4, 1.0, 1.0));
				addVertex(shape, vertex(-1.0, 0.4, 1.0));
				addVertex(shape, vertex(-1.0, -0.4, 1.0));
				addVertex(shape, vertex(-0.4, -1.0, 1.0));
				addVertex(shape, vertex(0.4, -1.0, 1.0));
				addVertex(shape, vertex(1.0, -0.4, 1.0));	  //7

				addVertex(shape, vertex(1.0, 1.0, 0.4));
				addVertex(shape, vertex(1.0, 1.0, -0.4));
				addVertex(shape, vertex(0.4, 1.0, -1.0));
				addVertex(shape, vertex(-0.4, 1.0, -1.0));
				addVertex(shape, vertex(-1.0, 1.0, -0.4));
				addVertex(shape, vertex(-1.0, 1.0, 0.4));
				addVertex(shape, vertex(1.0, -1.0, 0.4));
				addVertex(shape, vertex(1.0, -1.0, -0.4));
				addVertex(shape, vertex(1.0, -0.4, -1.0));
				addVertex(shape, vertex(1.0, 0.4, -1.0));
				addVertex(shape, vertex(-1.0, 0.4, -1.0));
				addVertex(shape, vertex(-1.0, -0.4, -1.0));
				addVertex(shape, vertex(-0.4, -1.0, -1.0));
				addVertex(shape, vertex(0.4, -1.0, -1.0));
				addVertex(shape, vertex(-1.0, -1.0, 0.4));
				addVertex(shape, vertex(-1.0, -1.0, -0.4));	//23

				addEdgePoints(shape, shape[0], shape[1], 6);
				addEdgePoints(shape, shape[1], shape[8], 6);
				addEdgePoints(shape, shape[8], shape[0], 6);

				addEdgePoints(shape, shape[2], shape[3], 6);
				addEdgePoints(shape, shape[3], shape[13], 6);
				addEdgePoints(shape, shape[13], shape[2], 6);

				addEdgePoints(shape, shape[4], shape[5], 6);
				addEdgePoints(shape, shape[5], shape[22], 6);
				addEdgePoints(shape, shape[22], shape[4], 6);

				addEdgePoints(shape, shape[6], shape[7], 6);
				addEdgePoints(shape, shape[7], shape[14], 6);
				addEdgePoints(shape, shape[14], shape[6], 6);

				addEdgePoints(shape, shape[11], shape[12], 6);
				addEdgePoints(shape, shape[12], shape[18], 6);
				addEdgePoints(shape, shape[18], shape[11], 6);

				addEdgePoints(shape, shape[19], shape[23], 6);
				addEdgePoints(shape, shape[23], shape[20], 6);
				addEdgePoints(shape, shape[20], shape[19], 6);

				addEdgePoints(shape, shape[15], shape[16], 6);
				addEdgePoints(shape, shape[16], shape[21], 6);
				addEdgePoints(shape, shape[21], shape[15], 6);

				addEdgePoints(shape, shape[9], shape[17], 6);
				addEdgePoints(shape, shape[17], shape[10], 6);
				addEdgePoints(shape, shape[10], shape[9], 6);

				addEdgePoints(shape, shape[1], shape[2], 6);
				addEdgePoints(shape, shape[5], shape[6], 6);

				addEdgePoints(shape, shape[20], shape[21], 6);
				addEdgePoints(shape, shape[10], shape[11], 6);

				addEdgePoints(shape, shape[3], shape[4], 6);
				addEdgePoints(shape, shape[7], shape[0], 6);

				addEdgePoints(shape, shape[16], shape[17], 6);
				addEdgePoints(shape, shape[18], shape[19], 6);

				addEdgePoints(shape, shape[12], shape[13], 6);
				addEdgePoints(shape, shape[22], shape[23], 6);

				addEdgePoints(shape, shape[14], shape[15], 6);
				addEdgePoints(shape, shape[8], shape[9], 6);
				return;
			}

			case 14: { //Crossed frames
				// Three rectangular frames of eight points each, one lying along each axis. Slots
				// come in groups of four that outline a rectangle.
				addVertex(shape, vertex(1.0, 0.4, 0.2));
				addVertex(shape, vertex(-1.0, 0.4, 0.2));
				addVertex(shape, vertex(-1.0, -0.4, 0.2));
				addVertex(shape, vertex(1.0, -0.4, 0.2));
				addVertex(shape, vertex(1.0, 0.4, -0.2));
				addVertex(shape, vertex(-1.0, 0.4, -0.2));
				addVertex(shape, vertex(-1.0, -0.4, -0.2));
				addVertex(shape, vertex(1.0, -0.4, -0.2));
				addVertex(shape, vertex(0.4, 0.2, 1.0));
				addVertex(shape, vertex(0.4, 0.2, -1.0));
				addVertex(shape, vertex(-0.4, 0.2, -1.0));
				addVertex(shape, vertex(-0.4, 0.2, 1.0));
				addVertex(shape, vertex(0.4, -0.2, 1.0));
				addVertex(shape, vertex(0.4, -0.2, -1.0));
				addVertex(shape, vertex(-0.4, -0.2, -1.0));
				addVertex(shape, vertex(-0.4, -0.2, 1.0));
				addVertex(shape, vertex(0.2, 1.0, 0.4));
				addVertex(shape, vertex(0.2, -1.0, 0.4));
				addVertex(shape, vertex(0.2, -1.0, -0.4));
				addVertex(shape, vertex(0.2, 1.0, -0.4));
				addVertex(shape, vertex(-0.2, 1.0, 0.4));
				addVertex(shape, vertex(-0.2, -1.0, 0.4));
				addVertex(shape, vertex(-0.2, -1.0, -0.4));
				addVertex(shape, vertex(-0.2, 1.0, -0.4));

				// Each rectangle gets long sides of 10 points and short sides of 5. The second
				// loop joins each rectangle to its twin four slots later with 3 points: 24 + 180 +
				// 36 = 240.
				for (int i = 0; i <= 5; i++) {
					addEdgePoints(shape, shape[i * 4], shape[i * 4 + 1], 10);
					addEdgePoints(shape, shape[i * 4 + 1], shape[i * 4 + 2], 5);
					addEdgePoints(shape, shape[i * 4 + 2], shape[i * 4 + 3], 10);
					addEdgePoints(shape, shape[i * 4 + 3], shape[i * 4], 5);
				}

				for (int i = 0; i <= 2; i++) {
					addEdgePoints(shape, shape[i *8], shape[i *8 + 4], 3);
					addEdgePoints(shape, shape[i *8 + 1], shape[i *8 + 5], 3);
					addEdgePoints(shape, shape[i *8 + 2], shape[i *8 + 6], 3);
					addEdgePoints(shape, shape[i *8 + 3], shape[i *8 + 7], 3);
				}
				return;
			}

			case 15: { //Tyre with 12 sides
				final Vec3 tempVertex = new Vec3();

				// A tube of radius 0.33 around a circle of radius 1. There are 20 rings of 12
				// points, each ring turned by 2π/20 about z.
				for (int z = 0; z < vertexCount / 12; z++) {
					tempVertex.y = Math.PI * (2 * (z / (double) vertexCount * 12));

					for (int i = 0; i <= 11; i++) {
						tempVertex.z = 0.33 * Math.sin(Math.PI * (2 * (i / 12.0)));
						tempVertex.x = 1 + 0.33 * Math.cos(Math.PI * (2 * (i / 12.0)));
						addVertex(shape, vertex(tempVertex.x * Math.cos(tempVertex.y),
										tempVertex.x * Math.sin(tempVertex.y), tempVertex.z));
					}
				}
				return;
			}

			case 16: { //Coil wound around a tyre
				final Vec3 tempVertex = new Vec3();

				// One lap around the ring while the point winds 16 times around the tube of radius
				// 0.33, giving 240 points.
				for (int i = 0; i < vertexCount; i++) {
					tempVertex.x = Math.PI * (2 * (i / (double) vertexCount));
					tempVertex.z = 0.33 * Math.sin(16 * tempVertex.x);
					addVertex(shape, vertex((1.0 + 0.33 * Math.cos(16 * tempVertex.x)) *
									 Math.cos(tempVertex.x),
									(1.0 + 0.33 * Math.cos(16 * tempVertex.x)) *
									 Math.sin(tempVertex.x), tempVertex.z));
				}
				return;
			}


			default:{ //Ball
				final int numPoints = 10;
				// tempShape is scratch space that is reused and overwritten. Its contents are
				// never added directly.
				final Vec3[] tempShape = new Vec3[numPoints];

				for(int i = 0; i < tempShape.length; i++){
					tempShape[i] = new Vec3();
				}

				// Slots 0..4 and 5..9 are two pentagonal rings near z = 1. Every later block reads
				// only slots filled by earlier blocks, so their order must be kept.
				for(int i = 0; i <= 4; i++) {
					addVertex(shape, vertex(0.3664965986394558 * Math.cos(Math.PI * (i / 5.0) * 2),
					0.3664965986394558 * Math.sin(Math.PI * (i / 5.0) * 2), 1.0));
				}

				for(int i = 0; i <= 4; i++) {
					addVertex(shape, vertex(0.7337085986394558 * Math.cos(Math.PI * (i / 5.0) * 2),
					0.7337085986394558 * Math.sin(Math.PI * (i / 5.0) * 2),
					1.0 - (0.431 * Math.sin(2.59))));
				}

				for(int i = 0; i <= 4; i++) {
					tempShape[i] = vertex(1.1009205986394557 *
										  Math.cos(Math.PI * (i / 5.0) * 2),
								1.1009205986394557 *
								Math.sin(Math.PI * (i / 5.0) * 2),
								1.0 - (0.862 * Math.sin(2.59)));
				}

				// Each of these edges gets 2 points, filling slots 10..19 from a third ring that
				// is not itself added.
				for(int i = 0; i <= 4; i++) {
					addEdgePoints(shape, tempShape[i], tempShape[(i + 1) %
									5], 2);
				}

				// Lines from a slot 5..9 point through earlier points are extended by 1 +
				// 2cos(π/5). Two points at a fixed fraction from each end are added, filling
				// 20..29. For i = 0 the wrap to slot 19 is written out by hand.
				for(int i = 0; i <= 4; i++) {
					if (i > 0) {
					tempShape[0] = vertex(shape[i + 5].x +
									   (shape[9 + i * 2].x -
										shape[5 + i].x) * (1.0 + 2.0 *
									   Math.cos(Math.PI * 0.2)), shape[5 + i].y +
									  (shape[9 + i * 2].y - shape[5 + i].y) *
									   (1.0 + 2 * Math.cos(Math.PI * 0.2)),
									  shape[5 + i].z + (shape[9 + i * 2].z -
									  shape[5 + i].z) * (1.0 + 2 *
									  Math.cos(Math.PI * 0.2)));
					} else {
					tempShape[0] = vertex(shape[5].x +
									   (shape[19].x - shape[5].x) *
									   (1.0 + 2.0 * Math.cos(Math.PI * 0.2)),
									   shape[5].y + (shape[19].y -
									   shape[5].y) * (1 + 2.0 * Math.cos
									   (Math.PI * 0.2)), shape[5].z +
									   (shape[19].z - shape[5].z) *
									   (1 + 2.0 * Math.cos(Math.PI * 0.2)));
					}

					tempShape[1] = vertex(shape[5 + i].x +
									   (shape[10 + i * 2].x - shape[5 + i].x)
									   * (1.0 + 2.0 * Math.cos(Math.PI * 0.2)),
									  shape[5 + i].y + (shape[10 + i * 2].y -
									  shape[5 + i].y) * (1.0 +
									  2.0 * Math.cos(Math.PI * 0.2)), shape[5 + i].z +
									  (shape[10 + i * 2].z - shape[5 + i].z) *
									  (1 + 2.0 * Math.cos(Math.PI * 0.2)));

					addVertex(shape, vertex(tempShape[0].x +
											   (tempShape[1].x -
												tempShape[0].x) * 0.38196411709159583,
								 tempShape[0].y + (tempShape[1].y -
								 tempShape[0].y) * 0.38196411709159583, tempShape[0].z +
								(tempShape[1].z - tempShape[0].z) * 0.38196411709159583));

					addVertex(shape, vertex(tempShape[1].x - (tempShape[1].x -
											 tempShape[0].x) * 0.38196411709159583,
								 tempShape[1].y - (tempShape[1].y -
								 tempShape[0].y) * 0.38196411709159583, tempShape[1].z -
								 (tempShape[1].z - tempShape[0].z) * 0.38196411709159583));
				}

				// Each point is mirrored through a later one, doubling the offset, and the pairs
				// are joined with 2 points each. This fills 30..39, and the next two loops fill
				// 40..49 the same way.
				for(int i = 0; i <= 9; i++) {
					tempShape[i] = vertex(shape[10 + i].x + (shape[20 + (i + 1) %
										   10].x - shape[10 + i].x) * 2.0,
							 shape[10 + i].y + (shape[20 + (i + 1) % 10].y -
							 shape[10 + i].y) * 2.0, shape[10 + i].z +
							 (shape[20 + (i + 1) % 10].z - shape[10 + i].z) * 2.0);
				}

				for(int i = 0; i <= 4; i++) {
					addEdgePoints(shape, tempShape[i * 2], tempShape[i * 2 + 1], 2);
				}

				for(int i = 0; i <= 9; i++) {
					tempShape[i] = vertex(shape[20 + i].x +
											(shape[30 + (i + 9) % 10].x -
											shape[20 + i].x) * 2.0,
								   shape[20 + i].y + (shape[30 + (i + 9) % 10].y -
								   shape[20 + i].y) * 2.0, shape[20 + i].z +
								   (shape[30 + (i + 9) % 10].z - shape[20 + i].z) * 2.0);
				}

				for(int i = 0; i <= 4; i++) {
					addEdgePoints(shape, tempShape[i * 2], tempShape[i * 2 + 1], 2);
				}

				// Extended lines here use 1 + 2sin(π/10). One midpoint per pair fills 50..54, and
				// i = 4 wraps to slots 39 and 40 by hand.
				for(int i = 0; i <= 4; i++) {
					tempShape[0] = vertex(shape[30 + i * 2].x +
										 (shape[41 + i * 2].x -
											shape[30 + i * 2].x) *
										  (1.0 + 2.0 * Math.sin(Math.PI * 0.1)),
										 shape[30 + i * 2].y +
										  (shape[41 + i * 2].y -
											shape[30 + i * 2].y) *
											(1.0 + 2.0 * Math.sin(Math.PI * 0.1)),
										  shape[30 + i * 2].z +
										   (shape[41 + i * 2].z -
											shape[30 + i * 2].z) * (1.0 + 2.0 *
										   Math.sin(Math.PI * 0.1)));

					if (i < 4) {
					tempShape[1] = vertex(shape[31 + i * 2].x + (shape[42 + i * 2].x -
										shape[31 + i * 2].x) * (1.0 + 2.0 * Math.sin
										(Math.PI * 0.1)), shape[31 + i * 2].y + (shape[42 + i *
										2].y - shape[31 + i * 2].y) * (1.0 +
										2.0 * Math.sin(Math.PI * 0.1)),
										shape[31 + i * 2].z + (shape[42 + i *
										2].z - shape[31 + i * 2].z) * (1.0 +
										2.0 * Math.sin(Math.PI * 0.1)));
					} else {
					tempShape[1] = vertex(shape[39].x + (shape[40].x -
										shape[39].x) * (1.0 +
										2.0 * Math.sin(Math.PI * 0.1)), shape[39].y +
										(shape[40].y - shape[39].y) * (1.0 +
										2.0 * Math.sin(Math.PI * 0.1)), shape[39].z +
										(shape[40].z - shape[39].z) *
										(1.0 + 2.0 * Math.sin(Math.PI * 0.1)));
					}
					addEdgePoints(shape, tempShape[0], tempShape[1], 1);
				}

				for(int i = 0; i <= 9; i++) {
					if (i > 0) {
					tempShape[i] = vertex(shape[40 + i].x +
											 (shape[49 + (i + 1) / 2].x -
											  shape[40 + i].x) * 2.0,
										  shape[40 + i].y +
											 (shape[49 + (i + 1) / 2].y -
											   shape[40 + i].y) * 2.0,
										  shape[40 + i].z +
										   (shape[49 + (i + 1) / 2].z -
											 shape[40 + i].z) * 2.0);
					} else {
						tempShape[i] = vertex(shape[40].x +
											  (shape[54].x - shape[40].x) * 2.0,
									  shape[40].y + (shape[54].y - shape[40].y)
									  * 2.0, shape[40].z + (shape[54].z -
									  shape[40].z) * 2.0);
					}
				}

				// Points a third of the way along each mirrored pair fill 55..59.
				for(int i = 0; i <= 4; i++) {
					addVertex(shape, vertex(tempShape[i * 2].x + (tempShape[i *
					2 + 1].x - tempShape[i * 2].x) * 0.333, tempShape[i *
					2].y + (tempShape[i * 2 + 1].y - tempShape[i * 2].y) *
					0.333, tempShape[i * 2].z + (tempShape[i * 2 + 1].z -
					tempShape[i * 2].z) * 0.333));
				}

				// Eighteen links per pass, each with 2 interior points: 5 × 36 = 180, bringing 60
				// to 240.
				for(int i = 0; i <= 4; i++) {
					addEdgePoints(shape, shape[i], shape[(i + 1) %
										5], 2);

					addEdgePoints(shape, shape[i], shape[5 + i],
									2);

					addEdgePoints(shape, shape[5 + i], shape[10 + i *
									2], 2);

					if (i > 0) {
						addEdgePoints(shape, shape[5 + i], shape[9 + i *
									  2], 2);
					} else {
						addEdgePoints(shape, shape[5], shape[19],
										2);
					}

					addEdgePoints(shape, shape[10 + i * 2], shape[11 + i *
									2], 2);
					addEdgePoints(shape, shape[10 + i], shape[21 + i],
									2);
					addEdgePoints(shape, shape[15 + i], shape[20 + (6 +
									i) % 10], 2);

					addEdgePoints(shape, shape[20 + i * 2], shape[21 + i * 2],
									2);

					addEdgePoints(shape, shape[20 + i], shape[30 + (9 + i) %
							10], 2);

					addEdgePoints(shape, shape[25 + i], shape[34 + i],
							  2);

					addEdgePoints(shape, shape[30 + i * 2], shape[31 + i * 2],
				2);

					addEdgePoints(shape, shape[30 + i], shape[41 + i],
						  2);
					addEdgePoints(shape, shape[35 + i], shape[40 + (6 +
									i) % 10],
									2);
					addEdgePoints(shape, shape[40 + i * 2], shape[41 + i * 2],
								  2);

					addEdgePoints(shape, shape[40 + i], shape[50 + ((9 + i) %
										10) / 2],
									2);

					addEdgePoints(shape, shape[45 + i], shape[52 + i / 2],
									2);
					addEdgePoints(shape, shape[50 + i], shape[55 + (1 +
										i) % 5],
									2);
					addEdgePoints(shape, shape[55 + i], shape[55 + (1 +
									i) % 5],
								2);
			   }
				return;
			}
	    }
	}

	private void interpolateShapes() {
		// Linear blend per coordinate. With morphPercent 25, from x = 0 and to x = 1, x = 0.25. It
		// also restores the unrotated positions that paint overwrote.
		for (int i = 0; i < vertexCount; i++) {
			currentShape[i].x = fromShape[i].x +
								(toShape[i].x - fromShape[i].x)
								* morphPercent / 100;
			currentShape[i].y = fromShape[i].y +
								(toShape[i].y - fromShape[i].y)
								* morphPercent / 100;
			currentShape[i].z = fromShape[i].z +
								(toShape[i].z - fromShape[i].z)
								* morphPercent / 100;
		}
	}

}
