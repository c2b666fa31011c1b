package unnamed;

/** EventBus event for the main screen; MainEventBusIndex maps its subscribers. */
public class MainEvent {
}
