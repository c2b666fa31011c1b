package unnamed;

import android.app.Application;
import android.content.Context;

/** A service that is handed the Application when it starts and gives it back to its users. */
public interface ApplicationProvider {

    Application getApplication();

    Context getApplicationContext();

    void init(Application application);
}
