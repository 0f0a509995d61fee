/*
 * Connection between an inlet and an outlet tank, drawn only while its flow rate is nonzero:
 * positive flow in the positive color, negative flow in the negative color.
 */
package fluids;

public class Pipe extends FluidContainer {
    private double flowRate;
    private Tank inlet;
    private Tank outlet;

    public Pipe(String name, Tank inlet, Tank outlet, Background background) {
        super(name, background);
        this.inlet = inlet;
        this.outlet = outlet;
        flowRate = 0;
    }

    void draw(int pixels[], int w, int h) {
        if (flowRate == 0 || isHidden()) {
            return;
        }
        int i = 0;
        int y_end = getY() + getHeight() - 1;
        int x_start = getX();
        int color = positiveColor;
        if (flowRate < 0) {
            color = negativeColor;
        }
        // Because each mask row is exactly getWidth() long, i walks the mask without resetting.
        // Each pixel keeps background bits where the mask is 0 and takes color bits where it is
        // 0xFF; mask 0xFFFFFF with color 0x0000FF gives 0x0000FF.
        for (int y = getY(); y <= y_end; y++) {
            int d = y * w + x_start;
            for (int x = getWidth(); x > 0; x--) {
                pixels[d] = (pixels[d] & ~mask[i]) | (color & mask[i]);
                i++;
                d++;
            }
        }
    }

    public void setFlowRate(double flowRate) {
        this.flowRate = flowRate;
        changed();
    }

    public double getFlowRate() {
        return flowRate;
    }

    public Tank getInlet() {
        return inlet;
    }

    public Tank getOutlet() {
        return outlet;
    }
}
