/*
 * Parallel arrays of video sizes: heights[i] pairs with widths[i], so index 0 gives 1280 by 720.
 */
package com.bokecc.resolution;

public class Resolutions {
    public static int[] heights = {720, 480, 240, 1080};
    public static int[] widths = {1280, 640, 320, 1920};
}
