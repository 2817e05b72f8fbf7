/*
 * Repeats one row's index pattern of division_y * 6 entries across the output, adding division_y
 * to each block after the first; every result is cast to short, so vertex numbers above 32767 do
 * not fit.
 */
package unnamed;

public class GridIndexBuilder {
    public GridIndexBuilder() {
    }

    // Builds triangle indices for a grid strip, two triangles per cell.
    public static short[] buildGridIndices(int division_x, int division_y) {
        short[] index_data = new short[division_x * 3];
        int[] adder = new int[division_y * 6];

        int k = 0;
        for (int i = 0; i < division_y; i++) {
            adder[k] = i;
            adder[k + 1] = i + division_y;
            adder[k + 2] = i + division_y + 1;
            adder[k + 3] = i;
            adder[k + 4] = i + division_y + 1;
            adder[k + 5] = i + 1;
            k += 6;
        }
        // Joins the last cell back to the first column: for division_y 4 its six entries change
        // from 3,7,8,3,8,4 to 3,7,4,3,4,0.
        adder[adder.length - 1] = 0;
        adder[adder.length - 2] = division_y;
        adder[adder.length - 4] = division_y;

        int j = 0;
        for (int i = 0; i < index_data.length; i++) {
            if (i < index_data.length) {
                index_data[i] = (short) (adder[i % adder.length] + j * division_y);
            }
            if (i % adder.length == 0 && i != 0) {
                j++;

                j = (short) j;
            }
        }

        // In the loop above, j rises only after a block's first entry is written, so that entry
        // keeps the previous offset; this loop resets it, e.g. index 24 becomes 4 when division_y
        // is 4.
        j = division_y;
        for (int i = 0; i < index_data.length - division_y * 6; i += division_y * 6) {
            index_data[i + division_y * 6] = (short) j;

            j += division_y;
        }
        return index_data;
    }
}
