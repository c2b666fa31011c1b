package unnamed;

/** EventBus event for a change of the app's remote config; MainEventBusIndex maps its subscribers. */
public class ConfigEvent {
}
