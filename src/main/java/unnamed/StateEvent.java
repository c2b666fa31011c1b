package unnamed;

/** EventBus event for an app state change for the main screen; MainEventBusIndex maps its subscribers. */
public class StateEvent {
}
