package unnamed;

/** EventBus event for the splash screen; MainEventBusIndex maps its subscribers. */
public class SplashEvent {
}
