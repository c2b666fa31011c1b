package unnamed;

/** EventBus event for an ad state change for the main screen; MainEventBusIndex maps its subscribers. */
public class AdEvent {
}
