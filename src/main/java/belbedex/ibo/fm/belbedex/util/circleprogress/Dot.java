/*
 * Stores one dot's resting offset from the ring center and its fill color.
 */
package belbedex.ibo.fm.belbedex.util.circleprogress;

class Dot {
	float x, y;
	int color;

	Dot(float x, float y, int color) {
		this.x = x;
		this.y = y;
		this.color = color;
	}
}
