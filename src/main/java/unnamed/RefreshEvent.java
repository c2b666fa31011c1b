package unnamed;

/** EventBus event for a refresh of the main screen's data; MainEventBusIndex maps its subscribers. */
public class RefreshEvent {
}
