package com.melrifen.tetrocrate;

/**
 * Used by {@link Board} for backshifting lines after clearing full lines
 */
 final class LineShifter extends kotlin.jvm.internal.Lambda {
	public static final LineShifter instance = new LineShifter();

	LineShifter() {
		super(4);
	}
	
	/**
	 * Computes, for each line from {@code from} towards {@code to}, the signed number of marked lines passed so far.
	 */
	public static void computeShifts(int from, int to, int[] shift, com.badlogic.gdx.utils.IntSet marked) {
		int sum = 0;
		// step is +1 when walking toward lower indices, so those shifts are positive. Example: from =
		// 3, to = -1, line 2 marked gives shift[3] = 0 and shift[2..0] = 1.
		final int step = from > to ? 1 : -1;
		
		// The to index is never written; from == to writes nothing.
		while (from != to) {
			if (marked.contains(from)) {
				sum += step;
			}
			
			shift[from] = sum;
			from -= step;
		}
	}
}
