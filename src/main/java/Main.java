import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point; the platform drives startApp, pauseApp and destroyApp, and the first screen
 * shown is a new PolyhedraCanvas.
 */
public class Main extends MIDlet {

    private Display mDisplay = Display.getDisplay(this);

    @Override
    public void startApp() {
        mDisplay.setCurrent(new PolyhedraCanvas());
    }

    @Override
    public void pauseApp() {
    }

    @Override
    public void destroyApp(boolean destroy) {
        // Signals the platform that shutdown is complete.
        notifyDestroyed();
    }
    
}
