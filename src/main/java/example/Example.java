package example;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import dranolia.Arm;
import dranolia.Body;
import dranolia.Hand;
import dranolia.Head;
import dranolia.Leg;
import dranolia.Legs;
import fluids.Background;
import fluids.Pipe;
import fluids.Tank;
import objectdraw.DrawingCanvas;
import seminar.ObjectCreationPractice;

/**
 * Opens a window with a 400x400 canvas. The first argument picks what it shows: "figure" (a
 * whole Lego figure and a loose head), "fluids" (the tower model, its tank part full and its drain
 * flowing) or "practice N" (the exercise of level N, checked at once).
 */
public class Example {
    public static void main(String[] args) {
        // Swing components are made and shown on the event thread. main returns at once, and the
        // window lives on that thread.
        SwingUtilities.invokeLater(() -> {
            DrawingCanvas canvas = new DrawingCanvas(400, 400);
            String job = args.length > 0 ? args[0] : "figure";
            if (job.equals("figure")) {
                new Body(new Head(), new Legs(new Leg(), new Leg()), new Arm(new Hand()), new Arm(new Hand()), canvas);
                new Head(canvas);
            } else if (job.equals("fluids")) {
                Background background = new Background("tower", canvas);
                Tank tank = new Tank("tank", background);
                tank.setVolume(tank.getCapacity() / 2);
                new Pipe("drain", tank, background.getTank(), background).setFlowRate(1);
            } else if (job.equals("practice")) {
                // "practice" needs a second, numeric argument. Without one, the lambda throws on
                // the event thread and no window opens.
                int level = Integer.parseInt(args[1]);
                ObjectCreationPractice.show(level, canvas);
                ObjectCreationPractice.test(level, canvas);
            } else {
                // This is thrown on the event thread after main has returned, so no frame is made.
                throw new IllegalArgumentException("Give figure, fluids or practice N; not " + job + ".");
            }
            JFrame frame = new JFrame("Example: " + job);
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(canvas);
            frame.pack();
            frame.setVisible(true);
        });
    }
}
