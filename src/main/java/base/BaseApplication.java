package base;

import android.app.Application;

/**
 * Base class of the application object; App builds on it.
 */
public class BaseApplication extends Application {
}
