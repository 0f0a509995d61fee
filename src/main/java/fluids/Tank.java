/*
 * Tank whose volume is an int count of mask weight, 2.56e6 units per gallon, where one opaque
 * pixel weighs 255. rowSizes[y] holds the weight from row y to the bottom, so rowSizes[0] is the
 * capacity and rowSizes[height] is 0. The water level is found by binary search over rowSizes with
 * interpolation inside a row. A negative volume fills to the same depth in the negative color,
 * while getWaterLevel reports it mirrored below the bottom. An optional overflow pipe moves any
 * excess to the background's tank while the tank is drawn.
 */
package fluids;

public class Tank extends FluidContainer {
    private int volume;
    private int rowSizes[];
    private Pipe overflow;

    private static int gallonsToPixels(double gallons) {
        // Rounds to the nearest unit for positive input; 1 gallon becomes 2,560,000.
        return (int)((gallons * 2.56E06) + 0.5D);
    }

    private static double pixelsToGallons(int pixels) {
        return pixels / 2.56E06;
    }

    public Tank(String name, Background background) {
        super(name, background);
        try {
            // Without a "<name>Overflow" image the constructor throws, and overflow stays null.
            overflow = new Pipe(name + "Overflow", this, background.getTank(), background);
        } catch (IllegalArgumentException e) { }
        int sum = 0;
        int width = getWidth();
        int height = getHeight();
        // The extra slot stays 0, so rowSizes[a + 1] is valid for the bottom row.
        rowSizes = new int[height + 1];
        for (int y = height - 1; y >= 0; y--) {
            for (int i = y * width, x = width; x > 0; x--) {
                // The low byte of the mask is the alpha; a row of four opaque pixels adds 1020.
                sum += mask[i] & 0xff;
                i++;
            }
            rowSizes[y] = sum;
        }
    }

    public void setVolume(double volume) {
        this.volume = gallonsToPixels(volume);
        changed();
    }

    public double getVolume() {
        return pixelsToGallons(volume);
    }

    public double getCapacity() {
        return pixelsToGallons(rowSizes[0]);
    }

    public double getWaterLevel() {
        int pixels = Math.abs(volume);
        if (pixels >= rowSizes[0]) {
            return getY();
        }
        int a = 0;
        int b = getHeight();
        // Invariant: rowSizes[a] > pixels >= rowSizes[b]; the loop ends with b = a + 1, so the
        // level lies within row a. Example: rowSizes [4000,3000,2000,1000,0] and 2500 units end
        // with a = 1.
        while (a + 1 < b) {
            int c = (a + b) / 2;
            if (pixels >= rowSizes[c]) {
                b = c;
            } else {
                a = c;
            }
        }
        // Continuing the example with getY() = 10: 10 + 2 - 500 / 1000 = 11.5.
        double y = getY() + a + 1 - (double)(pixels - rowSizes[a + 1]) / (rowSizes[a] - rowSizes[a + 1]);
        if (volume < 0) {
            // Mirrors about the bottom: with the bottom at 14, 11.5 becomes 16.5.
            y = 2 * (getY() + getHeight()) - y;
        }
        return y;
    }

    public void setWaterLevel(double level) {
        int factor = 1;
        int bottom = getY() + getHeight();
        // The early return also keeps a level exactly at the bottom from indexing rowSizes[height
        // + 1].
        if (level == bottom) {
            volume = 0;
            changed();
            return;
        }
        if (level > bottom) {
            level = 2 * bottom - level;
            factor = -1;
        }
        level -= getY();
        if (level < 0.0D) {
            volume = factor * rowSizes[0];
        } else {
            double fpart = level - (int) level;
            // Interpolates between the two rows around the level; level 11.5 with getY() = 10
            // gives 0.5 * 2000 + 0.5 * 3000 = 2500.
            volume = factor * (int)((fpart * rowSizes[(int) level + 1]) + ((1.0D - fpart) * rowSizes[(int) level]) + 0.5D);
        }
        changed();
    }

    void draw(int pixels[], int w, int h) {
        if (volume == 0 || isHidden()) {
            return;
        }
        double level;
        if (volume < 0) {
            // Both branches give the same depth from the top; the sign only chooses the color.
            level = 2 * getHeight() - (getWaterLevel() - getY());
        } else {
            level = getWaterLevel() - getY();
        }
        int color = positiveColor;
        if (volume < 0) {
            color = negativeColor;
        }
        int width = getWidth();
        int height = getHeight();
        int x_start = getX();
        int y = getY();
        int y_stop = height - 1;
        // Rows wholly at or below the level are filled completely.
        while (y_stop >= level) {
            int d = (y_stop + y) * w + x_start;
            for (int i = y_stop * width, x = width; x > 0; x--) {
                pixels[d] = (pixels[d] & ~mask[i]) | (mask[i] & color);
                i++;
                d++;
            }
            y_stop--;
        }
        if (y_stop >= 0) {
            // The partly covered row uses its covered fraction as extra alpha: level 1.5 stops at
            // row 1, coverage 0.5 gives 127 and m = 0x7F7F7F.
            int m = (int)(255D * (y_stop + 1 - level)) * 65793;
            int d = (y_stop + y) * w + x_start;
            for (int i = y_stop * width, x = width; x > 0; x--) {
                pixels[d] = (pixels[d] & ~(mask[i] & m)) | (mask[i] & m & color);
                i++;
                d++;
            }
        }
        // Volume beyond capacity is moved to the overflow pipe's outlet and shown as its flow
        // rate, then clamped; this happens during drawing. The flow is reset only once, so that an
        // unchanged tank asks for no further redraw.
        if (overflow != null) {
            if (volume > rowSizes[0]) {
                // The flow rate is passed in internal volume units, not gallons.
                overflow.setFlowRate(volume - rowSizes[0]);
                if (overflow.getOutlet() != null) {
                    // The outlet needs no changed() of its own, since setFlowRate above already
                    // flags the shared background.
                    overflow.getOutlet().volume += volume - rowSizes[0];
                }
                volume = rowSizes[0];
            } else if (volume < -rowSizes[0]) {
                overflow.setFlowRate(volume + rowSizes[0]);
                if (overflow.getOutlet() != null) {
                    overflow.getOutlet().volume += volume + rowSizes[0];
                }
                volume = -rowSizes[0];
            } else if (overflow.getFlowRate() != 0) {
                overflow.setFlowRate(0);
            }
        }
    }
}
