/*
 * Tables of drawable ids for scene backgrounds; loadImg passes each id of a given table to
 * Tools.getImage in order.
 */
package st;

import me.fs2.R;

import tools.Tools;

public final class ImgIndex {

	public final static int[] imgBg = { R.drawable.bg4, R.drawable.bg3,
			R.drawable.bg5, R.drawable.bg2, R.drawable.bg6, R.drawable.bg1 };

	public final static int[] imgBgLand = { R.drawable.bgland4 };

	public static void loadImg(int[] img) {
		for (int s = 0; s < img.length; s++) {
			Tools.getImage(img[s]);
		}
	}

}
