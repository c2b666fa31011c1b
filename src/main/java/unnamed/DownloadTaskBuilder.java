package unnamed;

import com.syvetor.basis.net.download.update.NotificationInstallCreator;
import com.syvetor.basis.net.download.update.RequestConfig;
import com.syvetor.basis.net.download.update.RequestDelegate;
import com.syvetor.basis.net.download.update.UpdateHandler;

/**
 * How one download is run: where the file goes, who hears its steps, the notification that shows it and what is
 * done with the finished file. Each getInstance() gives a new builder, as each download sets its own parts.
 */
public class DownloadTaskBuilder {
    RequestDelegate delegate = new RequestDelegate();
    RequestConfig config = new RequestConfig();
    NotificationInstallCreator notificationCreator;
    UpdateHandler updateHandler;

    public static DownloadTaskBuilder getInstance() {
        return new DownloadTaskBuilder();
    }

    public DownloadTaskBuilder setDelegate(RequestDelegate delegate) {
        this.delegate = delegate;
        return this;
    }

    public DownloadTaskBuilder setConfig(RequestConfig config) {
        this.config = config;
        return this;
    }

    public DownloadTaskBuilder setNotificationCreator(NotificationInstallCreator notificationCreator) {
        this.notificationCreator = notificationCreator;
        return this;
    }

    public DownloadTaskBuilder setUpdateHandler(UpdateHandler updateHandler) {
        this.updateHandler = updateHandler;
        return this;
    }
}
