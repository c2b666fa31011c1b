package unnamed;

/** EventBus event for a payment state change for the main screen; MainEventBusIndex maps its subscribers. */
public class PayEvent {
}
