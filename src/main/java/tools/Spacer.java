package tools;

/**
 * 计时器：isTurn 让 frame 在 min 和 max 间来回（透明度闪动），isChange 交替真假（闪烁）。
 */
public class Spacer {
	public int frame;
	int dir = 1;
	int count;

	public static Spacer getSpacer() {
		return new Spacer();
	}

	/** frame 走一步，到头时返回 true 并掉头 */
	public boolean isTurn(int step, int min, int max) {
		frame += dir * step;
		if (frame >= max) {
			frame = max;
			dir = -1;
			return true;
		}
		if (frame <= min) {
			frame = min;
			dir = 1;
			return true;
		}
		return false;
	}

	/** n 次为真，再 n 次为假 */
	public boolean isChange(int n) {
		count = (count + 1) % (n * 2);
		return count < n;
	}
}
